/*
 * Formats chart values as text with two decimal places, using the device's default locale for the
 * decimal separator.
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class ChartValueFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        String res = String.format(Locale.getDefault(), "%.2f", value);
        return res;
    }
}
