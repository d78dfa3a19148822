/*
 * Turns an integer into a label in one of two ways, chosen by kind. Kind 0 treats the target as
 * the thermostat activity and adds the tenths from its last status to a whole set point. Any other
 * kind indexes a string array held as the target.
 */
package app.thermostat.click;

import app.common.WeekdayLabels;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;

import java.util.function.Function;

import java.util.Objects;

public final class TempLabelFormatter implements java.util.function.Function {
    public final int kind;
    public final Object target;
    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                DeviceBaseActivity activity = (KP01C1510Activity) this.target;
                Integer num = (Integer) obj;
                int marker = KP01C1510Activity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                float intValue = num.intValue();
                // temp_set_f counts tenths, so 22 with temp_set_f 5 gives "22.5"; a missing field
                // reads as 0 and gives "22.0".
                return String.valueOf(activity.lastStatus.path("temp_set_f").asInt() * 0.1F + intValue);
            }
            default: {
                String[] labels = (String[]) this.target;
                Integer num = (Integer) obj;
                String[] weekdayNames = WeekdayLabels.LONG_WEEKDAY_NAMES;
                // num must be a valid index into labels, or an ArrayIndexOutOfBoundsException is
                // thrown.
                return labels[num.intValue()];
            }
        }
    }
    @Override
    public final java.util.function.Function andThen(java.util.function.Function function) {
        switch (kind) {
            case 0:
                // Both kinds keep the interface's default chaining.
                return Function.super.andThen(function);
            default:
                return Function.super.andThen(function);
        }
    }
    @Override
    public final java.util.function.Function compose(java.util.function.Function function) {
        switch (kind) {
            case 0:
                return Function.super.compose(function);
            default:
                return Function.super.compose(function);
        }
    }

    public TempLabelFormatter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }
}
