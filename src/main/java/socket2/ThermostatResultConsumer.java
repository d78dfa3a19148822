/*
 * Consumes values for the KP2C4 socket screen. Actions 0 and 1 step hw_temp_set down or up by one
 * from the last reported status, and any other action shows a Throwable's localized message as a
 * toast. Action 2 is the error handler of the statistics request in ThermostatEventConsumer.
 */
package socket2;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import java.util.Objects;

import app.json.JsonUtils;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Steps the set temperature down or up, or shows an error message, depending on {@code action}.
 */
public final class ThermostatResultConsumer implements Consumer {
    /**
     * 0 decreases, 1 increases, and any other value toasts the error.
     */
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;

    public ThermostatResultConsumer(ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4, int i) {
        action = i;
        activity = activityDeviceThermostatSocketKP2C4;
    }

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0: {
                DeviceBaseActivity deviceBaseActivity = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                // A missing hw_temp_set reads as 0, so a stored 20 sends 19 and an absent value
                // sends -1; shortcut 0 is sent in the same update.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", deviceBaseActivity.lastStatus.path("hw_temp_set").asInt(0) - 1).put("shortcut", 0));
                break;
            }
            case 1: {
                DeviceBaseActivity deviceBaseActivity = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                // Same as the decrement but adds 1: a stored 20 sends 21, and an absent value
                // sends 1.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", deviceBaseActivity.lastStatus.path("hw_temp_set").asInt(0) + 1).put("shortcut", 0));
                break;
            }
            case 2: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                // The emitted object must be a Throwable, here and in the default branch.
                ToastUtil.show(activityDeviceThermostatSocketKP2C4, ((Throwable) obj).getLocalizedMessage());
                break;
            }
            default: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                ToastUtil.show(activityDeviceThermostatSocketKP2C4, ((Throwable) obj).getLocalizedMessage());
                break;
            }
        }
    }
}
