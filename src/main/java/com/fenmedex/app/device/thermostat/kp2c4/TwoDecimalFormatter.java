/*
 * Chart marker view that shows the highlighted value with two digits after the decimal point in
 * the default locale; the caller supplies the layout resource.
 */
package com.fenmedex.app.device.thermostat.kp2c4;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

/**
 * Formats values with 2 digits after the decimal point.
 */
public final class TwoDecimalFormatter extends ValueMarkerView {
    public TwoDecimalFormatter(Context context, int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public final String formatValue(float fValue) {
        return String.format(Locale.getDefault(), "%.2f", fValue);
    }
}
