package app.chart;

import java.util.Locale;

public final class DecimalAxisFormatter4 extends y3.d_2 {
    public final DalleRaMonthFragment fragment;

    @Override
    public String a(float value) {
        int decimal = 0;
        if (fragment.j != null) {
            decimal = fragment.j.getInt("decimal_count", 0);
        }
        // With the default decimal_count of 0, 12.7 renders as "13". The default locale decides
        // the separator.
        String decimalFormatString = String.format(Locale.getDefault(), "%%.%df", decimal);
        return String.format(Locale.getDefault(), decimalFormatString, value);
    }

    public DecimalAxisFormatter4(DalleRaMonthFragment dalleRaMonthFragment) {
        this.fragment = dalleRaMonthFragment;
    }
}
