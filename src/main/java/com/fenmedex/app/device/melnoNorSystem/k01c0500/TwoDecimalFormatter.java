/*
 * Chart value formatter that shows values to two decimals, so 2.5 becomes "2.50", with the default
 * locale's separator.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
