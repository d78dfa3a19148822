/*
 * A marker view that shows values with two decimals in the device locale. 3.14159 becomes "3.14",
 * or "3,14" where a comma is the decimal mark.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class ContextDecimalFormatter extends ValueMarkerView {

    public ContextDecimalFormatter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public final String formatValue(float value) {
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
