/*
 * RxJava consumer for the month chart fragment whose action code chooses its role. With code 0 it
 * only reports that a request has started. With any other code it takes the JSON response, reads
 * the "x" label array and the first "y" series' "value" array, and redraws the fragment's line
 * chart. Label and value counts must match, and the chart then gets one cubic line labelled by the
 * fragment's device key, x-axis labels from JsonLabelFormatter and value text from
 * DecimalAxisFormatter4.
 */
package app.chart;

import app.common.ColorPalette;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.orhanobut.logger.Logger;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class MonthChartConsumer implements Consumer {
    public final int action;
    public final DalleRaMonthFragment fragment;

    public MonthChartConsumer(DalleRaMonthFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0: {
                fragment.onRequestStarted();
                return;
            }
            default: {
                DalleRaMonthFragment fragment = this.fragment;
                JsonNode node = (JsonNode) obj;
                // The response is logged and the chart cleared before any checks, so an empty or
                // mismatched response leaves it blank.
                Logger.d("rspMonth:" + node);
                ((LineChart) fragment.binding.firstView).clear();
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                // Jackson's path never throws on a missing key or index; it yields a missing node
                // whose size is 0.
                JsonNode values = node.path("y").path(0).path("value");
                JsonNode labels = node.path("x");
                if (labels != null && values != null) {
                    // When both arrays are empty nothing more happens and no error is shown.
                    if (labels.size() > 0 || values.size() > 0) {
                        // Every value needs a label at the same index; for example, 31 labels with
                        // 30 values is rejected.
                        if (labels.size() != values.size()) {
                            ContentUtils.showInvalidParameterError(fragment.getActivity());
                        } else {
                            ((LineChart) fragment.binding.firstView).getXAxis().setValueFormatter(new JsonLabelFormatter(labels));
                            ArrayList<Entry> entries = new ArrayList<>();
                            for (int i = 0; i < values.size(); i++) {
                                // A missing or non-numeric value becomes 0.0, and the x position
                                // is the array index, which JsonLabelFormatter uses to find the
                                // label.
                                double value = values.path(i).asDouble(0.0);
                                entries.add(new Entry(i, (float) value));
                            }
                            String key = fragment.deviceKey;
                            String label;
                            switch (key) {
                                case "H":
                                    label = fragment.getString(R.string.text_hum_and_unit);
                                    break;
                                case "T":
                                    label = fragment.getString(R.string.temperature);
                                    break;
                                case "CH2O":
                                    label = fragment.getString(R.string.text_intelligenceAir_ch2o);
                                    break;
                                case "ECO2":
                                    label = fragment.getString(R.string.text_intelligenceAir_co2);
                                    break;
                                case "PM25":
                                    label = fragment.getString(R.string.pm25);
                                    break;
                                case "TVOC":
                                    label = fragment.getString(R.string.text_intelligenceAir_TVOC);
                                    break;
                                // Keys outside the six listed give the data set an empty legend
                                // label.
                                default:
                                    label = "";
                                    break;
                            }
                            LineDataSet dataSet = new LineDataSet(entries, label);
                            dataSet.setColor(ColorPalette.lineColor());
                            dataSet.setCircleColor(dataSet.getColor());
                            dataSet.setDrawCircleHole(false);
                            dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            dataSet.setDrawValues(false);
                            dataSets.add(dataSet);
                            LineData data = new LineData(dataSets);
                            data.notifyDataChanged();
                            data.setValueFormatter(new DecimalAxisFormatter4(fragment));
                            AxisBase axisLeft = ((LineChart) fragment.binding.firstView).getAxisLeft();
                            // The top of the left axis is recalculated from the new data each time
                            // while the bottom stays pinned at zero. After the data is set, zoom
                            // is capped so at least six x positions stay in view, and fitScreen
                            // resets any earlier zoom or drag.
                            axisLeft.resetAxisMaximum();
                            axisLeft.setAxisMinimum(0.0F);
                            ((LineChart) fragment.binding.firstView).setData(data);
                            ((LineChart) fragment.binding.firstView).notifyDataSetChanged();
                            ((LineChart) fragment.binding.firstView).setVisibleXRangeMinimum(6.0F);
                            ((LineChart) fragment.binding.firstView).fitScreen();
                        }
                    }
                } else {
                    ViewUtils.showInternalError(fragment.getActivity());
                }
                return;
            }
        }
    }
}
