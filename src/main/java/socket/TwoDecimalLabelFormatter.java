/*
 * Marker view whose label shows the value rounded to two decimals in the device's default locale,
 * so 12.0f shows as 12.00.
 */
package socket;

import android.content.Context;

import app.ui.widget.OvalMarkerView;

import java.util.Locale;

public final class TwoDecimalLabelFormatter extends OvalMarkerView {
    public TwoDecimalLabelFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
