/*
 * Formats NumberPicker values as the value plus a fixed offset, followed by a unit; value 5 with
 * offset 10 and unit ℃ shows "15 ℃". Used with the same offset as Kp1c6TempPickerListener, the
 * number shown is the one stored.
 */
package app.thermostat.listeners;

import android.widget.NumberPicker;

import java.util.Locale;

public final class OffsetUnitFormatter implements NumberPicker.Formatter {
    public final int offset;
    public final String unit;

    public OffsetUnitFormatter(int offset, String unit) {
        this.offset = offset;
        this.unit = unit;
    }

    @Override
    public final String format(int value) {
        return String.format(Locale.getDefault(), "%d %s", Integer.valueOf(value + offset), unit);
    }
}
