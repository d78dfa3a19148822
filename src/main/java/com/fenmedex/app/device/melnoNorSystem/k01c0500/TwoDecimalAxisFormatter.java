/*
 * Chart marker that shows the highlighted value to two decimals.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class TwoDecimalAxisFormatter extends ValueMarkerView {
    public TwoDecimalAxisFormatter(Context context) {
        super(context, -1);
    }

    @Override
    public final String formatValue(float value) {
        // 3.14159 becomes "3.14", using the default locale's decimal separator.
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
