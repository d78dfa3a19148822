package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import java.util.Locale;

import y3.d_2;

public final class TwoDecimalFormatter extends d_2 {
    @Override
    public final String a(float value) {
        // Uses the default locale, so 0.5 shows as "0.50", or "0,50" in a comma locale.
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
