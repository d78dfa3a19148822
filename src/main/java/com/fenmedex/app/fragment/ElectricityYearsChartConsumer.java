/*
 * Feeds a yearly electricity bar chart from an RxJava stream, and kind chooses the role. Kind 0
 * receives the subscription's Disposable and asks the fragment to post an update. Any other kind
 * receives the JSON response and redraws the chart. Drawing reads the fragment's arguments to
 * decide whether a hot series, a cool series or both are shown. It falls back to a single total
 * series when neither produces a set, then sizes, groups and zooms the bars. Each series must have
 * as many points as there are x labels; otherwise an error is shown and the chart stays cleared.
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
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ElectricityYearsChartConsumer implements Consumer<Object> {
    public final int kind;
    public final FragmentDeviceElectricityDataBarChartYears fragment;

    public ElectricityYearsChartConsumer(FragmentDeviceElectricityDataBarChartYears fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {
        switch (this.kind) {
            case 0:
                BaseFragment baseFragment = this.fragment;
                Disposable disposable = (Disposable) value;
                int flag = FragmentDeviceElectricityDataBarChartYears.DEFAULT_FLAG;
                // The value is a Disposable, so this branch acts on the subscription itself rather
                // than on data; the Disposable is not kept.
                baseFragment.postUpdate();
                break;
            default:
                FragmentDeviceElectricityDataBarChartYears chartFragment = this.fragment;
                JsonNode node = (JsonNode) value;
                // Cleared first, so every error path below leaves an empty chart instead of the
                // previous data.
                chartFragment.binding.chart.clear();

                boolean bShowHot = false;
                boolean bShowCool = false;
                // Without arguments both flags stay false, which also means the
                // arguments.getString and getInt calls below run only with non-null arguments.
                Bundle arguments = chartFragment.getArguments();
                if (arguments != null) {
                    bShowHot = arguments.getBoolean("e_show_hot", false);
                    bShowCool = arguments.getBoolean("e_show_cool", false);
                }

                // An absent "x" shows the internal error and an absent "y_hot" skips the hot
                // series. "y_cool" and "y" are read with path, so an absent one has size 0 and the
                // size comparison below catches the mismatch.
                JsonNode xNode = node.get("x");
                if (xNode == null) {
                    ViewUtils.showInternalError(chartFragment.getActivity());
                } else if (chartFragment.getContext() != null) {
                    ArrayList sets = new ArrayList();
                    int index;
                    if (bShowHot) {
                        JsonNode yNode = node.get("y_hot");
                        if (yNode != null) {
                            // Returning after the error means a mismatched hot series also
                            // suppresses the cool and total series.
                            if (xNode.size() != yNode.size()) {
                                ContentUtils.showInvalidParameterError(chartFragment.getActivity());
                                return;
                            }
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (index = 0; index < yNode.size(); ++index) {
                                // Raw values are scaled by 0.01, so 1250 becomes 12.5; a
                                // non-numeric or null element reads as 0. Index i becomes the x
                                // position, which lines each bar up with the i-th x label.
                                float entryValue = (float) (yNode.path(index).asDouble(0.0) * 0.01F);
                                entries.add(new BarEntry((float) index, entryValue));
                            }

                            // A missing title or unit argument formats as the text null inside the
                            // legend label.
                            BaseDataSet dataSet = new BarDataSet(entries, String.format("%s (%s)",
                                    arguments.getString("hotTitle"),
                                    arguments.getString("hotUnit")
                            ));
                            // An absent hotColor argument falls back to the theme's primary
                            // colour; the value text uses the same colour even though values are
                            // not drawn.
                            dataSet.setColor(arguments.getInt("hotColor",
                                    ContextCompat.getColor(chartFragment.requireContext(), R.color.theme_color_primary)));
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            sets.add(dataSet);
                        }
                    }

                    // Built after the hot series, so when both are shown the hot bar comes first
                    // in each group.
                    if (bShowCool) {
                        JsonNode yNode = node.path("y_cool");
                        if (yNode != null) {
                            if (xNode.size() != yNode.size()) {
                                ContentUtils.showInvalidParameterError(chartFragment.getActivity());
                                return;
                            }
                            ArrayList<BarEntry> entries = new ArrayList<>();

                            for (index = 0; index < yNode.size(); ++index) {
                                float entryValue = (float) (yNode.path(index).asDouble(0.0) * 0.01F);
                                entries.add(new BarEntry((float) index, entryValue));
                            }

                            BaseDataSet dataSet = new BarDataSet(entries, String.format("%s (%s)",
                                    arguments.getString("coolTitle"),
                                    arguments.getString("coolUnit")
                            ));
                            dataSet.setColor(arguments.getInt("coolColor",
                                    ContextCompat.getColor(chartFragment.requireContext(), R.color.theme_color_primary)));
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            sets.add(dataSet);
                        }
                    }

                    // Fall back to the total consumption when no hot/cool series is shown
                    if (sets.size() < 1) {
                        JsonNode yNode = node.path("y");
                        if (yNode == null) {
                            ViewUtils.showInternalError(chartFragment.getActivity());
                            return;
                        }
                        if (xNode.size() != yNode.size()) {
                            ContentUtils.showInvalidParameterError(chartFragment.getActivity());
                            return;
                        }
                        ArrayList<BarEntry> entries = new ArrayList<>();

                        for (index = 0; index < yNode.size(); ++index) {
                            float entryValue = (float) (yNode.path(index).asDouble(0.0) * 0.01F);
                            entries.add(new BarEntry((float) index, entryValue));
                        }

                        // The total series always uses the kW·h unit and the theme colour,
                        // whatever the arguments hold.
                        BaseDataSet dataSet = new BarDataSet(entries, String.format("%s (kW·h)",
                                chartFragment.getString(R.string.text_total_electricity)));
                        dataSet.setColor(ContextCompat.getColor(chartFragment.requireContext(), R.color.theme_color_primary));
                        dataSet.setValueTextColor(dataSet.getColor());
                        dataSet.setDrawValues(false);
                        sets.add(dataSet);
                    }

                    AxisBase xAxis = chartFragment.binding.chart.getXAxis();
                    // A single series keeps a fixed half-width bar centred on its index, with no
                    // grouping.
                    float barWidth = 0.5F;
                    if (sets.size() >= 2) {
                        // With n series, each bar is 1/(n+1) wide and that same width is used as
                        // the gap between groups, so a group fills exactly one x unit: for 2
                        // series, 2 × 1/3 + 1/3 = 1. That is why the axis runs from 0 to the
                        // number of x labels with centred labels.
                        barWidth = 1.0F / (float) (sets.size() + 1);
                        xAxis.setAxisMinimum(0.0F);
                        xAxis.setAxisMaximum((float) xNode.size());
                        xAxis.setCenterAxisLabels(true);
                    }

                    xAxis.setGranularityEnabled(true);
                    // Axis labels come from the x array, looked up by bar index.
                    xAxis.setValueFormatter(new NodeIndexFormatter(xNode));
                    BarData barData = new BarData(sets);
                    barData.notifyDataChanged();
                    // The width is set on the data before setData, so the grouping below uses it.
                    barData.setBarWidth(barWidth);
                    barData.setValueFormatter(new DecimalValueFormatter2());
                    AxisBase axisLeft = chartFragment.binding.chart.getAxisLeft();
                    axisLeft.setAxisMinimum(0.0F);
                    axisLeft.resetAxisMaximum();
                    chartFragment.binding.chart.setData(barData);
                    chartFragment.binding.chart.notifyDataSetChanged();
                    if (sets.size() >= 2) {
                        // groupBars needs the data already on the chart; it starts at x 0, uses
                        // barWidth as the group space and leaves no space between bars, matching
                        // the width rule above.
                        chartFragment.binding.chart.groupBars(0F, barWidth, 0.0F);
                    }

                    // Zooming in can never show fewer than 6 x units.
                    chartFragment.binding.chart.setVisibleXRangeMinimum(6.0F);
                    // fitScreen resets any earlier zoom, so each redraw starts fully zoomed out.
                    chartFragment.binding.chart.fitScreen();
                }
        }

    }
}
