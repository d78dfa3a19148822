package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Same view set as ChartLayoutBinding2, plus getRoot.
 */
public final class ChartPanelBinding2 {

    public final int variant;

    public final LinearLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final LineChart lineChart;
    public final TextView labelText;

    /**
     * The parameter button fills firstButton; the rest keep their names.
     */
    public ChartPanelBinding2(LinearLayout rootLayout, Button button, Button secondButton,
                                       Button thirdButton, LineChart lineChart, TextView labelText, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.firstButton = button;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.lineChart = lineChart;
        this.labelText = labelText;
    }

    /**
     * All branches return rootLayout.
     */
    public final LinearLayout getRoot() {
        switch (variant) {
            case 0:
                return rootLayout;
            case 1:
                return rootLayout;
            default:
                return rootLayout;
        }
    }

}
