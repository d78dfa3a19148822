/*
 * Chart value formatter that prints every value with two decimals in the default locale, for
 * example 3.14159 as 3.14.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

// 格式化为两位小数
public final class TwoDecimalAxisFormatter extends ValueFormatter {

    @Override
    public final String getFormattedValue(final float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
