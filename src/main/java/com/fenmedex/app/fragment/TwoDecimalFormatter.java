/*
 * Chart marker view that prints its value with exactly two decimals in the default locale. For
 * example, 3.14159 shows as "3.14", or "3,14" where the comma is the decimal sign.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class TwoDecimalFormatter
        extends ValueMarkerView {

    public TwoDecimalFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
