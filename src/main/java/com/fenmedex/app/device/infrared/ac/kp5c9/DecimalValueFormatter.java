/*
 * Chart value formatter giving two decimals in the default locale. For example, 0.5 shows as 0.50.
 */
package com.fenmedex.app.device.infrared.ac.kp5c9;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalValueFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
