/*
 * Turns a reported integer temperature into label text and sets the activity's target temperature
 * as a side effect. As a predicate, it drops events and shows a tip while the activity reports
 * operations blocked.
 */
package app.thermostat.listener;

import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;


public final class KD5P601Mapper implements Function, Predicate {
    public final ActivityDeviceThermostatKD5P601Simple activity;

    @Override
    public final Object apply(Object object) {
        Integer value = (Integer) object;
        String text;
        // A low byte of 157 means the temperature is off
        if ((value.intValue() & 0xff) == 157) {
            // When off, the target becomes 15, or the maximum if that is lower. For example,
            // maximum 12 gives 12.
            activity.targetTemperature.setValue(Math.min(15, ((Integer) activity.maxTemperature.getValue()).intValue()));
            text = "off";
        } else {
            activity.targetTemperature.setValue(value);
            // Other values are shown as their plain decimal number, so 22 becomes 22.
            text = String.valueOf(value);
        }
        return text;
    }

    @Override
    public final boolean test(Object object) {
        if (activity.isOperationBlocked()) {
            activity.showBlockedTip();
            return false;
        }
        return true;
    }

    public KD5P601Mapper(ActivityDeviceThermostatKD5P601Simple activity) {
        this.activity = activity;
    }
}
