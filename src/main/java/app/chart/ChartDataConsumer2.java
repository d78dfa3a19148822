/*
 * Implements an RxJava consumer whose behaviour is picked by the action code given at
 * construction. Action 0 expects a Disposable and only asks the fragment to postUpdate. Any other
 * action expects a JSON day response: it clears the fragment's fourthView line chart, reads the x
 * labels and the first y series' values, and draws them as one cubic line only when both arrays
 * have the same length. The fragment's deviceKey chooses the legend text.
 */
package app.chart;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;

import app.common.ColorPalette;
import com.orhanobut.logger.Logger;
import app.util.ViewUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ChartDataConsumer2 implements Consumer<Object> {

    /**
     * Branch selector for accept: 0 runs the update path, and any other value runs the
     * chart-drawing path.
     */
    public final int action;
    public final DalleRaDayFragment fragment;

    @Override
    public void accept(Object value) {
        switch (this.action) {
            case 0: {
                DalleRaDayFragment fragment = this.fragment;
                // For action 0 the emitted value must be a Disposable, or this cast throws
                // ClassCastException.
                Disposable disposable = (Disposable) value;
                int defaultMode = DalleRaDayFragment.DEFAULT_MODE;
                fragment.postUpdate();
                return;
            }

            default: {
                String y;
                DalleRaDayFragment fragment = this.fragment;
                JsonNode rspDayData = (JsonNode) value;
                ((LineChart) fragment.binding.fourthView).clear();
                Logger.d("rspDay:" + rspDayData);
                ArrayList<ILineDataSet> dataSetList = new ArrayList<>();
                // Jackson's path() returns a missing node rather than null for an absent field,
                // and a missing node has size 0. For example,
                // {"x":["0","1"],"y":[{"value":[20.5,21]}]} gives two labels and two values.
                JsonNode values = rspDayData.path("y").path(0).path("value");
                JsonNode rspDayLabels = rspDayData.path("x");
                // The line is drawn only when the label count equals the value count. For example,
                // 24 labels and 23 values fall through to the final return with the chart left
                // cleared.
                if (rspDayLabels == null || values == null) {
                    ViewUtils.showInternalError(fragment.getActivity());
                    return;
                } else if (rspDayLabels.size() == values.size()) {
                    ((LineChart) fragment.binding.fourthView).getXAxis().setValueFormatter(new LabelAxisFormatter(rspDayLabels));
                    ArrayList<Entry> entries = new ArrayList<>();
                    for (int i = 0; i < values.size(); i++) {
                        // Each point's x is its array index, which LabelAxisFormatter uses to find
                        // the label again. An entry that has no value becomes 0.0.
                        entries.add(new Entry((float) i, (float) values.path(i).asDouble(0.0d)));
                    }
                    String key = fragment.deviceKey;
                    // A null deviceKey fails here with NullPointerException before the switch.
                    Objects.requireNonNull(key);
                    // Legend label for the charted quantity
                    switch (key) {
                        case "H":
                            y = fragment.getString(R.string.text_hum_and_unit);
                            break;
                        case "T":
                            y = fragment.getString(R.string.temperature);
                            break;
                        case "CH2O":
                            y = fragment.getString(R.string.text_intelligenceAir_ch2o);
                            break;
                        case "ECO2":
                            y = fragment.getString(R.string.text_intelligenceAir_co2);
                            break;
                        case "PM25":
                            y = fragment.getString(R.string.pm25);
                            break;
                        case "TVOC":
                            y = fragment.getString(R.string.text_intelligenceAir_TVOC);
                            break;
                        default:
                            // A key not listed above gives a data set with an empty legend label.
                            y = "";
                            break;
                    }
                    LineDataSet dataSet = new LineDataSet(entries, y);
                    dataSet.setColor(ColorPalette.getDefaultColor());
                    // The point circles take the line's colour and have no hole, so each point
                    // shows as a solid dot.
                    dataSet.setCircleColor(dataSet.getColor());
                    dataSet.setDrawCircleHole(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setDrawValues(false);
                    dataSetList.add(dataSet);
                    LineData chartData = new LineData(dataSetList);
                    chartData.notifyDataChanged();
                    chartData.setValueFormatter(new ChartDecimalFormatter(fragment));
                    AxisBase axisLeft = ((LineChart) fragment.binding.fourthView).getAxisLeft();
                    // The top of the left axis is recalculated from the new data, and the bottom
                    // stays fixed at 0.
                    axisLeft.resetAxisMaximum();
                    axisLeft.setAxisMinimum(0.0f);
                    ((LineChart) fragment.binding.fourthView).setData(chartData);
                    ((LineChart) fragment.binding.fourthView).notifyDataSetChanged();
                    ((LineChart) fragment.binding.fourthView).setVisibleXRangeMinimum(6.0f);
                    ((LineChart) fragment.binding.fourthView).fitScreen();
                    return;
                }
                return;
            }
        }
    }

    public ChartDataConsumer2(DalleRaDayFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

}
