/*
 * Turns one chart response into a monthly bar chart on FragmentDeviceElectricityDataBarChartMonth.
 * A consumer built with kind 0 does none of that and only asks the fragment to post an update. The
 * response must carry an "x" array. The fragment's arguments decide whether the "y_hot" and
 * "y_cool" series are drawn, and the plain "y" series is used when neither gives a data set. Each
 * series is scaled by 0.01, added into the monthly total text and handed to the chart, with bars
 * grouped side by side when two series are present.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.oure.R;

import java.util.ArrayList;

import app.util.ContentUtils;
import app.util.ViewUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class ElectricityMonthChartConsumer implements Consumer<Object> {

    @Override
    public final void accept(Object event) {
        // kind sets the consumer's role: 0 ignores the event and calls fragment.postUpdate(), and
        // any other value treats the event as a JsonNode chart response.
        if (kind == 0) {
            fragment.postUpdate();
            return;
        }
        FragmentDeviceElectricityDataBarChartMonth fragment = this.fragment;
        JsonNode node = (JsonNode) event;
        // The chart is cleared before any check, so an error return below leaves it empty instead
        // of still showing the previous data.
        fragment.binding.chart.clear();
        Bundle toShow = fragment.getArguments();
        boolean hasHot = false;
        boolean hasCool = false;
        if (toShow != null) {
            hasHot = toShow.getBoolean("e_show_hot", false);
            hasCool = toShow.getBoolean("e_show_cool", false);
        }
        // 总数据和分项数据
        JsonNode xNode = node.path("x");
        // path() returns a missing node rather than null, so a response without "x" is caught here
        // and reported as an internal error.
        if (xNode.isMissingNode()) {
            ViewUtils.showInternalError(fragment.getActivity());
            return;
        }
        // Stops quietly once the fragment has no context, because the colour lookups below call
        // requireContext().
        if (fragment.getContext() == null) {
            return;
        }
        // sum gathers the scaled values of every series drawn, so with both hot and cool shown the
        // total is hot plus cool.
        float sum = 0;
        ArrayList dataSets = new ArrayList<>();//所有的数据
        if (hasHot) {
            JsonNode yNode = node.get("y_hot");
            if (yNode != null) {
                // Each series needs exactly one value per x label; a length mismatch reports an
                // invalid-parameter error and nothing is drawn.
                if (xNode.size() != yNode.size()) {
                    ContentUtils.showInvalidParameterError(fragment.getActivity());
                    return;
                }
                ArrayList<BarEntry> entries = new ArrayList<>();
                for (int i = 0; i < yNode.size(); i++) {
                    // Raw values are divided by 100, so 1234 becomes 12.34; a missing or
                    // non-numeric element counts as 0.
                    float value = (float)(yNode.path(i).asDouble(0) * 0.01F);
                    entries.add(new BarEntry(i, value));
                    sum += value;
                }
                String label = String.format("%s (%s)", toShow.getString("hotTitle"), toShow.getString("hotUnit"));
                BaseDataSet dataSet = new BarDataSet(entries, label);
                // The colour comes from the "hotColor" argument and falls back to the theme
                // primary colour.
                int color = toShow.getInt("hotColor", ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary));
                dataSet.setColor(color);
                dataSet.setValueTextColor(dataSet.getColor());
                dataSet.setDrawValues(false);
                dataSets.add(dataSet);
            }
        }

        if(hasCool){
            JsonNode yNode = node.get("y_cool");
            if (yNode != null) {
                if (xNode.size() != yNode.size()) {
                    ContentUtils.showInvalidParameterError(fragment.getActivity());
                    return;
                }
                ArrayList<BarEntry> entries = new ArrayList<>();
                for (int i = 0; i < yNode.size(); i++) {
                    float value = (float)(yNode.path(i).asDouble(0) * 0.01F);
                    entries.add(new BarEntry(i, value));
                    sum += value;
                }
                String label = String.format("%s (%s)", toShow.getString("coolTitle"), toShow.getString("coolUnit"));
                BaseDataSet dataSet = new BarDataSet(entries, label);
                int color = toShow.getInt("coolColor", ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary));
                dataSet.setColor(color);
                dataSet.setValueTextColor(dataSet.getColor());
                dataSet.setDrawValues(false);
                dataSets.add(dataSet);
            }
        }
        // 没有分项数据时使用总数据
        if(dataSets.size() < 1){
            // Reached when neither flag is set or neither key is in the response; sum is reset so
            // the total reflects only this series.
            JsonNode yNode = node.path("y");
            if (yNode == null) {
                ViewUtils.showInternalError(fragment.getActivity());
                return;
            }
            if (xNode.size() != yNode.size()) {
                ContentUtils.showInvalidParameterError(fragment.getActivity());
                return;
            }
            ArrayList<BarEntry> entries = new ArrayList<>();
            sum = 0;
            for (int i = 0; i < yNode.size(); i++) {
                float value = (float)(yNode.path(i).asDouble(0) * 0.01F);
                sum += value;
                entries.add(new BarEntry(i, value));
            }

            BaseDataSet dataSet = new BarDataSet(entries,
                    String.format("%s (kW·h)", fragment.getString(R.string.text_total_electricity))
            );
            dataSet.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary));
            dataSet.setValueTextColor(dataSet.getColor());
            dataSet.setDrawValues(false);
            dataSets.add(dataSet);
        }

        // 设置总数
        fragment.binding.textTotal.setText(fragment.getString(R.string.text_total_monthly_electricity, sum));
        // 获取x轴
        AxisBase xAxis = fragment.binding.chart.getXAxis();
        // A single series uses bars half an x unit wide. With k series the width becomes 1/(k+1),
        // so 1/3 for two. groupBars below uses that same value as group space with no bar space,
        // so each group fills 2 × 1/3 + 1/3 = 1 unit. That matches the axis range of 0 to the
        // label count, with labels centred.
        float n = .5f;
        if(dataSets.size() >= 2){
            // 设置分组参数
            n = 1f / (dataSets.size() + 1);  //每组数据所占用的横坐标
            xAxis.setAxisMinimum(0f);
            xAxis.setAxisMaximum(xNode.size());
            xAxis.setCenterAxisLabels(true);
        }
        // 设置X轴的数据格式化
        xAxis.setValueFormatter(new ElectricityDayAxisFormatter(fragment, xNode));

        BarData data = new BarData(dataSets);
        data.notifyDataChanged();
        data.setBarWidth(n);
        data.setValueFormatter(new TwoDecimalValueFormatter2());
        // 设置Y坐标
        AxisBase yAxis = fragment.binding.chart.getAxisLeft();
        yAxis.setAxisMinimum(0f);
        yAxis.resetAxisMaximum();
        //设置图表数据
        fragment.binding.chart.setData(data);
        fragment.binding.chart.notifyDataSetChanged();

        if(dataSets.size() >= 2){
            // groupBars works on the data already attached to the chart, so it has to follow
            // setData.
            fragment.binding.chart.groupBars(0F, n, 0f);
        }

        // Keeps at least six x units visible when zooming in, then resets any zoom so the whole
        // chart is shown.
        fragment.binding.chart.setVisibleXRangeMinimum(6f);
        fragment.binding.chart.fitScreen();
    }

    public final int kind;
    public final FragmentDeviceElectricityDataBarChartMonth fragment;

    public ElectricityMonthChartConsumer(FragmentDeviceElectricityDataBarChartMonth fragment, int type) {
        this.kind = type;
        this.fragment = fragment;
    }
}
