/*
 * Click listener for the KD5P601 argument screen, with one fixed action per instance chosen by
 * mode. Modes 0, 2, 3 and 4 and the default open the setting picker with indices 6, 0, 2, 4 and 8.
 * Mode 1 returns the screen's current config as JSON text in the "args" extra with RESULT_OK, then
 * closes the screen. These indices are among the values ThermostatPickerClickListener branches on:
 * 0 to 6 are slots of the args array and 8 is tempOut.
 */
package app.device.handlers;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;

import java.util.Objects;

public final class ThermostatActionClickListener implements View.OnClickListener {

    /**
     * Values outside 0 to 4 fall into the default branch, so any unexpected mode opens picker 8.
     */
    public final int mode;
    public final ActivityDeviceThermostatKD5P601Argument activity;

    public ThermostatActionClickListener(ActivityDeviceThermostatKD5P601Argument activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument1 = activity;
                final int DEFAULT_INDEX0 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument1.showSettingPicker(6);
                break;

            case 1:
                ActivityDeviceThermostatKD5P601Argument one = activity;
                final int DEFAULT_INDEX1 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                Objects.requireNonNull(one);
                Intent intent = new Intent();
                // config is sent as text via toString, so the caller gets its current state,
                // including values written by ThermostatPickerClickListener.
                intent.putExtra("args", one.config.toString());
                // setResult has to come before finish, or the result would not reach the calling
                // activity.
                one.setResult(Activity.RESULT_OK, intent);
                one.finish();
                break;

            case 2:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument2 = activity;
                final int DEFAULT_INDEX2 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument2.showSettingPicker(0);
                break;

            case 3:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument3 = activity;
                final int DEFAULT_INDEX3 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument3.showSettingPicker(2);
                break;

            case 4:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument4 = activity;
                final int DEFAULT_INDEX4 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument4.showSettingPicker(4);
                break;

            default:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument5 = activity;
                final int DEFAULT_INDEX5 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument5.showSettingPicker(8);
                break;

        }
    }
}
