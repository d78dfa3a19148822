/*
 * Formats marker values for the month chart with as many decimals as the fragment's
 * "decimal_count" argument, using 0 when the argument or the whole bundle is missing.
 */
package app.chart;

import android.content.Context;
import android.os.BaseBundle;
import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class DayMarkerView2 extends ValueMarkerView {

    public final ThermostatShowTempMonthFragment fragment;

    public DayMarkerView2(final ThermostatShowTempMonthFragment instance, Context context) {
        super(context);
        this.fragment = instance;
    }

    @Override
    public final String formatValue(float value) {

        final BaseBundle bundle = fragment.getArguments();

        final int decimalCount = bundle != null ? bundle.getInt("decimal_count", 0) : 0;

        // 构造格式字符串
        String formatString = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        // The first format builds the pattern: decimal_count 2 gives "%.2f", so 3.14159 shows as
        // "3.14".
        return String.format(Locale.getDefault(), formatString, value);

    }

}
