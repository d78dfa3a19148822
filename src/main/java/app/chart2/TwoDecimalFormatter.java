/*
 * Marker view that shows each charted value rounded to two decimals in the default locale, for
 * example 3.14159 → "3.14".
 */
package app.chart2;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class TwoDecimalFormatter extends ValueMarkerView {
    public TwoDecimalFormatter(Context context, int i) {
        super(context, i);
    }

    @Override
    public final String formatValue(float f) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(f));
    }
}
