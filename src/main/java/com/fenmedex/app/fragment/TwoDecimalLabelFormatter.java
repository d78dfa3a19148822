/*
 * Formats marker values with two decimals in the default locale; for example, 3.14159 becomes
 * "3.14", or "3,14" where a comma is the decimal separator.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class TwoDecimalLabelFormatter extends ValueMarkerView {
    public TwoDecimalLabelFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(final float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
