/*
 * Holds the year bar chart page's views, set once by the constructor. These are the current,
 * previous and date-select buttons, the chart and the total text. getRoot returns rootView.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.github.mikephil.charting.charts.BarChart;

/**
 * The views of R.layout.fragment_device_electicity_data_bar_chart_year that
 * FragmentDeviceElectricityDataBarChartYear looks up; it constructs this binding itself.
 */
public final class YearChartBinding {

    public final LinearLayout rootView;
    public final Button buttonCurrent;
    public final Button buttonPrevious;
    public final Button buttonSelectDate;
    public final BarChart chart;
    public final TextView textTotal;

    /**
     * Both arguments of a swapped pair of buttons would still compile, so the order must match the
     * field order.
     */
    public YearChartBinding(LinearLayout rootView, Button buttonCurrent, Button buttonPrevious, Button buttonSelectDate, BarChart chart, TextView textTotal) {
        this.rootView = rootView;
        this.buttonCurrent = buttonCurrent;
        this.buttonPrevious = buttonPrevious;
        this.buttonSelectDate = buttonSelectDate;
        this.chart = chart;
        this.textTotal = textTotal;
    }

    public final LinearLayout getRoot() {
        return rootView;
    }
}
