package com.fenmedex.app.device.infrared.ac.kp5c9;

import java.util.Locale;

import y3.d_2;

public final class DecimalValueFormatter extends d_2 {

    /**
     * Two decimals in the device locale. For example, 0.5 becomes "0.50".
     */
    @Override
    public final String a(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
