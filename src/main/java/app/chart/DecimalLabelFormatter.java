/*
 * Formats each data value label of the week chart to the fragment's "decimal_count" argument, or 0
 * when the bundle or key is missing. The "%%" escape yields the pattern "%.1f" for a count of 1,
 * so 7.26 shows as "7.3".
 */
package app.chart;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalLabelFormatter extends ValueFormatter {
    public final WeekChartFragment fragment;

    @Override
    public final String getFormattedValue(float value) {

        int parameter = 0;
        if (fragment.getArguments() != null) {
            parameter = fragment.getArguments().getInt("decimal_count", 0);
        }

        String formatDecimal = String.format(Locale.getDefault(), "%%.%df", parameter);
        return String.format(Locale.getDefault(), formatDecimal, value);
    }

    public DecimalLabelFormatter(WeekChartFragment fragment) {
        this.fragment = fragment;
    }


}
