/*
 * Formats axis values for ThermostatHourFragment with as many decimals as its "decimal_count"
 * argument, defaulting to none.
 */
package app.chart;

import android.os.BaseBundle;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class DecimalAxisFormatter3 extends ValueFormatter {

    public final ThermostatHourFragment owner;

    public DecimalAxisFormatter3(ThermostatHourFragment owner) {
        this.owner = owner;
    }

    @Override
    public String getFormattedValue(float value) {
        final BaseBundle bundle = owner.getArguments();

        final int decimalCount = bundle != null ? bundle.getInt("decimal_count", 0) : 0;

        // 构造格式字符串
        String formatString = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        // With decimal_count 0 the pattern is "%.0f", so 21.6 is shown as "22".
        return String.format(Locale.getDefault(), formatString, value);
    }
}
