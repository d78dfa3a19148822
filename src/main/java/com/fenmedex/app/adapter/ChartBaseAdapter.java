/*
 * Shows one metric per row, with its name, a main value, a secondary value and a line chart. Every
 * row reads its numbers from the shared `values` JSON node, looked up by the metric's keys. A
 * missing key reads as 0. The chart is built from the row's own `entries` and `lines`. `setValues`
 * swaps the node and sends a "payload" change to the rows. `onBindViewHolder` then refreshes only
 * the texts and colours and does not rebuild the chart. A bind without payloads goes through
 * `convert` and rebuilds everything.
 */
package com.fenmedex.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.oure.R;

import app.device.config.DecimalLabelFormatter;
import app.device.config.HourLabelFormatter;
import app.device.config.DecimalAxisFormatter;

import app.json.JsonUtils;

import app.device.property.MetricType;

import java.util.ArrayList;
import java.util.List;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public class ChartBaseAdapter extends BaseQuickAdapter<ChartBaseAdapter.ChartItem, BaseViewHolder> {

    public final Context context;
    /**
     * Latest readings for all rows, keyed by metric key. It starts as a null node, so before the
     * first `setValues` every lookup misses and each value shows as 0.
     */
    public JsonNode values;

    public ChartBaseAdapter(Context context) {
        super(R.layout.view_recycler_item_kp01c1530_line_chart, null);
        this.context = context;
        this.values = JsonUtils.nullNode();
    }

    /** The name the thermostat chart updaters use (ActivityBinder, ThermostatViewUpdater). */
    public final void setStatus(JsonNode values) {
        setValues(values);
    }

    public final void setValues(JsonNode values) {
        this.values = values;
        // Passing a payload object routes these rebinds to the text-only branch of
        // `onBindViewHolder`, so the charts are not cleared and rebuilt on every status update.
        notifyItemRangeChanged(0, getData().size(), "payload");
    }

    @Override
    public void convert(BaseViewHolder holder, ChartItem item) {

        var metric = item.data;
        holder.setText(R.id.text_name, metric.getLabel(context));

        String mainValueText;
        {
            // `path` returns a missing node for an absent key, and `asDouble(0)` turns that into
            // 0, which is then formatted and coloured like a real reading.
            double value = values.path(metric.getKey()).asDouble(0);
            mainValueText = metric.formatValue(context, value);
            holder.setTextColor(R.id.text_value, item.data.getColor(context, value));
        }

        String subValueText;
        {
            // The secondary value is read under the metric's alt key with the same 0 default. This
            // full bind reads it without first checking that the alt key is empty.
            double value = values.path(item.data.getAltKey()).asDouble(0);
            subValueText = item.data.formatSubtitle(value);
            holder.setTextColor(R.id.text_sub_value, item.data.getSecondaryColor(context, value));
        }

        holder.setText(R.id.text_value, mainValueText);
        holder.setText(R.id.text_sub_value, subValueText);

        //图表数据
        LineChart chart = holder.getView(R.id.line_chart);
        ArrayNode entries = item.entries;
        ArrayList<ILineDataSet> lines = item.lines;
        // Without both entries and data sets the method stops after filling the texts, so the
        // chart view gets none of the setup below.
        if (entries == null || lines == null) {
            return;
        }

        // Only horizontal zoom and dragging are allowed, and double-tap zoom is off.
        chart.setHardwareAccelerationEnabled(true);
        chart.setScaleXEnabled(true);
        chart.setScaleYEnabled(false);
        chart.setDragEnabled(true);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setNoDataText(context.getString(R.string.label_no_data));
        chart.setDescription(null);

        chart.setDrawGridBackground(false);
        chart.getLegend().setEnabled(false);

        // Extra offsets are given in dp and converted to pixels: left 1, top 2, right 7, bottom 2.
        chart.setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2f),
                com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));
        chart.getLegend().setWordWrapEnabled(true);
        chart.setMarker(new DecimalLabelFormatter(context, Color.parseColor("#5AD8A6"), metric));

        {
            XAxis xAxis = chart.getXAxis();
            xAxis.setTextColor(Color.parseColor("#8A8A8A"));
            xAxis.setGridColor(Color.parseColor("#D9D9D9"));
            xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
            // A granularity of 1 keeps the x labels at least one unit apart when zoomed in.
            xAxis.setGranularity(1f);
            xAxis.setAvoidFirstLastClipping(true);
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawAxisLine(false);
        }

        // Only the left y axis is drawn.
        chart.getAxisRight().setEnabled(false);

        {
            YAxis yAxis = chart.getAxisLeft();
            yAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
            yAxis.setGranularity(1f);
            yAxis.setTextColor(Color.parseColor("#8A8A8A"));
            yAxis.setGridColor(Color.parseColor("#D9D9D9"));
            yAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
            yAxis.setDrawAxisLine(false);
            // Drops whatever data the reused chart view still holds before this row's data is
            // attached.
            chart.clear();

            // The label formatter is built from this row's entries, so the x labels follow the row
            // being bound.
            chart.getXAxis().setValueFormatter(new HourLabelFormatter(entries));

            var chartData = new LineData(lines);
            chartData.notifyDataChanged();
            chartData.setValueFormatter(new DecimalAxisFormatter(metric));
            // Resetting the maximum lets the top of the axis auto-scale to the new data instead of
            // keeping a limit set earlier.
            yAxis.resetAxisMaximum();

            // Switchable metrics let the minimum auto-scale as well. All others pin it at 0, so a
            // series of values between 20 and 25 is drawn from a 0 baseline.
            if (metric.isSwitchable()) {
                yAxis.resetAxisMinimum();
            } else {
                yAxis.setAxisMinimum(0.00f);
            }

            chart.setData(chartData);
            chart.notifyDataSetChanged();
            // The visible range must be at least 6 x units, which caps how far a user can zoom in.
            // `fitScreen` then resets any zoom or pan so the whole series shows.
            chart.setVisibleXRangeMinimum(6);
            chart.fitScreen();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Without payloads the library's normal bind runs, which calls `convert` and rebuilds the
        // chart.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {

            // Load-more, header, empty and footer views have no `ChartItem`, so a payload bind
            // skips them.
            if (holder.getItemViewType() == LOAD_MORE_VIEW) {
                return;
            }
            if (holder.getItemViewType() == HEADER_VIEW) {
                return;
            }
            if (holder.getItemViewType() == EMPTY_VIEW) {
                return;
            }
            if (holder.getItemViewType() == FOOTER_VIEW) {
                return;
            }

            // Adapter positions count header views, so the header count is subtracted. With one
            // header, position 3 maps to item 2.
            ChartItem item = getItem(position - getHeaderLayoutCount());

            if (item == null) {
                return;
            }

            {
                double value = values.path(item.data.getKey()).asDouble(0);
                String text = item.data.formatValue(context, value);
                holder.setTextColor(R.id.text_value, item.data.getColor(context, value));

                // When the metric has no alt key, the subtitle is cleared to an empty string and
                // its colour stays as it was.
                String subText = "";

                if (!TextUtils.isEmpty(item.data.getAltKey())) {
                    double subValue = values.path(item.data.getAltKey()).asDouble(0);
                    subText = item.data.formatSubtitle(subValue);
                    holder.setTextColor(R.id.text_sub_value, item.data.getSecondaryColor(context, subValue));
                }

                holder.setText(R.id.text_value, text);
                holder.setText(R.id.text_sub_value, subText);
            }
        }
    }

    /**
     * Pairs a metric with its chart data. `entries` and `lines` may be null, and then the row
     * shows texts only.
     */
    public static final class ChartItem {

        /**
         * Supplies the label, keys, value formatting, colours and the axis-minimum choice.
         */
        public MetricType data;

        /**
         * Used only to build the x-axis label formatter.
         */
        public ArrayNode entries;
        /**
         * Wrapped in a new `LineData` on every full bind.
         */
        public ArrayList<ILineDataSet> lines;

        public ChartItem(MetricType data, ArrayNode entries, ArrayList<ILineDataSet> lines) {
            this.data = data;
            this.entries = entries;
            this.lines = lines;
        }
    }
}
