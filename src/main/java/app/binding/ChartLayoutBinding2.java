/*
 * Bundles a chart screen's root, three buttons, line chart and label so fragments can use them
 * directly. The single constructor records the caller's variant and also exposes the first two
 * buttons under two more names.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartLayoutBinding2 {

    public final int variant;

    public final LinearLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final LineChart lineChart;
    public final TextView labelText;
    // The current and previous period buttons (both chart fragments pass current, previous,
    // select) under the names the click helpers use.
    public final Button currentButton;
    public final Button buttonLastPeriod;

    /**
     * currentButton is always the first button and buttonLastPeriod the second, whatever v is,
     * because these final aliases are set unconditionally. The class has no getRoot, so callers
     * read rootLayout directly.
     */
    public ChartLayoutBinding2(LinearLayout rootLayout, Button button, Button secondButton,
                             Button thirdButton, LineChart lineChart, TextView labelText, int v) {
        super();
        variant = v;
        this.rootLayout = rootLayout;
        this.firstButton = button;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.lineChart = lineChart;
        this.labelText = labelText;
        this.currentButton = button;
        this.buttonLastPeriod = secondButton;
    }
}
