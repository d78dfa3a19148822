/*
 * Formats chart values with two decimals in the default locale, so 3 becomes 3.00.
 */
package com.fenmedex.app.device.sensor.kp6c2;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalAxisFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }

}
