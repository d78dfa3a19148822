/*
 * Turns an interval tick into a label of seconds left. For example, startTime 10 and elapsed 5
 * give 59 - 5 - 10, which is "44s".
 */
package app.account;

import io.reactivex.rxjava3.functions.Function;

public final class CountdownLabelFunction implements Function {

    public final long startTime;

    public CountdownLabelFunction(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final Object apply(Object elapsed) {
        // Seconds left of the one-minute resend countdown
        return 59L - (Long) elapsed - startTime + "s";
    }
}
