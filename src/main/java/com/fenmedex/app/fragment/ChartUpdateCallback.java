/*
 * Feeds RxJava results into the year chart of ThermostatYearChartFragment, with kind choosing the
 * job. Kind 0 ignores its value and only calls postUpdate on the fragment. Other kinds take a JSON
 * node holding an "x" label array and a "y.low" value array and draw them as one line in the
 * fragment's secondView chart. Input whose arrays differ in length shows an error dialog instead
 * of a partial chart.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;

import app.util.ContentUtils;
import app.util.ViewUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChartUpdateCallback implements Consumer<Object> {
    public final int kind;
    public final ThermostatYearChartFragment fragment;

    public ChartUpdateCallback(ThermostatYearChartFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object parameter) {
        switch (kind) {
            case 0:
                final ThermostatYearChartFragment fragment = this.fragment;
                int DEFAULT_INDEX = ThermostatYearChartFragment.DEFAULT_INDEX;
                // The incoming value is not read on this path.
                fragment.postUpdate();
                break;
            default:
                final ThermostatYearChartFragment fragment_ = this.fragment;
                JsonNode data =(JsonNode) parameter;
                int DEFAULT_INDEX_ = ThermostatYearChartFragment.DEFAULT_INDEX;
                Objects.requireNonNull(fragment_);
                JsonNode x = data.path("x");
                JsonNode y = data.path("y");

                if (y == null) {
                    ViewUtils.showInternalError(fragment_.getActivity());
                    return;
                }

                JsonNode low = y.path("low");

                if (x == null || low == null) {
                    ViewUtils.showInternalError(fragment_.getActivity());
                    return;
                }

                // Labels and values are paired by index, so arrays of unequal length are rejected
                // rather than drawn. For example, 12 labels against 11 values shows the
                // invalid-parameter error.
                if (x.size() != low.size()) {
                    ContentUtils.showInvalidParameterError(fragment_.getActivity());
                    return;
                }

                final AxisBase xAxis = ((LineChart)fragment_.binding.secondView).getXAxis();

                // Granularity keeps axis steps from falling between the integer entry positions
                // used below, and the labels themselves come from the x array.
                xAxis.setGranularityEnabled(true);
                xAxis.setValueFormatter(new JsonNodeAxisFormatter(x));

                final ArrayList<Entry> entry = new ArrayList<>();

                for (int i = 0; i < low.size(); i++) {
                    // Each value is read as text and then parsed, so both numbers and numeric
                    // strings work. A missing element becomes "0", while non-numeric text throws
                    // NumberFormatException out of this consumer.
                    final float y2 = Float.parseFloat(low.path(i).asText("0"));
                    entry.add(new Entry(i, y2));
                }

                // The data set label is the run-time string followed by "(h)", and the circles
                // reuse the line's theme colour.
                final LineDataSet dataSet = new LineDataSet(entry, String.format("%s(h)", fragment_.getString(R.string.text_run_time)));
                dataSet.setColor(ContextCompat.getColor(fragment_.requireContext(), R.color.theme_color_primary));
                dataSet.setCircleColor(dataSet.getColor());
                dataSet.setDrawCircleHole(false);
                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet.setDrawValues(false);

                final LineData data2 = new LineData(dataSet);
                data2.notifyDataChanged();
                AxisBase axisLeft = ((LineChart)fragment_.binding.secondView).getAxisLeft();
                // The left axis is pinned at zero, and its maximum is recalculated from the new
                // data instead of keeping an earlier fixed value.
                axisLeft.setAxisMinimum(0.0f);
                axisLeft.resetAxisMaximum();

                ((LineChart)fragment_.binding.secondView).setData(data2);
                ((LineChart)fragment_.binding.secondView).notifyDataSetChanged();
                ((LineChart)fragment_.binding.secondView).setVisibleXRangeMinimum(6.0f);
                ((LineChart)fragment_.binding.secondView).fitScreen();

                break;
        }
    }
}
