/*
 * Turns each chart value into text rounded to two decimals in the default locale, so 2.5 becomes
 * 2.50.
 */
package com.fenmedex.app.device.kp1c8812;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
