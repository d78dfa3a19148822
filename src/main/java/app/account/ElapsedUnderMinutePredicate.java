/*
 * Passes while elapsed plus startTime is under 60. For example, with startTime 10, elapsed 49
 * passes and 50 does not.
 */
package app.account;

import io.reactivex.rxjava3.functions.Predicate;

public final class ElapsedUnderMinutePredicate implements Predicate {
    public final long startTime;

    public ElapsedUnderMinutePredicate(long startTime) {
        this.startTime = startTime;
    }

    @Override
    public final boolean test(Object elapsed) {
        return (Long) elapsed + startTime < 60L;
    }
}
