/*
 * Turns bar values into hour labels. The strainer activity attaches it to its BarData after
 * building the speed data sets.
 */
package com.fenmedex.app.device.melnoNorSystem;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class HourValueFormatter extends ValueFormatter {

    /**
     * 以两位小数加 "h" 显示小时数
     */
    @Override
    public final String getFormattedValue(final float value) {

        return String.format(Locale.getDefault(), "%.2fh", value);
    }
}
