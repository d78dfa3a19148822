/*
 * Formats chart marker values to two decimal places.
 */
package com.fenmedex.app.fragment;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

/**
 * 设置MarkerView的显示格式
 */
public final class TwoDecimalFormatter2 extends ValueMarkerView {
    public TwoDecimalFormatter2(Context context) {
        super(context);
    }

    @Override
    public final String formatValue(float value) {
        //保留两位小数
        return String.format(Locale.getDefault(), "%.2f", value);
    }
}
