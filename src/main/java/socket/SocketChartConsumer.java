/*
 * Handles results for the socket device screen, and kind chooses the handling: 0 shows an energy
 * string, 1 redraws the energy line chart from a JSON object with parallel "x" and "y" arrays, and
 * any other kind toasts a Throwable's message. For the chart, the x array supplies axis labels
 * through JsonArrayLabelFormatter. The y array supplies the plotted values, each divided by 100
 * and labelled in kW·h.
 */
package socket;

import android.graphics.Color;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.utils.JSONRpc.exception.InternalErrorException;
import com.fenmedex.app.utils.JSONRpc.exception.InvalidParameterException;
import com.fenmedex.oure.R;
import app.ui.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class SocketChartConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceSocket socket;

    public SocketChartConsumer(ActivityDeviceSocket socket, int kind) {
        this.socket = socket;
        this.kind = kind;
    }

    @Override
    public final void accept(Object t) {
        switch (kind) {
            case 0:
                ((TextView) socket.binding.textEnergy).setText((String) t);
                break;

            case 1:
                // The chart is cleared before any checks, so a payload without both keys, or with
                // mismatched arrays, leaves the chart empty instead of showing the previous data.
                JsonNode energy = (JsonNode) t;
                ((LineChart) socket.binding.chart).clear();

                ArrayList<ILineDataSet> chartDataSets = new ArrayList<>();


                // path returns a missing node, not null, when a key is absent, which the next
                // check tests for.
                JsonNode xArray = energy.path("x");
                JsonNode yArray = energy.path("y");

                if (xArray.isMissingNode() || yArray.isMissingNode()) {
                    ToastUtil.show(socket, new InternalErrorException().getLocalizedMessage());
                } else {
                    // Each x label pairs with one y value by index, so unequal lengths are
                    // rejected; two empty arrays pass and give an empty line.
                    if (xArray.size() != yArray.size()) {
                        ToastUtil.show(socket, new InvalidParameterException().getLocalizedMessage());
                    } else {
                        ((LineChart) socket.binding.chart).getXAxis().setValueFormatter(new JsonArrayLabelFormatter(xArray));

                        List<Entry> energyEntries = new ArrayList<>();

                        for (int i = 0; i < yArray.size(); i++) {
                            // Entries that can't be read as a number become 0; the float cast
                            // applies to rawEnergy before the division, so a raw 1234 plots as
                            // 12.34 at x index i.
                            double rawEnergy = yArray.path(i).asDouble(0.0);
                            float value = (float) rawEnergy / 100;
                            energyEntries.add(new Entry(i, value));
                        }

                        LineDataSet energyDataSet =
                                new LineDataSet(energyEntries, String.format("%s (kW·h)", socket.getString(R.string.label_total_energy)));
                        energyDataSet.setColor(Color.WHITE);
                        energyDataSet.setCircleColor(energyDataSet.getColor());
                        energyDataSet.setDrawCircleHole(false);
                        energyDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                        energyDataSet.setDrawValues(false);
                        chartDataSets.add(energyDataSet);

                        LineData data = new LineData(chartDataSets);
                        data.notifyDataChanged();
                        data.setValueFormatter(new DecimalLabelFormatter());

                        YAxis axisLeft = ((LineChart) socket.binding.chart).getAxisLeft();
                        // The top of the left axis is left to fit the data, while the bottom is
                        // pinned at 0.
                        axisLeft.resetAxisMaximum();
                        axisLeft.setAxisMinimum(0);
                        ((LineChart) socket.binding.chart).setData(data);
                        ((LineChart) socket.binding.chart).notifyDataSetChanged();
                        ((LineChart) socket.binding.chart).setVisibleXRangeMinimum(5f);
                        ((LineChart) socket.binding.chart).fitScreen();
                    }
                }
                break;

            default:
                onRefreshFailed((Throwable) t);
                break;
        }
    }

    private void onRefreshFailed(Throwable error) {
        ToastUtil.show(socket, error.getLocalizedMessage());
    }
}
