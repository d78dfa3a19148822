/*
 * Consumes both the subscription and the result of DalleRaHourFragment's hourly request, choosing
 * its role by kind. The result is a JSON object whose "x" array holds axis labels and whose first
 * "y" element holds a "value" array. When both arrays match in length they become one line data
 * set with an entry per index, labelled by the fragment's deviceKey. Each result clears the chart
 * and refills it with fresh data, formatters and axis settings.
 */
package app.chart;

import app.common.ColorPalette;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;

public final class HourDataConsumer implements Consumer {

    /**
     * 0 handles the subscription; any other value handles the JSON result.
     */
    public final int kind;
    public final DalleRaHourFragment fragment;

    public HourDataConsumer(final DalleRaHourFragment instance, final int kind) {
        this.kind = kind;
        this.fragment = instance;
    }

    @Override
    public void accept(Object object) {
        switch (this.kind) {
            case 0: {
                // Runs at subscribe time, before any data arrives, and calls postUpdate on the
                // fragment.
                final Disposable result = (Disposable) object;
                fragment.postUpdate();
                break;
            }
            default: {
                final DalleRaHourFragment instance = this.fragment;
                final JsonNode rspHour = (JsonNode) object;

                // Cleared before validation, so a rejected response leaves the chart empty,
                // showing its no-data text.
                instance.binding.mChart.clear();
                Logger.d("rspHour:" + rspHour);

                final ArrayList<ILineDataSet> dataSets = new ArrayList<>();

                // 时间轴数据
                final JsonNode x = rspHour.path("x");

                final JsonNode y = rspHour.path("y");
                // path never throws: a missing key or index yields a missing node of size 0, so a
                // response lacking both arrays passes the length check and draws no points.
                final JsonNode yValues = y.path(0).path("value");

                if (x == null || yValues == null) {
                    ViewUtils.showInternalError(instance.getActivity());
                } else if (x.size() != yValues.size()) {
                    ContentUtils.showInvalidParameterError(instance.getActivity());
                } else {

                    // Labels come from x by index, so entry i on the axis shows x[i].
                    instance.binding.mChart.getXAxis().setValueFormatter(new AxisLabelFormatter(x));

                    final ArrayList<Entry> entries = new ArrayList<>();


                    // X positions are the indices 0 to n-1; a null or non-numeric value becomes 0.
                    for (int i = 0; i < yValues.size(); i++) {
                        final JsonNode item = yValues.path(i);
                        final double value = item.asDouble(0);
                        entries.add(new Entry(i, (float) value));
                    }

                    // deviceKey must not be null, because switching on a null String throws
                    // NullPointerException; a key outside the six cases leaves the legend label
                    // empty.
                    String string = "";
                    switch (instance.deviceKey) {
                        case "T":
                            string = instance.getString(R.string.temperature);
                            break;
                        case "H":
                            string = instance.getString(R.string.text_hum_and_unit);
                            break;
                        case "PM25":
                            string = instance.getString(R.string.pm25);
                            break;
                        case "ECO2":
                            string = instance.getString(R.string.text_intelligenceAir_co2);
                            break;
                        case "TVOC":
                            string = instance.getString(R.string.text_intelligenceAir_TVOC);
                            break;
                        case "CH2O":
                            string = instance.getString(R.string.text_intelligenceAir_ch2o);
                            break;
                    }
                    // A smoothed cubic line in the default palette colour, without point circles
                    // or tap highlighting.
                    final LineDataSet dataSet = new LineDataSet(entries, string);
                    dataSet.setColor(ColorPalette.getDefaultColor());
                    dataSet.setCircleColor(dataSet.getColor());
                    dataSet.setDrawCircles(false);
                    dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                    dataSet.setHighlightEnabled(false);
                    dataSets.add(dataSet);

                    final LineData barData = new LineData(dataSets);
                    barData.notifyDataChanged();
                    // Set after the LineData is built so it applies to the data set it already
                    // holds.
                    barData.setValueFormatter(new DecimalValueFormatter3(instance));

                    YAxis axisLeft = instance.binding.mChart.getAxisLeft();
                    axisLeft.setDrawAxisLine(false);
                    // The left axis is pinned to start at 0 rather than at the smallest value.
                    axisLeft.setAxisMinimum(0);
                    instance.binding.mChart.setData(barData);
                    instance.binding.mChart.notifyDataSetChanged();
                    // After setData, at least 6 entries stay visible when zooming in, and
                    // fitScreen resets any earlier zoom and pan.
                    instance.binding.mChart.setVisibleXRangeMinimum(6);
                    instance.binding.mChart.fitScreen();
                }
                break;
            }
        }
    }

}
