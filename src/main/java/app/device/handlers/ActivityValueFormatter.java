/*
 * Formats NumberPicker values for two thermostat argument screens, and mode picks which one. The
 * text is the picker value plus offset, followed by the unit, or the activity's close label when
 * that sum hits a sentinel. Mode 0 casts the activity to the KD5P601 screen and treats a sum of 1
 * as closed. Any other mode casts to the KP1C6 screen and treats 0 as closed. The activity must
 * match the mode's type, or the first format call throws ClassCastException.
 */
package app.device.handlers;

import android.widget.NumberPicker;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

public final class ActivityValueFormatter implements NumberPicker.Formatter {

    /**
     * Chooses the branch in format: 0 for the KD5P601 screen, any other value for the KP1C6
     * screen.
     */
    public final int mode;
    public final BaseActivity activity;
    public final int offset;
    public final String unit;

    public ActivityValueFormatter(BaseActivity activity, int offset, String unit, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.offset = offset;
        this.unit = unit;
    }

    @Override
    public final String format(int mValue) {
        switch (mode) {
            case 0:
                ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument = (ActivityDeviceThermostatKD5P601Argument) activity;
                int val = offset;
                String str = unit;
                final int DEFAULT_INDEX = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                Objects.requireNonNull(thermostatKD5P601Argument);
                // Example: offset 5 and picker value 3 give 8, shown as "8 " plus the unit; offset
                // 0 and value 1 give the close label.
                int tmp = mValue + val;
                return tmp == 1 ? thermostatKD5P601Argument.getString(R.string.text_close) :
                        String.format(Locale.getDefault(), "%d %s", tmp, str);

            default:
                ActivityDeviceThermostatKP1C6Argument thermostatKP1C6Argument = (ActivityDeviceThermostatKP1C6Argument) activity;
                int value = offset;
                String string = unit;
                final int DEFAULT_INDEX2 = ActivityDeviceThermostatKP1C6Argument.DEFAULT_INDEX;
                Objects.requireNonNull(thermostatKP1C6Argument);
                // Here the close sentinel is 0, not 1 as in mode 0; e.g. offset -2 and picker
                // value 2 show the close label.
                int preval = mValue + value;
                return preval == 0 ? thermostatKP1C6Argument.getString(R.string.text_close) :
                        String.format(Locale.getDefault(), "%d %s", preval, string);

        }
    }
}
