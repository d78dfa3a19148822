/*
 * Consumer that fills a monthly thermostat bar chart from a JSON statistics response. Mode 0
 * handles the subscription start by calling postUpdate, and every other mode draws the chart.
 * Drawing reads the x labels and up to three y series (low, mid, high), each switched on by a
 * boolean argument, and builds one bar data set per enabled series, taking title and color from
 * the arguments. It then sets bar width, label formatter and axis ranges, groups the bars when two
 * or more sets exist, and adds a title entry to the legend. A missing key or a length mismatch
 * shows an error and leaves the chart cleared.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.BarEntry;
import com.fenmedex.oure.R;

import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.Locale;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BaseDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ThermostatMonthChartConsumer implements Consumer<Object> {

    /**
     * 0 means a subscription start; any other value means a response to draw.
     */
    public final int mode;
    public final FragmentDeviceThermostatTimeBarChartMonth fragment;

    public ThermostatMonthChartConsumer(FragmentDeviceThermostatTimeBarChartMonth fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object value) {

        switch (mode) {
            case 0:
                Disposable disposable = (Disposable) value;
                int defaultValue = FragmentDeviceThermostatTimeBarChartMonth.DEFAULT_TAB;
                // The Disposable itself is ignored.
                fragment.postUpdate();
                break;
            default:
                JsonNode result = (JsonNode) value;
                FragmentDeviceThermostatTimeBarChartMonth f = fragment;
                // Cleared first, so every early return below leaves an empty chart.
                f.binding.chart.clear();
                // The arguments are read below only when a flag is true, and a flag can be true
                // only when they are non-null.
                boolean inUseLowV = false;
                boolean inUseMidV = false;
                boolean inUseHighV = false;
                if (f.getArguments() != null) {
                    inUseLowV = f.getArguments().getBoolean("show_low", false);
                    inUseMidV = f.getArguments().getBoolean("show_mid", false);
                    inUseHighV = f.getArguments().getBoolean("show_high", false);
                }
                // Both the x and y keys are required. If either is missing, an internal error is
                // shown and nothing is drawn.
                JsonNode dataX = result.get("x");
                if (dataX == null) {
                    ViewUtils.showInternalError(f.getActivity());
                } else {
                    JsonNode dataY = result.get("y");
                    if (dataY == null) {
                        ViewUtils.showInternalError(f.getActivity());
                    } else {
                        ArrayList dataSets = new ArrayList<>();
                        // Each enabled series must exist under y and hold exactly as many values
                        // as x has labels. Otherwise an error is shown and the method returns,
                        // discarding any sets already built.
                        if (inUseLowV) {
                            JsonNode dataLowV = dataY.get("low");
                            if (dataLowV == null) {
                                ViewUtils.showInternalError(f.getActivity());
                                return;
                            }
                            if (dataX.size() != dataLowV.size()) {
                                ContentUtils.showInvalidParameterError(f.getActivity());
                                return;
                            } else {
                                float totalLow = 0f;
                                ArrayList<BarEntry> entries = new ArrayList<>();
                                for (int i = 0; i < dataLowV.size(); i++) {
                                    // Values are parsed from their text form, so a non-numeric
                                    // entry throws NumberFormatException. The index i becomes the
                                    // bar's x position.
                                    float lowV = Float.parseFloat(dataLowV.path(i).asText());
                                    // Only the low series is summed. For example, 1.5, 2 and 0.25
                                    // give 3.75, shown with two decimals followed by h after the
                                    // label text.
                                    totalLow += lowV;
                                    entries.add(new BarEntry(i, lowV));
                                }
                                // This flag defaults to false, so the total text is blanked unless
                                // the argument asks for it.
                                if (f.getArguments().getBoolean("show_low_total")) {
                                    f.binding.textTotal.setText(
                                            String.format(Locale.getDefault(), "%s:%.2fh",
                                                    f.getString(R.string.text_total_monthly_hours), totalLow));
                                } else {
                                    f.binding.textTotal.setText("");
                                }
                                // Title and color fall back to a string resource and the theme
                                // primary color when the arguments lack them.
                                BaseDataSet dataSet = new BarDataSet(entries, f.getArguments().getString("low_title",
                                        f.getString(R.string.low_speed)));
                                dataSet.setColor(f.getArguments().getInt("low_color", ContextCompat.getColor(f.requireContext(),
                                        R.color.theme_color_primary)));
                                dataSet.setValueTextColor(dataSet.getColor());
                                dataSet.setDrawValues(false);
                                dataSets.add(dataSet);
                            }
                        }
                        if (inUseMidV) {
                            // Same checks and build as the low series, but with no total.
                            JsonNode dataMidV = dataY.get("mid");
                            if (dataMidV == null) {
                                ViewUtils.showInternalError(f.getActivity());
                                return;
                            }
                            if (dataX.size() != dataMidV.size()) {
                                ContentUtils.showInvalidParameterError(f.getActivity());
                                return;
                            }
                            ArrayList<BarEntry> entries = new ArrayList<>();
                            for (int i = 0; i < dataMidV.size(); i++) {
                                float midV = Float.parseFloat(dataMidV.path(i).asText());
                                entries.add(new BarEntry(i, midV));
                            }
                            BaseDataSet dataSet = new BarDataSet(entries, f.getArguments().getString("mid_title",
                                    f.getString(R.string.intermediate_speed)));
                            dataSet.setColor(f.getArguments().getInt("mid_color", ContextCompat.getColor(f.requireContext(),
                                    R.color.theme_color_primary)));
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            dataSets.add(dataSet);
                        }
                        if (inUseHighV) {
                            // Same checks and build as the low series, but with no total.
                            JsonNode dataHighV = dataY.get("high");
                            if (dataHighV == null) {
                                ViewUtils.showInternalError(f.getActivity());
                                return;
                            }
                            if (dataX.size() != dataHighV.size()) {
                                ContentUtils.showInvalidParameterError(f.getActivity());
                                return;
                            }
                            ArrayList<BarEntry> entries = new ArrayList<>();
                            for (int i = 0; i < dataHighV.size(); i++) {
                                float highV = Float.parseFloat(dataHighV.path(i).asText());
                                entries.add(new BarEntry(i, highV));
                            }
                            BaseDataSet dataSet = new BarDataSet(entries, f.getArguments().getString("high_title",
                                    f.getString(R.string.text_high_speed)));
                            dataSet.setColor(f.getArguments().getInt("high_color", ContextCompat.getColor(f.requireContext(),
                                    R.color.theme_color_primary)));
                            dataSet.setValueTextColor(dataSet.getColor());
                            dataSet.setDrawValues(false);
                            dataSets.add(dataSet);
                        }
                        AxisBase xAxis = f.binding.chart.getXAxis();
                        float barW = 0.5f;
                        // One set gets bars 0.5 wide. With n sets (n ≥ 2), each bar is 1/(n+1)
                        // wide, e.g. 3 sets give 0.25 each. The x axis is then pinned to 0 through
                        // the label count, with labels centered.
                        if (dataSets.size() >= 2) {
                            barW = 1.0f / (dataSets.size() + 1);
                            xAxis.setAxisMinimum(0.0f);
                            xAxis.setAxisMaximum(dataX.size());
                            xAxis.setCenterAxisLabels(true);
                        }
                        // Each x index is labelled from the x array through
                        // ThermostatMonthAxisFormatter.
                        xAxis.setValueFormatter(new ThermostatMonthAxisFormatter(f, dataX));
                        BarData data = new BarData(dataSets);
                        data.notifyDataChanged();
                        data.setBarWidth(barW);
                        AxisBase leftAxisLow = f.binding.chart.getAxisLeft();
                        // Y starts at zero, and its maximum is recalculated from the new data.
                        leftAxisLow.setAxisMinimum(0.0f);
                        leftAxisLow.resetAxisMaximum();
                        f.binding.chart.setData(data);
                        f.binding.chart.notifyDataSetChanged();
                        // Grouping starts at x 0 with a group gap of one bar width and no gap
                        // between bars. Three sets of 0.25 thus fill 0.75 plus 0.25 of space,
                        // exactly one unit per label.
                        if (dataSets.size() >= 2) {
                            Legend leftAxis = f.binding.chart.getLegend();
                            // The custom legend is switched off. The title entry is added only
                            // when the current entries number exactly one per data set.
                            leftAxis.resetCustom();
                            LegendEntry[] mEntries = leftAxis.getEntries();
                            // Put a title entry in front of the data set entries
                            if (mEntries.length == dataSets.size()) {
                                LegendEntry[] entries = new LegendEntry[mEntries.length + 1];
                                LegendEntry legendEntry = new LegendEntry();
                                legendEntry.label = f.getString(R.string.text_run_time_and_unit);
                                entries[0] = legendEntry;
                                System.arraycopy(mEntries, 0, entries, 1, mEntries.length);
                                leftAxis.setCustom(entries);
                            }
                            f.binding.chart.groupBars(0F, barW, 0f);
                        }
                        // At least six x units stay visible when zooming in, and fitScreen resets
                        // any earlier zoom.
                        f.binding.chart.setVisibleXRangeMinimum(6.0f);
                        f.binding.chart.fitScreen();
                        return;
                    }
                }
                // Reached only after a missing x or y key.
                break;
        }
    }
}
