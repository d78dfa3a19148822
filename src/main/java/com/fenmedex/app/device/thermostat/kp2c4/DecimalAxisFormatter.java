/*
 * Chart value formatter that turns each axis value into text with two decimal places, using the
 * device's default locale.
 */
package com.fenmedex.app.device.thermostat.kp2c4;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Formats values with 2 decimals.
 */
public final class DecimalAxisFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
