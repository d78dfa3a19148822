/*
 * Formats chart values using the fragment's decimal_count argument as the number of decimal
 * places, or 0 when the fragment has no arguments.
 */
package app.chart;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ChartDecimalFormatter extends ValueFormatter {
    public final DalleRaDayFragment chart;

    public ChartDecimalFormatter(DalleRaDayFragment chart) {
        this.chart = chart;
    }

    @Override
    public final String getFormattedValue(float valueNumber1) {
        int n = this.chart.getArguments() != null ? this.chart.getArguments().getInt("decimal_count", 0) : 0;
        // The pattern is built first; for example, a count of 2 gives %.2f, so 3.14159 shows as
        // 3.14.
        String locale = String.format(Locale.getDefault(), "%%.%df", n);
        return String.format(Locale.getDefault(), locale, valueNumber1);
    }
}
