/*
 * Holds the multi-year bar chart page's views in final fields: the start and end year texts, their
 * layout, the chart and a message text. getRoot returns rootView.
 */
package app.binding;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * The views of R.layout.fragment_device_electricity_data_bar_chart_years that
 * FragmentDeviceElectricityDataBarChartYears looks up; it constructs this binding itself.
 */
public final class YearsChartBinding {

    public final LinearLayout rootView;
    public final TextView textYearEnd;
    public final TextView textYearStart;
    public final BarChart chart;
    public final LinearLayout layoutYear;
    public final TextView textMessage;

    /**
     * textYearEnd comes before textYearStart, so a caller passing start first swaps the two texts
     * without any compile error.
     */
    public YearsChartBinding(LinearLayout rootView, TextView textYearEnd, TextView textYearStart, BarChart chart, LinearLayout layoutYear, TextView textMessage) {
        this.rootView = rootView;
        this.textYearEnd = textYearEnd;
        this.textYearStart = textYearStart;
        this.chart = chart;
        this.layoutYear = layoutYear;
        this.textMessage = textMessage;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
