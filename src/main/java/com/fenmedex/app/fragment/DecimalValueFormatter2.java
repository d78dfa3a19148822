/*
 * Chart labels with two decimals in the default locale. For example, 7.456 shows as "7.46".
 */
package com.fenmedex.app.fragment;

import androidx.annotation.NonNull;

import java.util.Locale;

import com.github.mikephil.charting.formatter.ValueFormatter;

public final class DecimalValueFormatter2 extends ValueFormatter {


    @NonNull
    @Override
    public final String getFormattedValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
