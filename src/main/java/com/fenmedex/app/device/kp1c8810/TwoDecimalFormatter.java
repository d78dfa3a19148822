/*
 * Chart ValueFormatter rendering each value with two decimals in the default locale, so 7.5
 * becomes "7.50".
 */
package com.fenmedex.app.device.kp1c8810;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class TwoDecimalFormatter extends ValueFormatter {
    @Override
    public final String getFormattedValue(float f) {
        return String.format(Locale.getDefault(), "%.2f", new Object[]{Float.valueOf(f)});
    }
}
