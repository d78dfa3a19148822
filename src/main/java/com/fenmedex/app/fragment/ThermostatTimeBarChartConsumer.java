/*
 * Feeds a yearly thermostat time bar chart from an RxJava stream. Kind 0 receives the
 * subscription's Disposable and asks the fragment to post an update, and any other kind receives
 * the JSON response and draws. Fragment arguments choose which of the low, mid and high series
 * appear and may supply their titles and colours. Each chosen series is read from y, checked
 * against the length of x and turned into one bar set, in that order. Two or more sets are grouped
 * side by side and the legend gains a leading title entry, while a single set keeps plain
 * half-width bars.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ThermostatTimeBarChartConsumer implements Consumer<Object> {
    public final int kind;
    public final FragmentDeviceThermostatTimeBarChartYears fragment;

    public ThermostatTimeBarChartConsumer(FragmentDeviceThermostatTimeBarChartYears fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                BaseFragment baseFragment = this.fragment;
                Disposable disposable = (Disposable) value;
                int defaultTab = FragmentDeviceThermostatTimeBarChartYears.DEFAULT_TAB;
                baseFragment.postUpdate();
                break;
            default:
                FragmentDeviceThermostatTimeBarChartYears chartFragment = this.fragment;
                JsonNode node = (JsonNode) value;
                int tab = FragmentDeviceThermostatTimeBarChartYears.DEFAULT_TAB;
                // Without arguments every flag stays false, so the arguments.getString and getInt
                // calls below run only when arguments exist.
                Bundle arguments = chartFragment.getArguments();
                boolean showLow = false;
                boolean showMid = false;
                boolean showHigh = false;
                if (arguments != null) {
                    showLow = arguments.getBoolean("show_low", false);
                    showMid = arguments.getBoolean("show_mid", false);
                    showHigh = arguments.getBoolean("show_high", false);
                }

                // A missing x or y shows an internal error and draws nothing new.
                JsonNode xNode = node.get("x");
                if (xNode == null) {
                    ViewUtils.showInternalError(chartFragment.getActivity());
                } else {
                    JsonNode yNode = node.get("y");
                    if (yNode == null) {
                        ViewUtils.showInternalError(chartFragment.getActivity());
                    } else {

                        ArrayList sets = new ArrayList();
                        if (showLow) {
                            JsonNode lowNode = yNode.get("low");
                            // A requested series that is missing from y stops the whole redraw,
                            // not just this series.
                            if (lowNode == null) {
                                ViewUtils.showInternalError(chartFragment.getActivity());
                                return;
                            }

                            // Each series needs one value per x label; for 7 labels and 6 low
                            // values the mismatch error is shown and nothing is drawn.
                            if (xNode.size() != lowNode.size()) {
                                ContentUtils.showInvalidParameterError(chartFragment.getActivity());
                                return;
                            }
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (int index = 0; index < lowNode.size(); ++index) {
                                // Values are parsed from text without scaling. A non-numeric
                                // element, including a JSON null whose text is null, makes
                                // Float.parseFloat throw NumberFormatException.
                                String text = lowNode.path(index).asText();
                                float entryValue = Float.parseFloat(text);
                                entries.add(new BarEntry((float) index, entryValue));
                            }

                            // The low_title argument overrides the built-in low-speed label, and
                            // low_color falls back to the theme's primary colour.
                            BaseDataSet dataSet = new BarDataSet(entries, arguments.getString("low_title", chartFragment.getString(R.string.low_speed)));
                            int color = arguments.getInt("low_color", ContextCompat.getColor(chartFragment.requireContext(), R.color.theme_color_primary));
                            dataSet.setColor(color);
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            sets.add(dataSet);
                        }

                        // Series are appended low, then mid, then high, which fixes their order
                        // within each bar group and in the legend.
                        if (showMid) {
                            JsonNode midNode = yNode.get("mid");
                            if (midNode == null) {
                                ViewUtils.showInternalError(chartFragment.getActivity());
                                return;
                            }

                            if (xNode.size() != midNode.size()) {
                                ContentUtils.showInvalidParameterError(chartFragment.getActivity());
                                return;
                            }
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (int index = 0; index < midNode.size(); ++index) {
                                String text = midNode.path(index).asText();
                                float entryValue = Float.parseFloat(text);
                                entries.add(new BarEntry((float) index, entryValue));
                            }

                            BaseDataSet dataSet = new BarDataSet(entries, arguments.getString("mid_title", chartFragment.getString(R.string.intermediate_speed)));
                            int color = arguments.getInt("mid_color", ContextCompat.getColor(chartFragment.requireContext(), R.color.theme_color_primary));
                            dataSet.setColor(color);
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            sets.add(dataSet);
                        }

                        if (showHigh) {
                            JsonNode highNode = yNode.get("high");
                            if (highNode == null) {
                                ViewUtils.showInternalError(chartFragment.getActivity());
                                return;
                            }

                            if (xNode.size() != highNode.size()) {
                                ContentUtils.showInvalidParameterError(chartFragment.getActivity());
                                return;
                            }
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (int index = 0; index < highNode.size(); ++index) {
                                float entryValue = Float.parseFloat(highNode.path(index).asText());
                                entries.add(new BarEntry((float) index, entryValue));
                            }

                            // The high series follows the same rules, using its own high_title and
                            // high_color keys.
                            BaseDataSet dataSet = new BarDataSet(entries, arguments.getString("high_title", chartFragment.getString(R.string.text_high_speed)));
                            int color = arguments.getInt("high_color", ContextCompat.getColor(chartFragment.requireContext(), R.color.theme_color_primary));
                            dataSet.setColor(color);
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            sets.add(dataSet);
                        }

                        AxisBase xAxis = chartFragment.binding.chart.getXAxis();
                        float barWidth = 0.5F;
                        if (sets.size() >= 2) {
                            // With n sets, each bar is 1/(n+1) wide and the group space equals one
                            // bar, so each group is exactly one x unit: for 3 sets, 3 × 0.25 +
                            // 0.25 = 1. The axis then spans 0 to the label count, with centred
                            // labels.
                            barWidth = 1.0F / (float) (sets.size() + 1);
                            xAxis.setAxisMinimum(0.0F);
                            xAxis.setAxisMaximum((float) xNode.size());
                            xAxis.setCenterAxisLabels(true);
                        }

                        xAxis.setGranularityEnabled(true);
                        // Axis labels are taken from the x array, looked up by bar index.
                        xAxis.setValueFormatter(new NodeTextFormatter(xNode));
                        BarData barData = new BarData(sets);
                        barData.setBarWidth(barWidth);
                        barData.notifyDataChanged();
                        AxisBase axisLeft = chartFragment.binding.chart.getAxisLeft();
                        axisLeft.setAxisMinimum(0.0F);
                        axisLeft.resetAxisMaximum();
                        chartFragment.binding.chart.setData(barData);
                        chartFragment.binding.chart.notifyDataSetChanged();
                        if (sets.size() >= 2) {
                            // Prepend a title entry to the legend of grouped bars
                            Legend legend = chartFragment.binding.chart.getLegend();
                            // resetCustom returns the legend to computed entries before any new
                            // custom list is built.
                            legend.resetCustom();
                            LegendEntry[] entries = legend.getEntries();
                            // The title is added only when the legend holds one entry per set;
                            // otherwise the legend is left as it is. For 3 sets this builds a
                            // 4-entry array, with the title at index 0 and the sets at 1 to 3.
                            if (entries.length == sets.size()) {
                                LegendEntry[] customEntries = new LegendEntry[sets.size() + 1];
                                // The title entry sets only a label, and it is placed ahead of the
                                // series entries.
                                LegendEntry titleEntry = new LegendEntry();
                                titleEntry.label = chartFragment.getString(R.string.text_run_time_and_unit);
                                customEntries[0] = titleEntry;
                                System.arraycopy(entries, 0, customEntries, 1, entries.length);
                                legend.setCustom(customEntries);
                            }

                            // Grouping runs after setData because groupBars repositions the bars
                            // already on the chart, starting at x 0 with no space between bars.
                            chartFragment.binding.chart.groupBars(0F, barWidth, 0.0F);
                        }

                        // Zooming in can never show fewer than 6 x units, and fitScreen resets any
                        // zoom after each redraw.
                        chartFragment.binding.chart.setVisibleXRangeMinimum(6.0F);
                        chartFragment.binding.chart.fitScreen();
                    }
                }
        }

    }
}
