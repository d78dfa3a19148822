/*
 * Marker view that shows a highlighted chart value with two decimals in the default locale, e.g.
 * 3.14159 as 3.14.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class TwoDecimalAxisFormatter extends ValueMarkerView {

    public TwoDecimalAxisFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
