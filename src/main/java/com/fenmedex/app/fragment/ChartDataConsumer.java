/*
 * Draws a year of run-time values as a line chart, or tells the chart fragment that a request has
 * started; the type code given at construction picks which. Type 0 only calls onRequestStart. Any
 * other type reads a JSON response holding an "x" array and a "y" object whose "low" array must
 * have one number per x entry. Months label the axis, the lows become the points, and their sum
 * fills the annual-total label. When the two lengths differ, an invalid-parameter error appears
 * instead and the chart is left as it was.
 */
package com.fenmedex.app.fragment;

import androidx.core.content.ContextCompat;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import app.device.ui.BaseFragment;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class ChartDataConsumer implements Consumer<Object> {

    /**
     * 0 routes accept to the request-start callback; every other value routes it to chart
     * rendering.
     */
    public final int               type;
    public final YearChartFragment fragment;

    public ChartDataConsumer(final YearChartFragment fragment, final int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void accept(final Object o) {
        switch (this.type) {
            case 0: {
                final BaseFragment fragment2 = this.fragment;
                fragment2.onRequestStart();
                return;
            }
            default: {
                final YearChartFragment fragment = this.fragment;
                // The cast means any consumer with a non-zero type must only receive JsonNode
                // values; anything else throws ClassCastException.
                final JsonNode jsonNode = (JsonNode) o;
                final JsonNode path = jsonNode.path("x");
                final JsonNode path2 = jsonNode.path("y");
                if (path2 == null) {
                    ViewUtils.showInternalError(fragment.getActivity());
                } else {
                    final JsonNode path3 = path2.path("low");
                    if (path != null && path3 != null) {
                        // For example, 12 x labels with 11 lows stop here, and neither the chart
                        // nor the total label is touched.
                        if (path.size() != path3.size()) {
                            ContentUtils.showInvalidParameterError(fragment.getActivity());
                        } else {
                            final AxisBase axisBottom = fragment.binding.lineChart.getXAxis();
                            // Labels come from the month resource array by entry index, not from
                            // the x values: entry 0 shows the first month.
                            final String[] stringArray = fragment.getResources().getStringArray(R.array.array_month);
                            axisBottom.setValueFormatter(new IndexAxisValueFormatter(stringArray));
                            final ArrayList<Entry> list = new ArrayList<Entry>();
                            float n = 0.0f;
                            for (int i = 0; i < path3.size(); ++i) {
                                // Each low is read as text and parsed, so a numeric string and a
                                // number node both work; a non-numeric string throws
                                // NumberFormatException. Lows 2.5, 3 and 4.5 give a total of 10.0.
                                final float float1 = Float.parseFloat(path3.path(i).asText("0"));
                                n += float1;
                                list.add(new Entry((float) i, float1));
                            }
                            fragment.binding.labelText.setText((CharSequence) fragment.getString(R.string.text_total_annual_run_time, new Object[]{n}));
                            final LineDataSet set = new LineDataSet(list, String.format("%s(h)", fragment.getString(R.string.text_run_time)));
                            set.setColor(ContextCompat.getColor(fragment.requireContext(), R.color.theme_color_primary));
                            set.setCircleColor(set.getColor());
                            set.setDrawCircleHole(false);
                            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            set.setDrawValues(false);
                            final LineData data = new LineData(set);
                            data.notifyDataChanged();
                            final AxisBase axisLeft = fragment.binding.lineChart.getAxisLeft();
                            // The minimum is pinned at zero and the maximum is recomputed from the
                            // new data, so an earlier, taller data set does not keep stretching
                            // the scale.
                            axisLeft.setAxisMinimum(0.0f);
                            axisLeft.resetAxisMaximum();
                            fragment.binding.lineChart.setData(data);
                            fragment.binding.lineChart.notifyDataSetChanged();
                            // Zooming in cannot narrow the view below six x units, and fitScreen
                            // then clears any earlier zoom so the whole year shows.
                            fragment.binding.lineChart.setVisibleXRangeMinimum(6.0f);
                            fragment.binding.lineChart.fitScreen();
                        }
                    } else {
                        ViewUtils.showInternalError(fragment.getActivity());
                    }
                }
                return;
            }
        }
    }
}
