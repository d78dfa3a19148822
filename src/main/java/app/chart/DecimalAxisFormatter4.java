/*
 * Chart value formatter that prints each value with the number of decimals in the month fragment's
 * "decimal_count" argument, using zero when the fragment has no arguments.
 */
package app.chart;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter4 extends ValueFormatter {
    public final DalleRaMonthFragment fragment;

    @Override
    public String getFormattedValue(float value) {
        int decimal = 0;
        if (fragment.getArguments() != null) {
            decimal = fragment.getArguments().getInt("decimal_count", 0);
        }
        // The doubled % yields a literal one, so a count of 2 builds the pattern "%.2f".
        String decimalFormatString = String.format(Locale.getDefault(), "%%.%df", decimal);
        return String.format(Locale.getDefault(), decimalFormatString, value);
    }

    public DecimalAxisFormatter4(DalleRaMonthFragment dalleRaMonthFragment) {
        this.fragment = dalleRaMonthFragment;
    }
}
