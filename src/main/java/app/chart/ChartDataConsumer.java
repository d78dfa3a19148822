/*
 * Consumes the two events of a week-chart statistics request for a WeekChartFragment, with the
 * kind fixed at construction picking the branch. Kind 0 receives the subscription Disposable and
 * calls the fragment's postUpdate; any other kind receives the JSON response and redraws the
 * fragment's line chart. The response's "x" array supplies the axis labels, and the "value" array
 * of the first "y" element supplies one point per label. The data set is named after the
 * fragment's key.
 */
package app.chart;

import app.common.ColorPalette;
import app.device.ui.BaseFragment;
import com.orhanobut.logger.Logger;
import app.util.ContentUtils;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.data.Entry;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Objects;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ChartDataConsumer implements Consumer {
    public final int kind;
    public final WeekChartFragment owner;

    @Override
    public final void accept(Object p) {
        // Kind 0 is the onSubscribe hook wired in WeekChartFragment; the response handler is built
        // with kind 1, and every non-zero kind takes the default branch.
        switch (this.kind) {
            case 0: {
                BaseFragment fragment = this.owner;
                Disposable disposable = (Disposable) p;
                int zero = WeekChartFragment.ZERO;
                fragment.postUpdate();
                break;
            }
            default: {
                WeekChartFragment dataYear = this.owner;
                JsonNode rspWeek = (JsonNode) p;
                int zero = WeekChartFragment.ZERO;

                Objects.requireNonNull(dataYear);
                Logger.d("rspYear:" + rspWeek);
                // Old data is cleared before any checks, so an empty or mismatched response leaves
                // the chart empty rather than showing the previous series.
                dataYear.binding.mChart.clear();
                final ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                JsonNode dataYear_read = rspWeek.path("y").path(0).path("value");
                JsonNode xAxisDates = rspWeek.path("x");
                if (xAxisDates == null || dataYear_read == null) {
                    ViewUtils.showInternalError(dataYear.getActivity());
                } else {
                    // When both arrays are empty nothing is drawn; when only one is empty, the
                    // size check below reports an error.
                    if (xAxisDates.size() > 0 || dataYear_read.size() > 0) {
                        // Points and labels are matched by position, so the two arrays must have
                        // the same length.
                        if (xAxisDates.size() != dataYear_read.size()) {
                            ContentUtils.showInvalidParameterError(dataYear.getActivity());
                        } else {
                            final XAxis xAxis = dataYear.binding.mChart.getXAxis();
                            // Entries use their array index as x, and this formatter turns the
                            // index back into the label at that position; for x ["Mon","Tue"] the
                            // point at x = 1 is labelled "Tue".
                            xAxis.setValueFormatter(new JsonAxisFormatter(xAxisDates));

                            ArrayList<Entry> yVals = new ArrayList<>();
                            for (int i = 0; i < dataYear_read.size(); i++) {
                                // A missing or non-numeric element becomes 0.0, so values [1.5,
                                // "n/a"] give entries (0, 1.5) and (1, 0.0).
                                double val = dataYear_read.path(i).asDouble(0.0d);
                                yVals.add(new Entry(i, (float) val));
                            }

                            String setName;
                            String keyPama = dataYear.key;
                            // A null key throws here, after the chart was already cleared; an
                            // unknown key names the set with an empty string.
                            Objects.requireNonNull(keyPama);
                            switch (keyPama) {
                                case "H":
                                    setName = dataYear.getString(R.string.text_hum_and_unit);
                                    break;
                                case "T":
                                    setName = dataYear.getString(R.string.temperature);
                                    break;
                                case "CH2O":
                                    setName = dataYear.getString(R.string.text_intelligenceAir_ch2o);
                                    break;
                                case "ECO2":
                                    setName = dataYear.getString(R.string.text_intelligenceAir_co2);
                                    break;
                                case "PM25":
                                    setName = dataYear.getString(R.string.pm25);
                                    break;
                                case "TVOC":
                                    setName = dataYear.getString(R.string.text_intelligenceAir_TVOC);
                                    break;
                                default:
                                    setName = "";
                                    break;
                            }

                            LineDataSet set = new LineDataSet(yVals, setName);
                            set.setColor(ColorPalette.getDefaultColor());
                            set.setCircleColor(set.getColor());
                            set.setDrawCircleHole(false);
                            set.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                            set.setDrawValues(false);
                            dataSets.add(set);

                            LineData data = new LineData(dataSets);
                            data.notifyDataChanged();
                            data.setValueFormatter(new DecimalLabelFormatter(dataYear));

                            AxisBase yAxis = dataYear.binding.mChart.getAxisLeft();
                            // The top of the left axis is recomputed from the data while the
                            // bottom stays pinned at 0.
                            yAxis.resetAxisMaximum();
                            yAxis.setAxisMinimum(0.0f);

                            dataYear.binding.mChart.setData(data);//设置数据
                            dataYear.binding.mChart.notifyDataSetChanged();
                            // Pinch zoom cannot narrow the view below six x units, that is six
                            // consecutive points; fitScreen then resets any earlier zoom so the
                            // whole range is shown.
                            dataYear.binding.mChart.setVisibleXRangeMinimum(6);
                            dataYear.binding.mChart.fitScreen();
                        }
                    }
                }
                break;
            }
        }
    }


    public ChartDataConsumer(WeekChartFragment owner, int kind2) {
        this.kind = kind2;
        this.owner = owner;
    }


}
