/*
 * Marker view that shows its value with two decimal places, using the default locale's separators;
 * the context and layout pass unchanged to ValueMarkerView.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

// 数值显示为两位小数
public final class TwoDecimalValueFormatter extends ValueMarkerView {

    public TwoDecimalValueFormatter(final Context context, final int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public final String formatValue(final float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
