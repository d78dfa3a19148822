/*
 * Formats a NumberPicker value as the picker value plus a fixed offset, followed by a unit, with
 * no close label. Both branches of format build the same string from the same offset and unit, so
 * the mode value never changes the output.
 */
package app.device.handlers;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;

import java.util.Locale;

public final class OffsetUnitFormatter implements NumberPicker.Formatter {


    public final int mode;
    public final int offset;
    public final String unit;


    public OffsetUnitFormatter(int offset, String unit, int mode) {
        this.mode = mode;
        this.offset = offset;
        this.unit = unit;
    }

    @Override
    public final String format(int mValue) {
        switch (mode) {
            case 0:
                int val = offset;
                String str = unit;
                final int DEFAULT_INDEX = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
                // Example: offset 16 and picker value 4 give "20 " followed by the unit; a
                // negative offset can produce negative numbers.
                return String.format(Locale.getDefault(), "%d %s", val + mValue, str);

            default:
                int value = offset;
                String string = unit;
                int location_flag = ActivityDeviceThermostatKP1C7Argument.DEFAULT_INDEX;
                return String.format(Locale.getDefault(), "%d %s", value + mValue, string);

        }
    }
}
