/*
 * Shows each chart value with two decimals in the device's default locale, so 3.456f appears as
 * 3.46, or as 3,46 where a comma separates decimals.
 */
package socket;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class LocaleTwoDecimalFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
