package com.fenmedex.app.fragment;

import java.util.Locale;

public final class ChartValueFormatter extends y3.d_2 {

    @Override
    public final String a(float value) {
        // Two decimals in the default locale, so 3.5 shows as "3.50" or "3,50".
        String res = String.format(Locale.getDefault(), "%.2f", value);
        return res;
    }
}
