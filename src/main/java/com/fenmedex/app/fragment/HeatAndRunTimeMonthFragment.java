/*
 * Monthly heat and run time line chart screen for one device. onCreateView inflates the layout and
 * binds its five required views. onViewCreated reads the device from the arguments, configures the
 * chart, labels the date button with the current month and loads that month. loadMonthData fetches
 * statistics for a year and month and routes progress, results and errors to HeatingChartConsumer
 * and ActionDispatcher. The date button's clicks go to DialogClickDispatcher with code 8.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.api.StatsApi;
import app.binding.PickerBinding;
import app.thermostat.listeners.DialogClickDispatcher;
import app.device.ui.BaseFragment;

import java.util.Calendar;
import java.util.Date;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class HeatAndRunTimeMonthFragment extends BaseFragment {

    public static final int DEFAULT_VALUE = 0;
    /**
     * Holds the bound views. The chart is reached through the field editMessag and the date button
     * through editUrl.
     */
    public PickerBinding binding;
    /**
     * Set only when arguments exist. loadMonthData reads its deviceId, so it must be set before
     * any load.
     */
    public Device device;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_heat_and_run_time_line_chart_month, container, false);
        // Id of the view being looked up, reported if it is missing
        int missingId = R.id.button_date;
        // Views are looked up one after another, and missingId is advanced before each lookup, so
        // the exception names the first view not found.
        Button button = (Button) ViewBindings.findChildViewById(view, R.id.button_date);
        if (button != null) {
            missingId = R.id.line_chart;
            LineChart chart = (LineChart) ViewBindings.findChildViewById(view, R.id.line_chart);
            if (chart != null) {
                missingId = R.id.text_heat_time_total;
                TextView heatTimeTotal = (TextView) ViewBindings.findChildViewById(view, R.id.text_heat_time_total);
                if (heatTimeTotal != null) {
                    missingId = R.id.text_message;
                    TextView message = (TextView) ViewBindings.findChildViewById(view, R.id.text_message);
                    if (message != null) {
                        missingId = R.id.text_run_time_total;
                        TextView runTimeTotal = (TextView) ViewBindings.findChildViewById(view, R.id.text_run_time_total);
                        if (runTimeTotal != null) {
                            // All five views are present. The binding is kept in the field and its
                            // root becomes the fragment's view; the trailing 12 is passed through
                            // as given.
                            return (binding = new PickerBinding((LinearLayout) view, (View) button, (View) chart,
                                    heatTimeTotal, message, (View) runTimeTotal, 12)).getRoot();
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId still holds that view's id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Without arguments no device is set, the chart stays unconfigured and nothing loads, but
        // the click listener below is still attached.
        if (getArguments() != null) {
            this.device = getArguments().getParcelable("device");
            ((LineChart) binding.editMessag).setHardwareAccelerationEnabled(true);
            ((LineChart) binding.editMessag).setScaleXEnabled(true);
            ((LineChart) binding.editMessag).setScaleYEnabled(false);
            ((LineChart) binding.editMessag).setDragEnabled(true);
            ((LineChart) binding.editMessag).setDoubleTapToZoomEnabled(false);
            ((LineChart) binding.editMessag).setNoDataText(getString(R.string.label_no_data));
            ((LineChart) binding.editMessag).setDescription(null);
            ((LineChart) binding.editMessag).setDrawGridBackground(false);
            ((LineChart) binding.editMessag).setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2f),
                    com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));
            ((LineChart) binding.editMessag).getLegend().setWordWrapEnabled(true);
            ((LineChart) binding.editMessag).setMarker(
                    new TwoDecimalLabelFormatter(getContext()));
            XAxis xAxis = ((LineChart) binding.editMessag).getXAxis();
            xAxis.setDrawAxisLine(false);
            // A granularity of 1 keeps x labels at least one unit apart, and edge labels are
            // shifted inward so they are not clipped.
            xAxis.setGranularity(1f);
            xAxis.setAvoidFirstLastClipping(true);
            ((LineChart) binding.editMessag).getAxisRight().setEnabled(false);
            // Only the left Y axis is shown, at least 7 dp wide and stepping by at least 1.
            YAxis leftAxisLow = ((LineChart) binding.editMessag).getAxisLeft();
            leftAxisLow.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
            leftAxisLow.setGranularity(1f);
            // The button shows the current month and year in abbreviated form, without a day.
            String formattedDate = DateUtils.formatDateTime(getContext(), (new Date()).getTime(),
                    DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
            ((Button) binding.editUrl).setText(formattedDate);
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from zero, so 1 is added; March gives 2 + 1 = 3.
            this.loadMonthData(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1);
        }
        ((Button) binding.editUrl).setOnClickListener(new DialogClickDispatcher(this, 8));
    }

    /**
     * Requests stats for this device, year and month, with the three remaining filters set to -1.
     * HeatingChartConsumer code 0 runs on subscribe, and ActionDispatcher code 9 runs once the
     * stream ends or is disposed. Results go to HeatingChartConsumer code 1 and errors to
     * ActionDispatcher code 3. The subscription is converted through bindUntilDestroy.
     */
    public final void loadMonthData(Integer year, Integer month) {
        StatsApi.getTurnInfo(device.deviceId, year, month, -1, -1, -1)
                .doOnSubscribe(new HeatingChartConsumer(this, 0))
                .doFinally(new ActionDispatcher(this, 9))
                .to(this.bindUntilDestroy()).subscribe(
                        new HeatingChartConsumer(this, 1)
                        , new ActionDispatcher(this, 3));
    }
}
