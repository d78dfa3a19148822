/*
 * Subscriber callbacks for the yearly run-time bar chart. Kind 0 runs when the request is
 * subscribed and calls postUpdate, and any other kind takes the JSON response and redraws the
 * chart. The response must contain "x" and "y". "y" holds up to three arrays, "low", "mid" and
 * "high", and each is drawn only when the fragment's arguments enable it and only if its length
 * matches "x". Titles, colours and the low-total line come from the same arguments. One series
 * gets plain bars, while two or more are grouped side by side with one slot per x index, month
 * names on the axis and a titled legend.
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
import java.util.List;
import java.util.Locale;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class YearBarChartConsumer implements Consumer<Object> {

    /**
     * 0 handles subscription and any other value handles the response. It is fixed at
     * construction.
     */
    public final int kind;
    public final FragmentDeviceThermostatTimeBarChartYear fragment;

    @Override
    public final void accept(Object param1) {
        switch (this.kind) {
            case 0: {
                Disposable ent = (Disposable)param1;
                BaseFragment fragment = this.fragment;
                int i = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_TAB;
                fragment.postUpdate();
                return;
            }

            default: {
                JsonNode jsonRoot = (JsonNode) param1;
                FragmentDeviceThermostatTimeBarChartYear fragment = this.fragment;
                int DEFAULT_TAB = FragmentDeviceThermostatTimeBarChartYear.DEFAULT_TAB;
                Bundle args = fragment.getArguments();
                boolean show_low = false;
                boolean show_mid = false;
                boolean show_high = false;
                // Without arguments every series stays off, so the later args reads, which all sit
                // inside show_* branches, only run when args is non-null.
                if (args != null) {
                    show_low = args.getBoolean("show_low", false);
                    show_mid = args.getBoolean("show_mid", false);
                    show_high = args.getBoolean("show_high", false);
                }

                JsonNode jsonX = jsonRoot.get("x");
                // A missing "x" or "y" shows the internal-error message and leaves the chart as it
                // was.
                if (jsonX == null) {
                    ViewUtils.showInternalError(fragment.getActivity());
                } else {
                    JsonNode jsonY = jsonRoot.get("y");
                    if (jsonY == null) {
                        ViewUtils.showInternalError(fragment.getActivity());
                    } else {
                        ArrayList dataSet = new ArrayList<>();
                        float totalLow;
                        if (show_low) {
                            JsonNode jsonLow = jsonY.get("low");
                            if (jsonLow == null) {
                                ViewUtils.showInternalError(fragment.getActivity());
                                return;
                            } else {
                                // Each series must have one value per x entry. For example, 12
                                // labels with 11 low values shows the invalid-parameter error and
                                // draws nothing.
                                if (jsonX.size() != jsonLow.size()) {
                                    ContentUtils.showInvalidParameterError(fragment.getActivity());
                                    return;
                                }

                                List<BarEntry> entries = new ArrayList<>();
                                totalLow = 0.0F;

                                float value;
                                for(int i = 0; i < jsonLow.size(); ++i) {
                                    // Values are read as text and then parsed, so both JSON
                                    // numbers and numeric strings work. A non-numeric element
                                    // makes parseFloat throw NumberFormatException out of accept.
                                    value = Float.parseFloat(jsonLow.path(i).asText());
                                    // Only the low series is summed. For example, values 1.5, 2
                                    // and 0.25 give a total of 3.75, which shows as
                                    // "<label>:3.75h" when show_low_total is set.
                                    totalLow += value;
                                    entries.add(new BarEntry((float)i, value));
                                }

                                // getBoolean without a default returns false when the key is
                                // absent, and that case clears the total text.
                                if (args.getBoolean("show_low_total")) {
                                    fragment.binding.textTotal.setText(String.format(Locale.getDefault(), "%s:%.2fh", fragment.getString(R.string.text_total_year_hours), totalLow));
                                } else {
                                    fragment.binding.textTotal.setText("");
                                }

                                // The title and colour fall back to a string resource and the
                                // theme's primary colour when the arguments lack low_title or
                                // low_color. The value text takes the bar colour, but values are
                                // not drawn.
                                BaseDataSet dataSetLow = new BarDataSet(entries, args.getString("low_title", fragment.getString(R.string.low_speed)));
                                dataSetLow.setColor(args.getInt("low_color", ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary)));
                                dataSetLow.setValueTextColor(dataSetLow.getColor());
                                dataSetLow.setDrawValues(false);
                                dataSet.add(dataSetLow);
                            }
                        }

                        // The total text set in the low branch stays in place even if this branch
                        // or the high branch returns early on bad data.
                        if (show_mid) {
                            JsonNode jsonMid = jsonY.get("mid");
                            if (jsonMid == null) {
                                ViewUtils.showInternalError(fragment.getActivity());
                                return;
                            }

                            if (jsonX.size() != jsonMid.size()) {
                                ContentUtils.showInvalidParameterError(fragment.getActivity());
                                return;
                            }

                            List<BarEntry> entries = new ArrayList<>();

                            for(int i = 0; i < jsonMid.size(); ++i) {
                                float value = Float.parseFloat(jsonMid.path(i).asText());
                                entries.add(new BarEntry((float)i, value));
                            }

                            BaseDataSet dataSetMid = new BarDataSet(entries, args.getString("mid_title", fragment.getString(R.string.intermediate_speed)));
                            dataSetMid.setColor(args.getInt("mid_color", ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary)));
                            dataSetMid.setValueTextColor(dataSetMid.getColor());
                            dataSetMid.setDrawValues(false);
                            dataSet.add(dataSetMid);
                        }

                        if (show_high) {
                            JsonNode jsonHigh = jsonY.get("high");
                            if (jsonHigh == null) {
                                ViewUtils.showInternalError(fragment.getActivity());
                                return;
                            }

                            if (jsonX.size() != jsonHigh.size()) {
                                ContentUtils.showInvalidParameterError(fragment.getActivity());
                                return;
                            }

                            List<BarEntry> entries = new ArrayList<>();
                            for(int i = 0; i < jsonHigh.size(); ++i) {
                                float value = Float.parseFloat(jsonHigh.path(i).asText());
                                entries.add(new BarEntry((float)i, value));
                            }

                            BaseDataSet dataSetHigh = new BarDataSet(entries, args.getString("high_title", fragment.getString(R.string.text_high_speed)));
                            dataSetHigh.setColor(args.getInt("high_color", ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary)));
                            dataSetHigh.setValueTextColor(dataSetHigh.getColor());
                            dataSetHigh.setDrawValues(false);
                            dataSet.add(dataSetHigh);
                        }

                        AxisBase xAxis = fragment.binding.chart.getXAxis();
                        float barWidth = 0.5F;
                        // One series keeps width 0.5 and the default axis bounds. For n series
                        // each bar is 1/(n+1) wide, so 2 series give 1/3 and 3 give 0.25. The axis
                        // then spans 0 to the x count, with labels centred in each slot.
                        if (dataSet.size() >= 2) {
                            // Several series are shown side by side, so each bar gets a share of the slot
                            barWidth = 1.0F / (dataSet.size() + 1);
                            xAxis.setAxisMinimum(0.0F);
                            xAxis.setAxisMaximum((float)jsonX.size());
                            xAxis.setCenterAxisLabels(true);
                        }

                        String[] months = fragment.getResources().getStringArray(R.array.array_month);
                        // IndexAxisValueFormatter maps each x index to months[index], so index 0
                        // shows the first entry of array_month.
                        xAxis.setValueFormatter(new IndexAxisValueFormatter(months));
                        BarData barData = new BarData(dataSet);
                        barData.notifyDataChanged();
                        barData.setBarWidth(barWidth);
                        AxisBase axisLeft = fragment.binding.chart.getAxisLeft();
                        // The left axis always starts at 0, while resetAxisMaximum lets its top be
                        // recalculated from the new data.
                        axisLeft.setAxisMinimum(0.0F);
                        axisLeft.resetAxisMaximum();
                        fragment.binding.chart.setData(barData);
                        fragment.binding.chart.notifyDataSetChanged();
                        if (dataSet.size() >= 2) {
                            Legend legend = fragment.binding.chart.getLegend();
                            legend.resetCustom();
                            LegendEntry[] legendEntries = legend.getEntries();
                            // The title entry is added only when the legend holds exactly one
                            // entry per series. The new array has one extra slot, with the title
                            // first and the series entries after it.
                            if (legendEntries.length == dataSet.size()) {
                                // Put a title entry in front of the series entries
                                LegendEntry[] withTitle = new LegendEntry[dataSet.size() + 1];
                                LegendEntry titleEntry = new LegendEntry();
                                titleEntry.label = fragment.getString(R.string.text_run_time_and_unit);
                                withTitle[0] = titleEntry;
                                System.arraycopy(legendEntries, 0, withTitle, 1, legendEntries.length);
                                legend.setCustom(withTitle);
                            }

                            // groupBars(fromX, groupSpace, barSpace) is called with groupSpace
                            // equal to barWidth and no bar space. Each group is then n times w
                            // plus w, which equals 1; for example, 3 times 0.25 plus 0.25. So each
                            // group fills exactly one slot from 0 up to the x count.
                            fragment.binding.chart.groupBars(0F, barWidth, 0.0F);
                        }

                        // At least six x units stay visible however far the user zooms in.
                        // fitScreen resets any earlier zoom, so the new data starts fully shown.
                        fragment.binding.chart.setVisibleXRangeMinimum(6.0F);
                        fragment.binding.chart.fitScreen();
                    }
                }
                return;
            }
        }
    }

    public YearBarChartConsumer(FragmentDeviceThermostatTimeBarChartYear fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
