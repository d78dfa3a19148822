/*
 * Second click listener for the same KD5P601 argument screen, with one action per mode. Modes 0,
 * 2, 3 and 4, mode 5 and the default open the setting picker with indices 10, 7, 1, 3, 5 and 9.
 * Mode 1 runs the activity's back handling instead. Together with ThermostatActionClickListener it
 * covers picker indices 0 through 10, each exactly once.
 */
package app.device.handlers;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;

public final class ThermostatButtonClickListener implements View.OnClickListener {

    /**
     * Values outside 0 to 5 take the default branch and open picker 9.
     */
    public final int mode;
    public final ActivityDeviceThermostatKD5P601Argument activity;

    public ThermostatButtonClickListener(ActivityDeviceThermostatKD5P601Argument activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument1 = activity;
                final int DEFAULT_INDEX0 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                // Index 10 is the value that ThermostatPickerClickListener maps to tempSS and the
                // "tempSS" config key.
                thermostatKD5P601Argument1.showSettingPicker(10);
                break;

            case 1:
                ComponentActivity one = (ComponentActivity) activity;
                final int DEFAULT_INDEX1 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                // No result or config is written in this branch before back handling runs, unlike
                // mode 1 of ThermostatActionClickListener.
                one.onBackPressed();
                break;

            case 2:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument3 = activity;
                final int DEFAULT_INDEX2 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                // Index 7 is the value ThermostatPickerClickListener stores as humTime with the
                // hour unit.
                thermostatKD5P601Argument3.showSettingPicker(7);
                break;

            case 3:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument4 = activity;
                final int DEFAULT_INDEX3 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument4.showSettingPicker(1);
                break;

            case 4:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument5 = activity;
                final int DEFAULT_INDEX4 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument5.showSettingPicker(3);
                break;

            case 5:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument6 = activity;
                final int DEFAULT_INDEX5 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument6.showSettingPicker(5);
                break;

            default:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument7 = activity;
                final int DEFAULT_INDEX6 = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                thermostatKD5P601Argument7.showSettingPicker(9);
                break;

        }
    }
}
