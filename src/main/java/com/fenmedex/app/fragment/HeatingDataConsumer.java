/*
 * Turns a year of heating statistics into a two-line chart on YearLineChartFragment, acting as an
 * RxJava Consumer whose action code picks the job. Action 0 receives the subscription's Disposable
 * and calls postUpdate; any other action receives the JsonNode response. From the response it
 * reads day labels from x and two series from y, low and mid, each of which must be as long as x.
 * Each series is summed into a total shown in its own text view and drawn as a smooth line.
 */
package com.fenmedex.app.fragment;

import android.widget.TextView;

import app.device.ui.BaseFragment;
import app.util.ContentUtils;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class HeatingDataConsumer implements Consumer<Object> {
    public final int action;
    public final YearLineChartFragment fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                BaseFragment baseFragment = this.fragment;
                Disposable disposable = (Disposable) obj;
                int defaultType = YearLineChartFragment.DEFAULT_TYPE;
                baseFragment.postUpdate();
                return;
            default:
                YearLineChartFragment yearLineChartFragment = this.fragment;
                JsonNode jsonNode = (JsonNode) obj;
                ((LineChart) yearLineChartFragment.binding.secondView).clear();
                JsonNode xValues = jsonNode.path("x");
                JsonNode yValues = jsonNode.path("y");
                if (yValues == null) {
                    ViewUtils.showInternalError(yearLineChartFragment.getActivity());
                    return;
                }
                JsonNode lowValues = yValues.path("low");
                JsonNode midValues = yValues.path("mid");
                if (xValues == null || lowValues == null || midValues == null) {
                    ViewUtils.showInternalError(yearLineChartFragment.getActivity());
                    return;
                }
                // Both series must match the label count, so each index has a label, a heating
                // value and a boiler value.
                if (xValues.size() != lowValues.size() || xValues.size() != midValues.size()) {
                    ContentUtils.showInvalidParameterError(yearLineChartFragment.getActivity());
                    return;
                }
                ((LineChart) yearLineChartFragment.binding.secondView).getXAxis().setValueFormatter(new DayAxisFormatter(yearLineChartFragment, xValues));
                ArrayList<Entry> heatingEntries = new ArrayList<>();
                ArrayList<Entry> boilerEntries = new ArrayList<>();
                float heatingTotal = 0.0f;
                float boilerTotal = 0.0f;
                // One loop fills both series; it runs over the low array, which the check above
                // makes exactly as long as the mid array.
                for (int i = 0; i < lowValues.size(); i++) {
                    // Values are read as text and parsed, so numbers and numeric strings both
                    // work; a missing element counts as 0, and any other text throws
                    // NumberFormatException.
                    float heating = Float.parseFloat(lowValues.path(i).asText("0"));
                    heatingTotal += heating;
                    heatingEntries.add(new Entry(i, heating));
                    float boiler = Float.parseFloat(midValues.path(i).asText("0"));
                    boilerTotal += boiler;
                    boilerEntries.add(new Entry(i, boiler));
                }
                ((TextView) yearLineChartFragment.binding.thirdView).setText(yearLineChartFragment.getString(R.string.text_total_annual_heating_time, Float.valueOf(heatingTotal)));
                ((TextView) yearLineChartFragment.binding.fifthView).setText(yearLineChartFragment.getString(R.string.text_total_annual_boiler_operation_hours, Float.valueOf(boilerTotal)));
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                // Each label appends an hours unit to its title string; both lines use fixed
                // colours, solid dots and cubic curves without value labels.
                LineDataSet heatingDataSet = new LineDataSet(heatingEntries, String.format("%s(h)", yearLineChartFragment.getString(R.string.text_heating_time)));
                ContentUtils.setParsedColor("#5AD8A6", heatingDataSet);
                heatingDataSet.setDrawCircleHole(false);
                heatingDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                heatingDataSet.setDrawValues(false);
                dataSets.add(heatingDataSet);
                LineDataSet boilerDataSet = new LineDataSet(boilerEntries, String.format("%s(h)", yearLineChartFragment.getString(R.string.text_boiler_operation_time)));
                ContentUtils.setParsedColor("#00A4EF", boilerDataSet);
                boilerDataSet.setDrawCircleHole(false);
                boilerDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                boilerDataSet.setDrawValues(false);
                dataSets.add(boilerDataSet);
                LineData lineData = new LineData(dataSets);
                lineData.notifyDataChanged();
                ((LineChart) yearLineChartFragment.binding.secondView).getAxisLeft().setAxisMinimum(0.0f);
                ((LineChart) yearLineChartFragment.binding.secondView).getAxisLeft().resetAxisMaximum();
                ((LineChart) yearLineChartFragment.binding.secondView).setData(lineData);
                ((LineChart) yearLineChartFragment.binding.secondView).notifyDataSetChanged();
                ((LineChart) yearLineChartFragment.binding.secondView).setVisibleXRangeMinimum(6.0f);
                ((LineChart) yearLineChartFragment.binding.secondView).fitScreen();
                return;
        }
    }

    public HeatingDataConsumer(YearLineChartFragment yearLineChartFragment, int action) {
        this.action = action;
        this.fragment = yearLineChartFragment;
    }
}
