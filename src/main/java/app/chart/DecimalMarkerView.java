/*
 * Supplies the text of the week chart's touch marker, printing the value with as many decimals as
 * the fragment's "decimal_count" argument gives. The argument is looked up on each call and
 * defaults to none, so 21.6 shows as "22".
 */
package app.chart;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class DecimalMarkerView extends ValueMarkerView {
    public final WeekChartFragment fragment;

    @Override
    public final String formatValue(float value) {
        int parameter = 0;
        if (fragment.getArguments() != null) {
            parameter = fragment.getArguments().getInt("decimal_count", 0);
        }
        String formatDecimal = String.format(Locale.getDefault(), "%%.%df", parameter);
        return String.format(Locale.getDefault(), formatDecimal, value);
    }

    public DecimalMarkerView(WeekChartFragment fragment, Context c) {
        super(c);
        this.fragment = fragment;
    }


}
