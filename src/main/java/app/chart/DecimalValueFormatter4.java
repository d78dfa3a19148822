/*
 * Marker view for the month chart that shows the highlighted value with the decimal count from the
 * fragment's "decimal_count" argument, zero if arguments are absent.
 */
package app.chart;

import android.content.Context;
import app.ui.widget.ValueMarkerView;

import java.util.Locale;

public final class DecimalValueFormatter4 extends ValueMarkerView {
    public final DalleRaMonthFragment fragment;

    @Override
    public String formatValue(float value) {
        int decimal = 0;
        if (fragment.getArguments() != null) {
            decimal = fragment.getArguments().getInt("decimal_count", 0);
        }
        String decimalFormatString = String.format(Locale.getDefault(), "%%.%df", decimal);
        // A count of 1 turns 7.0 into "7.0", and the decimal separator follows the default locale.
        return String.format(Locale.getDefault(), decimalFormatString, value);
    }

    public DecimalValueFormatter4(DalleRaMonthFragment dalleRaMonthFragment, Context context) {
        super(context);
        this.fragment = dalleRaMonthFragment;
    }
}
