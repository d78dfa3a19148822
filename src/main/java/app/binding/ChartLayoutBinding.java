/*
 * Holds a root LinearLayout and the LineChart inside it, plus the int variant the caller passes;
 * all three are final and set once by the constructor.
 */
package app.binding;

import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartLayoutBinding {
    public ChartLayoutBinding(LinearLayout rootView, LineChart mChart, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.mChart = mChart;
    }

    public final LinearLayout rootView;

    public final LineChart mChart;

    public final int variant;
}
