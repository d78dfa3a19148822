/*
 * Formats the marker shown for a touched point on the hour chart, using the fragment's
 * "decimal_count" argument as the number of decimals.
 */
package app.chart;

import android.content.Context;
import android.os.BaseBundle;
import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class HourMarkerView extends ValueMarkerView {

    public final DalleRaHourFragment fragment;

    public HourMarkerView(DalleRaHourFragment instance, Context context) {
        super(context);
        this.fragment = instance;
    }

    @Override
    public final String formatValue(float value) {

        final BaseBundle bundle = fragment.getArguments();

        // Read on every call, so it follows the fragment's current arguments; a missing bundle or
        // key gives whole numbers.
        final int decimalCount = bundle != null ? bundle.getInt("decimal_count", 0) : 0;

        // 构造格式字符串
        String formatString = String.format(Locale.getDefault(), "%%.%df", decimalCount);
        return String.format(Locale.getDefault(), formatString, value);

    }

}
