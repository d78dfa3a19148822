/*
 * Marker view that shows the touched chart value with two decimals in the default locale, so 3.456
 * shows as 3.46.
 */
package app.chart2;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

/**
 * 2位小数格式化
 */
public final class TwoDecimalValueFormatter extends ValueMarkerView {


    public TwoDecimalValueFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", new Object[]{value});
    }
}
