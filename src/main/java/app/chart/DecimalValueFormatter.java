/*
 * A chart marker that prints values with as many decimals as the fragment's "decimal_count"
 * argument, using 0 when the argument is missing.
 */
package app.chart;

import android.content.Context;
import android.os.BaseBundle;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class DecimalValueFormatter extends ValueMarkerView {

    public final ThermostatYearFragment fragment;

    @Override
    public final String formatValue(float value) {
        int integer;
        BaseBundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            integer = bundle.getInt("decimal_count", 0);
        } else {
            integer = 0;
        }
        // The count is first built into a pattern: 2 gives "%.2f", so 3.14159 shows as "3.14", and
        // 0 gives "%.0f", which rounds to a whole number. The default locale picks the decimal
        // separator.
        String string = String.format(Locale.getDefault(), "%%.%df", Integer.valueOf(integer));
        return String.format(Locale.getDefault(), string, Float.valueOf(value));
    }

    public DecimalValueFormatter(ThermostatYearFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }
}
