/*
 * Formats the hour chart's data-point values, taking the decimal count from the owning fragment's
 * "decimal_count" argument.
 */
package app.chart;

import android.os.BaseBundle;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.Locale;

public final class DecimalValueFormatter3 extends ValueFormatter {

    public final DalleRaHourFragment fragment;

    public DecimalValueFormatter3(final DalleRaHourFragment instance) {
        this.fragment = instance;
    }

    @Override
    public String getFormattedValue(float value) {
        final BaseBundle bundle = fragment.getArguments();

        // A missing bundle or key means 0 decimals; with 1 the value 4.26 becomes "4.3", using the
        // default locale's separator.
        final int decimalCount = bundle != null ? bundle.getInt("decimal_count", 0) : 0;

        // 构造格式字符串
        String formatString = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        return String.format(Locale.getDefault(), formatString, value);
    }

}
