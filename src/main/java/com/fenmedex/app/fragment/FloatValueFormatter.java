/*
 * Marker view that formats a chart value with two decimals in the device's default locale, so 2.5
 * shows as "2.50".
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class FloatValueFormatter extends ValueMarkerView {
    public FloatValueFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", Float.valueOf(value));
    }
}
