/*
 * Chart marker that shows the value it points at with two decimals in the default locale, so
 * 3.14159 appears as 3.14, or 3,14 where a comma is the separator.
 */
package socket;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class TwoDecimalValueFormatter extends ValueMarkerView {
    public TwoDecimalValueFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
