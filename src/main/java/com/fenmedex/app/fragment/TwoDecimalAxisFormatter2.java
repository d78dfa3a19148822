/*
 * Marker view whose formatValue always renders a value with two decimals.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class TwoDecimalAxisFormatter2 extends ValueMarkerView {

    public TwoDecimalAxisFormatter2(Context context) {
        super(context);

    }

    @Override
    public final String formatValue(float value) {
        String format = "%.2f";
        Object[] args = new Object[]{Float.valueOf(value)};
        // The default locale picks the decimal separator, so 2.5 shows as 2.50 or 2,50.
        Locale locale = Locale.getDefault();
        String result = String.format(locale, format, args);
        return result;
    }
}
