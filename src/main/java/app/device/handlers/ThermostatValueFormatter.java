/*
 * NumberPicker formatter for the KD5P601 argument screen that shows the picker value plus offset
 * with a unit, or the close label when that sum is 0. It uses 0 as the close value, whereas mode 0
 * of ActivityValueFormatter uses 1 for the same screen.
 */
package app.device.handlers;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

public final class ThermostatValueFormatter implements NumberPicker.Formatter {

    public final ActivityDeviceThermostatKD5P601Argument activity;
    public final int offset;
    public final String unit;

    public ThermostatValueFormatter(ActivityDeviceThermostatKD5P601Argument activity, int offset, String unit) {
        this.activity = activity;
        this.offset = offset;
        this.unit = unit;
    }

    @Override
    public final String format(int mValue) {
        ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument = activity;
        int val = offset;
        String str = unit;
        final int DEFAULT_INDEX = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
        Objects.requireNonNull(thermostatKD5P601Argument);
        // Example: offset -3 and picker value 3 give 0 and show the close label; value 4 shows "1
        // " plus the unit.
        int temp = mValue + val;
        return temp == 0 ? thermostatKD5P601Argument.getString(R.string.text_close) :
                String.format(Locale.getDefault(), "%d %s", temp, str);
    }
}
