/*
 * Formats chart values to two decimals in the device locale, so 3.14159 shows as "3.14".
 */
package app.boiler;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
