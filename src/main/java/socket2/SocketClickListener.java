/*
 * Handles two clicks on the KP2C4 socket screen. Action 0 opens high order mode through the
 * activity, and any other action starts the timer screen for the activity's device with a
 * temperature range of 5 to 35.
 */
package socket2;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import java.util.Objects;

/**
 * Click handler of the KP2C4 socket screen; {@code action} selects what a click does.
 */
public final class SocketClickListener implements View.OnClickListener {
    /**
     * 0 opens high order mode; every other value opens the timer screen.
     */
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0: {
                activity.openHighOrderMode();
                break;
            }
            default: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                Intent intent = new Intent();
                intent.setClass(activityDeviceThermostatSocketKP2C4, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activityDeviceThermostatSocketKP2C4.device);
                // The timer screen receives 5 and 35 as temp_min and temp_max for this device.
                intent.putExtra("temp_min", 5);
                intent.putExtra("temp_max", 35);
                activityDeviceThermostatSocketKP2C4.startActivity(intent);
                break;
            }
        }
    }

    public SocketClickListener(ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4, int i) {
        action = i;
        activity = activityDeviceThermostatSocketKP2C4;
    }
}
