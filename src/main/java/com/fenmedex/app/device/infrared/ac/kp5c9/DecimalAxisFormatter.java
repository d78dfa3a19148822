/*
 * Chart marker that formats values with two decimals in the default locale. For example, 3.14159
 * shows as 3.14, or 3,14 where the locale uses a decimal comma.
 */
package com.fenmedex.app.device.infrared.ac.kp5c9;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class DecimalAxisFormatter extends ValueMarkerView {

    public DecimalAxisFormatter(final Context context, final int layoutResource) {
        super(context, layoutResource);
    }

    @Override
    public final String formatValue(final float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
