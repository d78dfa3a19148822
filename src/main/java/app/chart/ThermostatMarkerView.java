/*
 * Marker for DalleRaDayFragment's chart that shows touched values with as many decimals as the
 * fragment's "decimal_count" argument gives, or none when it is absent.
 */
package app.chart;

import android.content.Context;
import android.os.BaseBundle;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class ThermostatMarkerView extends ValueMarkerView {

    public final DalleRaDayFragment fragment;

    public ThermostatMarkerView(DalleRaDayFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    public String formatValue(float value) {
        int count = 0;
        BaseBundle bundle = this.fragment.getArguments();
        if (bundle != null) {
            count = bundle.getInt("decimal_count", 0);
        }
        // "%%" escapes to a percent sign, so a count of 3 gives "%.3f" and 7.5 shows as "7.500"
        // using the default locale's separator.
        String fmt = String.format(Locale.getDefault(), "%%.%df", count);
        return String.format(Locale.getDefault(), fmt, value);
    }

}
