/*
 * Marker view that shows a chart value rounded to two decimals in the device locale, so 3.14159
 * shows as "3.14" or "3,14".
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class DecimalValueFormatter extends ValueMarkerView {
    public DecimalValueFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
