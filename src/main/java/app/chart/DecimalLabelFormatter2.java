/*
 * Formats chart values for the thermostat month screen, taking the number of decimals from the
 * "decimal_count" argument, or none when arguments are missing.
 */
package app.chart;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalLabelFormatter2 extends ValueFormatter {
    public final ThermostatShowTempMonthFragment fragment;

    @Override
    public String getFormattedValue(float value) {

        int decimal = 0;
        if (fragment.getArguments() != null) {
            decimal = fragment.getArguments().getInt("decimal_count", 0);
        }

        // With a count of 0 the pattern is "%.0f", so 21.6 prints as 22.
        String decimalFormatString = String.format(Locale.getDefault(), "%%.%df", decimal);
        return String.format(Locale.getDefault(), decimalFormatString, value);
    }

    public DecimalLabelFormatter2(ThermostatShowTempMonthFragment thermostatShowTempMonthFragment) {
        this.fragment = thermostatShowTempMonthFragment;
    }
}
