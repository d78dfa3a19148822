package app.chart;

import java.util.Locale;

public final class DecimalLabelFormatter extends y3.d_2 {
    public final WeekChartFragment fragment;

    @Override
    public final String a(float value) {

        int parameter = 0;
        if (fragment.j != null) {
            parameter = fragment.j.getInt("decimal_count", 0);
        }

        String formatDecimal = String.format(Locale.getDefault(), "%%.%df", parameter);
        return String.format(Locale.getDefault(), formatDecimal, value);
    }

    public DecimalLabelFormatter(WeekChartFragment fragment) {
        this.fragment = fragment;
    }


}
