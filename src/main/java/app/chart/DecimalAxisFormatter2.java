/*
 * Axis label formatter that rounds each value to the number of decimal places in
 * ThermostatDayFragment's "decimal_count" argument.
 */
package app.chart;

import android.os.BaseBundle;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter2 extends ValueFormatter {

    public final ThermostatDayFragment fragment;

    public DecimalAxisFormatter2(ThermostatDayFragment thermostatDayFragment) {
        this.fragment = thermostatDayFragment;
    }

    @Override
    public String getFormattedValue(float value) {
        int count = 0;
        BaseBundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            count = bundle.getInt("decimal_count", 0);
        }
        // A count of 1 yields "%.1f", so 21.47 becomes "21.5", and the decimal separator follows
        // the default locale.
        String fmt = String.format(Locale.getDefault(), "%%.%df", count);
        return String.format(Locale.getDefault(), fmt, value);
    }
}
