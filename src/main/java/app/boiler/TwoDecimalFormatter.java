/*
 * Chart marker whose value text is the float to two decimals in the default locale, so 12.5 shows
 * as "12.50".
 */
package app.boiler;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class TwoDecimalFormatter extends ValueMarkerView {

    public TwoDecimalFormatter(Context context, int id) {
        super(context, id);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
