/*
 * Formats marker values to two decimal places in the default locale; for example, 2.005f may show
 * as "2.00" or "2.01", depending on its float representation.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class TwoDecimalValueFormatter extends ValueMarkerView {
    public TwoDecimalValueFormatter(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(final float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
