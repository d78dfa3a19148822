/*
 * Chart value formatter that turns every plotted float into text with exactly two decimals. The
 * rounding and the decimal separator come from String.format in the device's default locale.
 */
package socket;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class DecimalLabelFormatter extends ValueFormatter {
    public DecimalLabelFormatter() {
    }

    @Override
    public final String getFormattedValue(float f10) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f10));
    }
}
