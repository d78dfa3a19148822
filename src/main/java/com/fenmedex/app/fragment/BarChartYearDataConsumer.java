/*
 * Renders a year of electricity readings as a bar chart on
 * FragmentDeviceElectricityDataBarChartYear, acting as an RxJava Consumer whose action code picks
 * the job. With action 0 it receives the Disposable when a request is subscribed and calls
 * postUpdate on the fragment; any other action receives the JsonNode response and rebuilds the
 * chart. The fragment's arguments choose between separate y_hot and y_cool series or a single y
 * series, and every series must have one value per entry in the x array. The summed, scaled values
 * are also written to the fragment's total text.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import android.os.Bundle;

import app.device.ui.BaseFragment;
import app.util.ContentUtils;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class BarChartYearDataConsumer implements Consumer<Object> {
    /**
     * Selects the branch in accept: 0 handles the subscription Disposable, and any other value
     * handles the response JSON.
     */
    public final int action;
    /**
     * Fragment whose binding, arguments and resources are read and whose chart is rewritten on
     * each response.
     */
    public final FragmentDeviceElectricityDataBarChartYear fragment;

    @Override
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                BaseFragment baseFragment = this.fragment;
                Disposable disposable = (Disposable) obj;
                int defaultFlag = FragmentDeviceElectricityDataBarChartYear.DEFAULT_FLAG;
                // The Disposable itself is not kept; the subscription only triggers postUpdate on
                // the fragment.
                baseFragment.postUpdate();
                return;
            default:
                FragmentDeviceElectricityDataBarChartYear fragmentDeviceElectricityDataBarChartYear = this.fragment;
                JsonNode jsonNode = (JsonNode) obj;
                // Clearing first means that an early return below leaves an empty chart rather
                // than the previous data.
                fragmentDeviceElectricityDataBarChartYear.binding.chart.clear();
                Bundle bundle = fragmentDeviceElectricityDataBarChartYear.getArguments();
                // Both flags default to false when the fragment has no arguments, so the bundle
                // reads inside the hot and cool branches only run with a non-null bundle.
                boolean showHot = bundle != null ? bundle.getBoolean("e_show_hot", false) : false;
                boolean showCool = bundle != null ? bundle.getBoolean("e_show_cool", false) : false;
                // The x array is required: it sets how many values each series must have and the
                // axis length when bars are grouped.
                JsonNode xValues = jsonNode.get("x");
                if (xValues == null) {
                    ViewUtils.showInternalError(fragmentDeviceElectricityDataBarChartYear.getActivity());
                    return;
                }
                // Colours below are resolved through requireContext, so a detached fragment stops
                // here without touching the chart further.
                if (fragmentDeviceElectricityDataBarChartYear.getContext() == null) {
                    return;
                }
                // Collects one BarDataSet per series shown; its size decides the bar width and
                // whether bars are grouped.
                ArrayList arrayList = new ArrayList();
                // Sum of the scaled values from every series added, shown later in the total text.
                float total = 0.0f;
                JsonNode hotValues;
                if (showHot && (hotValues = jsonNode.get("y_hot")) != null) {
                    // A length mismatch with x aborts the whole update, even if other series would
                    // be valid.
                    if (xValues.size() != hotValues.size()) {
                        ContentUtils.showInvalidParameterError(fragmentDeviceElectricityDataBarChartYear.getActivity());
                        return;
                    }
                    ArrayList<BarEntry> hotEntries = new ArrayList<>();
                    for (int i = 0; i < hotValues.size(); i++) {
                        // Raw readings are scaled by about 0.01, and missing or non-numeric
                        // elements count as 0; for example 1234 becomes about 12.34.
                        float value = (float) (hotValues.path(i).asDouble(0.0d) * 0.009999999776482582d);
                        hotEntries.add(new BarEntry(i, value));
                        total += value;
                    }
                    // The legend label joins the title and unit from the arguments, so a title Hot
                    // with unit kWh gives "Hot (kWh)".
                    BaseDataSet hotDataSet = new BarDataSet(hotEntries, String.format("%s (%s)", bundle.getString("hotTitle"), bundle.getString("hotUnit")));
                    // Uses the colour passed as hotColor, falling back to the theme's primary
                    // colour; value labels reuse that colour but are hidden.
                    hotDataSet.setColor(bundle.getInt("hotColor", ContextCompat.getColor(fragmentDeviceElectricityDataBarChartYear.requireContext(), R.color.theme_color_primary)));
                    hotDataSet.setValueTextColor(hotDataSet.getColor());
                    hotDataSet.setDrawValues(false);
                    arrayList.add(hotDataSet);
                }
                // Cool readings follow the same rules as hot ones: length checked against x,
                // values scaled by about 0.01 and added to the same total.
                if (showCool) {
                    JsonNode coolValues = jsonNode.path("y_cool");
                    if (coolValues != null) {
                        if (xValues.size() != coolValues.size()) {
                            ContentUtils.showInvalidParameterError(fragmentDeviceElectricityDataBarChartYear.getActivity());
                            return;
                        }
                        ArrayList<BarEntry> coolEntries = new ArrayList<>();
                        for (int i = 0; i < coolValues.size(); i++) {
                            float value = (float) (coolValues.path(i).asDouble(0.0d) * 0.009999999776482582d);
                            coolEntries.add(new BarEntry(i, value));
                            total += value;
                        }
                        BaseDataSet coolDataSet = new BarDataSet(coolEntries, String.format("%s (%s)", bundle.getString("coolTitle"), bundle.getString("coolUnit")));
                        coolDataSet.setColor(bundle.getInt("coolColor", ContextCompat.getColor(fragmentDeviceElectricityDataBarChartYear.requireContext(), R.color.theme_color_primary)));
                        coolDataSet.setValueTextColor(coolDataSet.getColor());
                        coolDataSet.setDrawValues(false);
                        arrayList.add(coolDataSet);
                    }
                }
                // When neither optional series was added, the plain y array is charted as a single
                // total series instead.
                if (arrayList.size() < 1) {
                    JsonNode yValues = jsonNode.path("y");
                    if (yValues == null) {
                        ViewUtils.showInternalError(fragmentDeviceElectricityDataBarChartYear.getActivity());
                        return;
                    }
                    if (xValues.size() != yValues.size()) {
                        ContentUtils.showInvalidParameterError(fragmentDeviceElectricityDataBarChartYear.getActivity());
                        return;
                    }
                    ArrayList<BarEntry> entries = new ArrayList<>();
                    total = 0.0f;
                    for (int i = 0; i < yValues.size(); i++) {
                        float value = (float) (yValues.path(i).asDouble(0.0d) * 0.009999999776482582d);
                        total += value;
                        entries.add(new BarEntry(i, value));
                    }
                    // This series has a fixed kW·h unit in its label and always uses the theme's
                    // primary colour.
                    BaseDataSet totalDataSet = new BarDataSet(entries, String.format("%s (kW·h)", fragmentDeviceElectricityDataBarChartYear.getString(R.string.text_total_electricity)));
                    totalDataSet.setColor(ContextCompat.getColor(fragmentDeviceElectricityDataBarChartYear.requireContext(), R.color.theme_color_primary));
                    totalDataSet.setValueTextColor(totalDataSet.getColor());
                    totalDataSet.setDrawValues(false);
                    arrayList.add(totalDataSet);
                }
                // The total is formatted through a string resource that takes one float argument.
                fragmentDeviceElectricityDataBarChartYear.binding.textTotal.setText(fragmentDeviceElectricityDataBarChartYear.getString(R.string.text_total_annual_electricity, Float.valueOf(total)));
                AxisBase xAxis = fragmentDeviceElectricityDataBarChartYear.binding.chart.getXAxis();
                // A single series keeps its bars half an x unit wide.
                float size = 0.5f;
                // With n series each bar gets 1/(n+1) of a unit and the axis spans 0 to the number
                // of x values, with labels centred on each group; two series, for example, give
                // bars of 1/3 each.
                if (arrayList.size() >= 2) {
                    size = 1.0f / (arrayList.size() + 1);
                    xAxis.setAxisMinimum(0.0f);
                    xAxis.setAxisMaximum(xValues.size());
                    xAxis.setCenterAxisLabels(true);
                }
                // Labels come from the month array by bar index, so index 0 shows the first array
                // entry.
                xAxis.setValueFormatter(new IndexAxisValueFormatter(fragmentDeviceElectricityDataBarChartYear.getResources().getStringArray(R.array.array_month)));
                BarData barData = new BarData(arrayList);
                barData.notifyDataChanged();
                // Bar width is set on the data before groupBars, which reads it to lay out each
                // group.
                barData.setBarWidth(size);
                barData.setValueFormatter(new ChartValueFormatter());
                // The left axis starts at zero and its maximum is recalculated from the new data.
                AxisBase axisLeft = fragmentDeviceElectricityDataBarChartYear.binding.chart.getAxisLeft();
                axisLeft.setAxisMinimum(0.0f);
                axisLeft.resetAxisMaximum();
                fragmentDeviceElectricityDataBarChartYear.binding.chart.setData(barData);
                fragmentDeviceElectricityDataBarChartYear.binding.chart.notifyDataSetChanged();
                // groupBars starts at x 0 with group space equal to the bar width and no space
                // between bars, so a group of n bars spans n/(n+1) + 1/(n+1) = 1 unit, one per x
                // value; it runs after setData because it works on the chart's current data.
                if (arrayList.size() >= 2) {
                    fragmentDeviceElectricityDataBarChartYear.binding.chart.groupBars(0F, size, 0.0f);
                }
                // Shows at least six x units at once, then resets any zoom so the new data is seen
                // whole.
                fragmentDeviceElectricityDataBarChartYear.binding.chart.setVisibleXRangeMinimum(6.0f);
                fragmentDeviceElectricityDataBarChartYear.binding.chart.fitScreen();
                return;
        }
    }

    public BarChartYearDataConsumer(FragmentDeviceElectricityDataBarChartYear fragmentDeviceElectricityDataBarChartYear, int action) {
        this.action = action;
        this.fragment = fragmentDeviceElectricityDataBarChartYear;
    }
}
