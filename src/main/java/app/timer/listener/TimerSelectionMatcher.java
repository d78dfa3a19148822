/*
 * Predicate that matches an option object whose code or value equals one integer, with the type
 * fixed at construction choosing the option class and field. Its type numbering differs from
 * TimerSelectionFilter's, so the same type number selects a different class in the two predicates.
 * The and, negate and or overrides use the interface's default composition whatever the type.
 */
package app.timer.listener;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;

import app.device.options.AngleOption;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;

import java.util.function.Predicate;

public final class TimerSelectionMatcher implements java.util.function.Predicate {
    /**
     * The number to match, by exact int equality.
     */
    public final int value;

    public TimerSelectionMatcher(int value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * All branches give the default conjunction, which evaluates the other predicate only after
     * this one passes and rejects a null argument with NullPointerException.
     */
    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        switch (this.type) {
            case 0:
                return Predicate.super.and(predicate);
            case 1:
                return Predicate.super.and(predicate);
            case 2:
                return Predicate.super.and(predicate);
            case 3:
                return Predicate.super.and(predicate);
            case 4:
                return Predicate.super.and(predicate);
            case 5:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    /**
     * All branches give the default negation.
     */
    @Override // java.util.function.Predicate
    public final Predicate negate() {
        switch (this.type) {
            case 0:
                return Predicate.super.negate();
            case 1:
                return Predicate.super.negate();
            case 2:
                return Predicate.super.negate();
            case 3:
                return Predicate.super.negate();
            case 4:
                return Predicate.super.negate();
            case 5:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    /**
     * All branches give the default disjunction, which evaluates the other predicate only after
     * this one fails and rejects null with NullPointerException.
     */
    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        switch (this.type) {
            case 0:
                return Predicate.super.or(predicate);
            case 1:
                return Predicate.super.or(predicate);
            case 2:
                return Predicate.super.or(predicate);
            case 3:
                return Predicate.super.or(predicate);
            case 4:
                return Predicate.super.or(predicate);
            case 5:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    public final int type;

    // matches an option whose code equals the given value; type selects the option class
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // For types 0, 1 and 2 (WorkModeOption, SwingOption, FanSpeedOption) the code field is
        // compared. For types 3 and above (SpeedOption, ModeOption for 4, AngleOption for 5,
        // SpeedOption by default) the value field is compared. For example, new
        // TimerSelectionMatcher(1, 0) accepts a work mode with code 1 and throws
        // ClassCastException for a swing option.
        switch (this.type) {
            case 0:
                return this.value == ((WorkModeOption) obj).code;
            case 1:
                return this.value == ((SwingOption) obj).code;
            case 2:
                int i = this.value;
                int i2 = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
                return ((FanSpeedOption) obj).code == i;
            case 3:
                int i3 = this.value;
                int i4 = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;
                return i3 == ((SpeedOption) obj).value;
            case 4:
                return this.value == ((ModeOption) obj).value;
            case 5:
                return this.value == ((AngleOption) obj).value;
            default:
                return this.value == ((SpeedOption) obj).value;
        }
    }
}
