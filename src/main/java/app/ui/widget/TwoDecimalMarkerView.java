/*
 * Marker that shows values to two decimals in the default locale, for example 3.14159 as "3.14"; n
 * is the text color.
 */
package app.ui.widget;

import android.content.Context;

import java.util.Locale;

    public final class TwoDecimalMarkerView extends ValueMarkerView {

        public TwoDecimalMarkerView(Context context, int n) {
            super(context, n);
        }

        @Override
        public final String formatValue(float value) {
            return String.format(Locale.getDefault(), "%.2f", value);
        }

    }
