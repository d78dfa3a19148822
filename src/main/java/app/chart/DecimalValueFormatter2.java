/*
 * Gives the marker view its value text, rounded to the decimal_count argument of the
 * ThermostatHourFragment, or to 0 places when that fragment has no arguments.
 */
package app.chart;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class DecimalValueFormatter2 extends ValueMarkerView {
    public final ThermostatHourFragment chart;

    public DecimalValueFormatter2(ThermostatHourFragment chart, Context context) {
        super(context);
        this.chart = chart;
    }

    @Override
    public final String formatValue(float valueNumber2) {
        int n = this.chart.getArguments() != null ? this.chart.getArguments().getInt("decimal_count", 0) : 0;
        // With decimal_count 1 the pattern is %.1f, so 21.46 is shown as 21.5.
        String locale = String.format(Locale.getDefault(), "%%.%df", n);
        return String.format(Locale.getDefault(), locale, valueNumber2);
    }
}
