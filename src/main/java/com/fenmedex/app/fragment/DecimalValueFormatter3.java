/*
 * Marker view that shows values with two decimals in the default locale, so 3.14159 shows as 3.14,
 * or 3,14 where a decimal comma is used.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class DecimalValueFormatter3 extends ValueMarkerView {

    @Override
    public final String formatValue(float f) {
        return String.format(Locale.getDefault(), "%.2f", f);
    }

    public DecimalValueFormatter3(Context context) {
        super(context);
    }
}
