package com.fenmedex.app.device.kp1c8812;

import java.util.Locale;

import y3.d_2;

public final class DecimalAxisFormatter extends d_2 {

    /**
     * Axis labels round to two decimals in the default locale, e.g. 2.5 gives 2.50.
     */
    @Override
    public final String a(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
