/*
 * Chart marker that shows a touched value with two decimals in the default locale: 21.456 appears
 * as 21.46, or as 21,46 where a comma is the decimal separator.
 */
package com.fenmedex.app.device.sensor.kp6c2;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class ChartMarkerView extends ValueMarkerView {

    public ChartMarkerView(Context context, int color) {
        super(context, color);
    }

    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }


}
