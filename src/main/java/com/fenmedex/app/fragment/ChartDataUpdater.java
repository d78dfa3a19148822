/*
 * Rx consumer for the monthly thermostat chart; the mode chosen at construction decides what
 * accept does. Mode 0 only asks the owner fragment to post an update. Any other mode treats the
 * value as JSON, where "x" labels each day and "y.low" holds run-time values. It then redraws the
 * owner's line chart from that JSON and writes the month's total into the label.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChartDataUpdater implements Consumer<Object> {
    /**
     * 0 triggers a refresh; every other value renders the chart.
     */
    public final int mode;
    public final ThermostatMonthChartFragment owner;

    public ChartDataUpdater(ThermostatMonthChartFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object t) {
        switch (mode) {
            case 0:
                owner.postUpdate();
                break;
            default: {
                JsonNode data = (JsonNode) t;
                // The chart is cleared first, so each error path below leaves an empty chart
                // rather than the previous lines.
                owner.binding.lineChart.clear();
                JsonNode xValues = data.path("x");
                JsonNode yValues = data.path("y");
                if (yValues == null) {
                    ViewUtils.showInternalError(owner.getActivity());
                } else {
                    JsonNode lowValues = yValues.path("low");
                    if (xValues != null && lowValues != null) {
                        // Each x label must pair with exactly one low value; a length mismatch
                        // shows the parameter error and draws nothing.
                        if (xValues.size() != lowValues.size()) {
                            ContentUtils.showInvalidParameterError(owner.getActivity());
                        } else {
                            owner.binding.lineChart.getXAxis().setValueFormatter(new DayAxisFormatter2(owner, xValues));
                            ArrayList<Entry> entries = new ArrayList<>();
                            float total = 0.0F;
                            for (int i = 0; i < lowValues.size(); i++) {
                                // JSON null elements read as "0"; for low values ["1.5", "2"] the
                                // loop builds entries (0, 1.5) and (1, 2), and the label shows a
                                // total of 3.5.
                                float value = Float.parseFloat(lowValues.path(i).asText("0"));
                                total += value;
                                entries.add(new Entry(i, value));
                            }
                            owner.binding.labelText.setText(owner.getString(R.string.text_total_month_run_time, Float.valueOf(total)));
                            LineDataSet dataSet = new LineDataSet(entries, String.format("%s(h)", owner.getString(R.string.text_run_time)));
                            dataSet.setColor(ContextCompat.getColor(owner.requireContext(), R.color.theme_color_primary));
                            dataSet.setCircleColor(dataSet.getColor());
                            dataSet.setDrawCircleHole(false);
                            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            dataSet.setDrawValues(false);
                            LineData chartData = new LineData(dataSet);
                            chartData.notifyDataChanged();
                            AxisBase axisLeft = owner.binding.lineChart.getAxisLeft();
                            // The left axis starts at zero, while its maximum is recomputed from
                            // the new data.
                            axisLeft.setAxisMinimum(0.0F);
                            axisLeft.resetAxisMaximum();
                            owner.binding.lineChart.setData(chartData);
                            owner.binding.lineChart.notifyDataSetChanged();
                            // Keeps at least six x units in view when zooming; fitScreen then
                            // resets any earlier zoom so the whole data range shows.
                            owner.binding.lineChart.setVisibleXRangeMinimum(6.0F);
                            owner.binding.lineChart.fitScreen();
                        }
                    } else {
                        ViewUtils.showInternalError(owner.getActivity());
                    }
                }
                break;
            }
        }
    }
}
