/*
 * Feeds a heating-time line chart from an RxJava stream. Kind 0 receives the subscription's
 * Disposable and asks the fragment to post an update, while any other kind receives the JSON
 * response and redraws. The response must hold an x label array and a y object with low and mid
 * arrays of the same length. These become two smoothed lines, heating time from low and boiler
 * operation time from mid, drawn on a y axis that starts at 0. Missing parts show an internal
 * error and a length mismatch shows an invalid-parameter error, both after the chart has been
 * cleared.
 */
package com.fenmedex.app.fragment;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class HeatingTimeLineChartConsumer implements Consumer<Object> {
    public final int kind;
    public final YearChartFragment2 fragment;

    public HeatingTimeLineChartConsumer(YearChartFragment2 fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                BaseFragment baseFragment = this.fragment;
                Disposable disposable = (Disposable) value;
                int chartId = YearChartFragment2.YEAR_CHART_ID;
                baseFragment.postUpdate();
                break;
            default:
                YearChartFragment2 chartFragment = this.fragment;
                JsonNode node = (JsonNode) value;
                ((LineChart) chartFragment.binding.editMessag).clear();
                // Only y is checked on its own here; x is checked together with low and mid below.
                JsonNode xNode = node.get("x");
                JsonNode yNode = node.get("y");
                if (yNode == null) {
                    ViewUtils.showInternalError(chartFragment.getActivity());
                } else {
                    JsonNode lowNode = yNode.get("low");
                    JsonNode midNode = yNode.get("mid");
                    if (xNode != null && lowNode != null && midNode != null) {
                        // All three arrays must match in length; for example, 12 x labels need 12
                        // low and 12 mid values.
                        if (xNode.size() == lowNode.size() && xNode.size() == midNode.size()) {
                            AxisBase xAxis = ((LineChart) chartFragment.binding.editMessag).getXAxis();
                            xAxis.setGranularityEnabled(true);
                            // Axis labels come from a formatter built on the fragment and the x
                            // array.
                            xAxis.setValueFormatter(new DayLabelFormatter(chartFragment, xNode));
                            ArrayList<Entry> lowEntries = new ArrayList<>();
                            ArrayList<Entry> midEntries = new ArrayList<>();

                            for (int index = 0; index < lowNode.size(); ++index) {
                                // Each element is read as text, with "0" used for a null node, and
                                // then parsed. Text that is not a number makes Float.parseFloat
                                // throw NumberFormatException out of accept. Values are used
                                // unscaled, and the legend labels them in hours.
                                String text = lowNode.path(index).asText("0");


                                float lowValue = Float.parseFloat(text);
                                lowEntries.add(new Entry((float) index, lowValue));
                                text = midNode.path(index).asText("0");

                                float midValue = Float.parseFloat(text);
                                midEntries.add(new Entry((float) index, midValue));
                            }

                            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                            LineDataSet lowSet = new LineDataSet(lowEntries, String.format("%s(h)",
                                    chartFragment.getString(R.string.text_heating_time)));
                            // Fixed colours, not arguments, tell the two lines apart.
                            ContentUtils.setParsedColor("#5AD8A6", lowSet);
                            lowSet.setDrawCircleHole(false);
                            // Cubic Bezier mode smooths the line between points; circles are drawn
                            // solid and values are hidden.
                            lowSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            lowSet.setDrawValues(false);
                            dataSets.add(lowSet);
                            LineDataSet midSet = new LineDataSet(midEntries, String.format("%s(h)",
                                    chartFragment.getString(R.string.text_boiler_operation_time)));
                            ContentUtils.setParsedColor("#00A4EF", midSet);
                            midSet.setDrawCircleHole(false);
                            midSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            midSet.setDrawValues(false);
                            dataSets.add(midSet);
                            LineData lineData = new LineData(dataSets);
                            lineData.notifyDataChanged();
                            AxisBase axisLeft = ((LineChart) chartFragment.binding.editMessag).getAxisLeft();
                            // The y axis starts at 0, and its maximum is recalculated from the new
                            // data.
                            axisLeft.setAxisMinimum(0.0F);
                            axisLeft.resetAxisMaximum();
                            ((LineChart) chartFragment.binding.editMessag).setData(lineData);
                            ((LineChart) chartFragment.binding.editMessag).notifyDataSetChanged();
                            ((LineChart) chartFragment.binding.editMessag).setVisibleXRangeMinimum(6.0F);
                            ((LineChart) chartFragment.binding.editMessag).fitScreen();
                        } else {
                            // Reached when the low or mid array length differs from x.
                            ContentUtils.showInvalidParameterError(chartFragment.getActivity());
                        }

                    } else {
                        // Reached when x, low or mid is missing even though y exists.
                        ViewUtils.showInternalError(chartFragment.getActivity());
                    }
                }
        }

    }
}
