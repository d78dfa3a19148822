package app.account;

import app.rx.functions.Function2;

public final class CountdownLabelFunction implements Function2 {

    public final long startTime;

    public CountdownLabelFunction(long startTime) {
        this.startTime = startTime;
    }

    /**
     * E.g. startTime 10 and elapsed 5 give "44s"; it reads "0s" when they sum to 59.
     */
    @Override
    public final Object apply(Object elapsed) {
        // Seconds left of the one-minute resend countdown
        return 59L - (Long) elapsed - startTime + "s";
    }
}
