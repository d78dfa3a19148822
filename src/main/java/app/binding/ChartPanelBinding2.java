/*
 * Holds a chart panel's root, three buttons, line chart and label. Depending on the variant passed
 * in, it copies some of those buttons into nullable alias fields for the chart helpers. getRoot
 * returns the root for any variant.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;

public final class ChartPanelBinding2 {

    public final int variant;

    public final LinearLayout rootLayout;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final LineChart lineChart;
    public final TextView labelText;

    // Names the chart fragments' helpers read, set for the variant they read (null under the
    // others). Variant 1 (day): buttonSelectDate, buttonToday. Variant 2 (month): buttonCurrent,
    // buttonPrevious, buttonSelectDate.
    public Button currentButton;
    public Button buttonCancel;
    public Button datePickerEnd;
    public Button buttonSelectMonth;
    public Button buttonLastMonth;
    // Variant 0 (YearChartFragment: buttonCurrent, buttonPrevious, buttonSelectDate): the
    // previous-year button, which ClickDispatcher 24 selects.
    public Button buttonLastPeriod;

    /**
     * The variant picks the alias set. v = 1 maps currentButton and datePickerEnd to the second
     * button and buttonCancel to the first. v = 2 maps currentButton to the first,
     * buttonSelectMonth to the third and buttonLastMonth to the second. Any other value leaves
     * those five null.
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
        if (v == 1) {
            this.currentButton = secondButton;
            this.buttonCancel = button;
            this.datePickerEnd = secondButton;
        } else if (v == 2) {
            this.currentButton = button;
            this.buttonSelectMonth = thirdButton;
            this.buttonLastMonth = secondButton;
        }
        // This check sits apart from the chain above but cannot overlap it, since v = 0 reaches
        // neither branch. With v = 3, buttonLastPeriod stays null as well.
        if (v == 0) {
            this.buttonLastPeriod = secondButton;
        }
    }

    /**
     * Every case returns rootLayout, so the variant does not change the result.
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
