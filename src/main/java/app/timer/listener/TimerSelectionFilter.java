/*
 * Predicate that matches option objects against one integer, for picking the entry with a given
 * code out of an option list. The type fixed at construction decides which option class obj is
 * cast to and which field is compared, and value is the number to match. The and, negate and or
 * overrides return the interface's default composition in every case, so composition behaves the
 * same for all types.
 */
package app.timer.listener;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;

import app.device.options.AngleOption;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;

import java.util.function.Predicate;

public final class TimerSelectionFilter implements java.util.function.Predicate {
    /**
     * The number test compares against, using ==, so only an exact match passes.
     */
    public final int value;

    public TimerSelectionFilter(int value, int type) {
        this.type = type;
        this.value = value;
    }

    /**
     * Every branch returns the default conjunction: the other predicate runs only when this one
     * passes, and a null argument throws NullPointerException.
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
            case 6:
                return Predicate.super.and(predicate);
            default:
                return Predicate.super.and(predicate);
        }
    }

    /**
     * Every branch returns the default negation, true exactly when test is false.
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
            case 6:
                return Predicate.super.negate();
            default:
                return Predicate.super.negate();
        }
    }

    /**
     * Every branch returns the default disjunction: the other predicate runs only when this one
     * fails, and a null argument throws NullPointerException.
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
            case 6:
                return Predicate.super.or(predicate);
            default:
                return Predicate.super.or(predicate);
        }
    }

    /**
     * Selects the branch in test; values above 6 behave like the default branch.
     */
    public final int type;

    // matches an option whose code equals the given value; type selects the option class
    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // For types 0, 1 and 2 (FanSpeedOption, SwingOption, WorkModeOption) the code field is
        // compared. For types 3 and above (AngleOption, ModeOption for 4 and 6, SpeedOption for 5,
        // AngleOption by default) the value field is compared. An object of another class throws
        // ClassCastException; new TimerSelectionFilter(3, 0) accepts a fan option with code 3.
        switch (this.type) {
            case 0:
                return this.value == ((FanSpeedOption) obj).code;
            case 1:
                int i = this.value;
                int i2 = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
                return ((SwingOption) obj).code == i;
            case 2:
                int i3 = this.value;
                int i4 = ActivityDeviceTimerV2Detail.DEFAULT_STATE;
                return ((WorkModeOption) obj).code == i3;
            case 3:
                int i5 = this.value;
                int i6 = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;
                return i5 == ((AngleOption) obj).value;
            case 4:
                int i7 = this.value;
                int i8 = ActivityDeviceHighOrderModeSetAction.DEFAULT_VALUE;
                return i7 == ((ModeOption) obj).value;
            case 5:
                return this.value == ((SpeedOption) obj).value;
            case 6:
                return this.value == ((ModeOption) obj).value;
            default:
                return this.value == ((AngleOption) obj).value;
        }
    }
}
