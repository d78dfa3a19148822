/*
 * Formats a chart value with the number of decimals in the fragment's "decimal_count" argument,
 * read on every call and 0 when absent. A count of 2 builds "%.2f", so 3.146 becomes "3.15", using
 * the default locale's decimal separator.
 */
package app.chart;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter extends ValueFormatter {
    public final ThermostatYearFragment fragment;

    public DecimalAxisFormatter(ThermostatYearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getFormattedValue(float value) {
        String formatDecimal;

        int parameter = 0;
        if (fragment.getArguments() != null) {
            parameter = fragment.getArguments().getInt("decimal_count", 0);
        }

        formatDecimal = String.format(Locale.getDefault(), "%%.%df", parameter);
        return String.format(Locale.getDefault(), formatDecimal, value);
    }


}
