/*
 * Handles values emitted to an RxJava Consumer for HeatAndRunTimeMonthFragment, with the mode
 * chosen at construction. Mode 0 only calls postUpdate on the fragment. Any other mode takes a
 * JSON node holding daily x labels and y.low and y.mid hour series, redraws the fragment's line
 * chart from them and shows the monthly totals. The x labels come from HeatingDayAxisFormatter,
 * which indexes the same x array by entry position, so the three arrays must have the same length.
 */
package com.fenmedex.app.fragment;

import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import app.util.ContentUtils;
import app.util.ViewUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class HeatingChartConsumer implements Consumer<Object> {
    /**
     * 0 selects the postUpdate path, and every other value selects chart rendering.
     */
    public final int mode;
    public final HeatAndRunTimeMonthFragment fragment;

    @Override
    public final void accept(Object value) {
        switch (mode) {
            case 0:
                {
                    fragment.postUpdate();
                    break;
                }
            default:
                {
                    HeatAndRunTimeMonthFragment fragment = this.fragment;
                    JsonNode node = (JsonNode) value;
                    ((LineChart) fragment.binding.editMessag).clear();
                    JsonNode xValues = node.path("x");
                    JsonNode yValues = node.path("y");
                    if (yValues == null) {
                        ViewUtils.showInternalError(fragment.getActivity());
                    } else {
                        JsonNode lowValues = yValues.path("low");
                        JsonNode midValues = yValues.path("mid");
                        if (xValues != null && lowValues != null && midValues != null) {
                            // Lengths must match because entry i uses x label i; for example, 30
                            // labels with 29 low values show the invalid-parameter error and draw
                            // nothing.
                            if (xValues.size() == lowValues.size() && xValues.size() == midValues.size()) {
                                ((LineChart) fragment.binding.editMessag).getXAxis().setValueFormatter(new HeatingDayAxisFormatter(fragment, xValues));
                                ArrayList<Entry> heatingEntries = new ArrayList<>();
                                ArrayList<Entry> boilerEntries = new ArrayList<>();
                                float heatingTotal = 0.0F;
                                float boilerTotal = 0.0F;
                                // Example: low ["1.5","2"] with mid ["3","0.5"] gives heating
                                // entries (0,1.5) and (1,2), boiler entries (0,3) and (1,0.5), and
                                // totals of 3.5 for each series.
                                for (int i = 0; i < lowValues.size(); i++) {
                                    // asText turns numeric and string elements alike into text,
                                    // and a missing element reads as "0"; a non-numeric string
                                    // makes parseFloat throw out of accept.
                                    float heatingHours = Float.parseFloat(lowValues.path(i).asText("0"));
                                    heatingTotal += heatingHours;
                                    float x = i;
                                    heatingEntries.add(new Entry(x, heatingHours));
                                    float boilerHours = Float.parseFloat(midValues.path(i).asText("0"));
                                    boilerTotal += boilerHours;
                                    boilerEntries.add(new Entry(x, boilerHours));
                                }
                                ((TextView) fragment.binding.buttonSend)
                                        .setText(fragment.getString(R.string.text_total_monthly_heating_time, Float.valueOf(heatingTotal)));
                                ((TextView) fragment.binding.switchReceiv)
                                        .setText(fragment.getString(R.string.text_total_monthly_boiler_operation_hours,
                                        Float.valueOf(boilerTotal)));
                                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                                // Both series share the same styling, with filled circles,
                                // smoothed cubic curves and no value labels; only the legend text
                                // and colour differ.
                                LineDataSet heatingDataSet = new LineDataSet(heatingEntries, String.format("%s(h)", fragment.getString(R.string.text_heating_time)));
                                ContentUtils.setParsedColor("#5AD8A6", heatingDataSet);
                                heatingDataSet.setDrawCircleHole(false);
                                heatingDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                heatingDataSet.setDrawValues(false);
                                dataSets.add(heatingDataSet);
                                LineDataSet boilerDataSet = new LineDataSet(boilerEntries,
                                        String.format("%s(h)", fragment.getString(R.string.text_boiler_operation_time)));
                                ContentUtils.setParsedColor("#00A4EF", boilerDataSet);
                                boilerDataSet.setDrawCircleHole(false);
                                boilerDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                                boilerDataSet.setDrawValues(false);
                                dataSets.add(boilerDataSet);
                                // notifyDataChanged recomputes the data's minimum and maximum
                                // before the chart receives it.
                                LineData lineData = new LineData(dataSets);
                                lineData.notifyDataChanged();
                                AxisBase axisLeft = ((LineChart) fragment.binding.editMessag).getAxisLeft();
                                // The left axis is pinned at 0 while its maximum returns to
                                // auto-scaling, so the top fits the new data. After setData,
                                // zooming is limited so that at least 6 x units stay visible, and
                                // fitScreen resets any earlier zoom.
                                axisLeft.setAxisMinimum(0.0F);
                                axisLeft.resetAxisMaximum();
                                ((LineChart) fragment.binding.editMessag).setData(lineData);
                                ((LineChart) fragment.binding.editMessag).notifyDataSetChanged();
                                ((LineChart) fragment.binding.editMessag).setVisibleXRangeMinimum(6.0F);
                                ((LineChart) fragment.binding.editMessag).fitScreen();
                            } else {
                                ContentUtils.showInvalidParameterError(fragment.getActivity());
                            }
                        } else {
                            ViewUtils.showInternalError(fragment.getActivity());
                        }
                    }
                    break;
                }
        }
    }

    /**
     * mode picks the branch taken in accept.
     */
    public HeatingChartConsumer(HeatAndRunTimeMonthFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }
}
