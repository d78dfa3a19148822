/*
 * Marker view text showing a float with exactly two decimals in the default locale, so 3.14159
 * shows as "3.14", or "3,14" where commas separate decimals.
 */
package com.fenmedex.app.device.kp1c8810;

import android.content.Context;

import java.util.Locale;

import app.ui.widget.ValueMarkerView;

public final class PickerTwoDecimalFormatter extends ValueMarkerView {
      public PickerTwoDecimalFormatter(Context context, int i) {
            super(context, i);
      }

      @Override
      public final String formatValue(float v) {
            return String.format(Locale.getDefault(), "%.2f", Float.valueOf(v));
      }
}
