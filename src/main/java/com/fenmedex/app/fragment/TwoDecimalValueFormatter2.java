/*
 * Chart value formatter giving two decimals in the default locale, e.g. 2.5 becomes 2.50.
 */
package com.fenmedex.app.fragment;

import java.util.Locale;
import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalValueFormatter2 extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
