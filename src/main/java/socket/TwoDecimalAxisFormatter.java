/*
 * Axis label formatter that rounds each value to two decimals in the default locale, for example
 * 0.5f becomes 0.50.
 */
package socket;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
