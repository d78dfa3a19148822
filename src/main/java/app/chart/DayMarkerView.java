/*
 * Marker for ThermostatDayFragment's chart that shows a touched value with the number of decimals
 * in the fragment's "decimal_count" argument.
 */
package app.chart;

import android.content.Context;
import android.os.BaseBundle;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class DayMarkerView extends ValueMarkerView {

    public final ThermostatDayFragment fragment;

    public DayMarkerView(ThermostatDayFragment thermostatDayFragment, Context context) {
        super(context);
        this.fragment = thermostatDayFragment;
    }

    @Override
    public String formatValue(float value) {
        int count = 0;
        BaseBundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            count = bundle.getInt("decimal_count", 0);
        }
        // "%%" becomes a literal percent sign. A count of 2 builds "%.2f", so 3.14159 shows as
        // "3.14". With no arguments the count is 0, giving whole numbers.
        String fmt = String.format(Locale.getDefault(), "%%.%df", count);
        return String.format(Locale.getDefault(), fmt, value);
    }

}
