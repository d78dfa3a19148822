/*
 * Supplies ValueMarkerView with the text for a value, rounded to two decimals in the default
 * locale, so 2.5 becomes 2.50; the constructor only passes context and layout through.
 */
package com.fenmedex.app.device.kp1c8812;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class DecimalValueFormatter extends ValueMarkerView {

    public DecimalValueFormatter(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
