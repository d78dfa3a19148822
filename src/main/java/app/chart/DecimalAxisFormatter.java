package app.chart;

import java.util.Locale;

public final class DecimalAxisFormatter extends y3.d_2 {
    public final ThermostatYearFragment fragment;

    public DecimalAxisFormatter(ThermostatYearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String a(float value) {
        String formatDecimal;

        // Same rule as DecimalMarkerView: "decimal_count" from j, or 0 without it, in the default
        // locale.
        int parameter = 0;
        if (fragment.j != null) {
            parameter = fragment.j.getInt("decimal_count", 0);
        }

        formatDecimal = String.format(Locale.getDefault(), "%%.%df", parameter);
        return String.format(Locale.getDefault(), formatDecimal, value);
    }


}
