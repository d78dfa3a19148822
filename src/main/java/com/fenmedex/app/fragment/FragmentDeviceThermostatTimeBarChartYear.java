/*
 * Shows a bar chart of a thermostat's turn data for a single year. onCreateView finds the chart,
 * the current, previous and select-date buttons and two text views. It stops with the resource
 * name of the first one missing. onViewCreated attaches button listeners, applies the chart
 * configuration and loads the current year. loadYearStatistics sends the device and year to
 * StatsApi.getTurnInfo and hands the result to a YearBarChartConsumer until the fragment is
 * destroyed.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenmedex.app.adapter.Device;

import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.binding.YearChartBinding;
import app.device.callback.CallbackDispatcher;
import app.ui.handlers.ClickDispatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class FragmentDeviceThermostatTimeBarChartYear extends BaseFragment {

    public static final int DEFAULT_TAB = 0;

    public YearChartBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_thermostat_time_bar_cart_year,
                container, false);
        // id follows each lookup so the exception names the first missing view. For example, a
        // missing previous button leaves id at button_previous.
        int id = com.fenmedex.oure.R.id.bar_chart;
        BarChart chart = (BarChart) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.bar_chart);
        if (chart != null) {
            id = com.fenmedex.oure.R.id.button_current;
            Button buttonCurrent = (Button) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.button_current);
            if (buttonCurrent != null) {
                id = com.fenmedex.oure.R.id.button_previous;
                Button buttonPrevious = (Button) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.button_previous);
                if (buttonPrevious != null) {
                    id = com.fenmedex.oure.R.id.button_select_date;
                    Button buttonSelectDate = (Button) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.button_select_date);
                    if (buttonSelectDate != null) {
                        id = com.fenmedex.oure.R.id.text_message;
                        // text_message is checked for presence but is not passed to the binding.
                        if (ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text_message) != null) {
                            id = com.fenmedex.oure.R.id.text_total;
                            TextView textTotal = (TextView) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text_total);
                            if (textTotal != null) {
                                LinearLayout root = (LinearLayout) view;
                                binding = new YearChartBinding(root, buttonCurrent, buttonPrevious,
                                        buttonSelectDate, chart, textTotal);
                                return root;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        // The select-date and current buttons share YearPickerClickListener2 with different modes;
        // the previous button goes through a ClickDispatcher.
        binding.buttonSelectDate.setOnClickListener(new YearPickerClickListener2(this, 0));
        binding.buttonPrevious.setOnClickListener(new ClickDispatcher(this, 22));
        binding.buttonCurrent.setOnClickListener(new YearPickerClickListener2(this, 1));

        binding.chart.setHardwareAccelerationEnabled(true);
        // Only horizontal zoom and drag are allowed, and double-tap zoom is off.
        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);

        binding.chart.setNoDataText(getString(com.fenmedex.oure.R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // Offsets of 1, 2, 7 and 2 dp for left, top, right and bottom are converted to pixels.
        binding.chart.setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2f),
                com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));

        binding.chart.getLegend().setWordWrapEnabled(true);
        binding.chart.setMarker(new ContextDecimalFormatter(getContext()));

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps x labels on whole steps at any zoom.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        // The right axis is hidden, so values are read from the left axis, whose minimum width is
        // 7 dp.
        binding.chart.getAxisRight().setEnabled(false);

        YAxis axisLeft = binding.chart.getAxisLeft();
        axisLeft.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
        axisLeft.setGranularity(1f);

        Calendar calendar = Calendar.getInstance();
        // Only the year is passed; the month and finer fields stay -1 in the request.
        loadYearStatistics(calendar.get(Calendar.YEAR));
        // This resets all three buttons' selected state. Marking the current button selected
        // therefore has to come after it.
        refreshDateLabel();
        binding.buttonCurrent.setSelected(true);

    }

    /**
     * Returns without a request when there are no arguments or no "device" entry.
     */
    public void loadYearStatistics(int selectYear) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        Device device = bundle.getParcelable("device");
        if (device == null) {
            return;
        }

        // The year is the second parameter and the remaining four are -1. Mode 0 of the consumer
        // runs on subscribe, mode 1 receives the data, and failures go to CallbackDispatcher.
        StatsApi.getTurnInfo(device.deviceId, selectYear, -1, -1, -1, -1)
                .doOnSubscribe(new YearBarChartConsumer(this, 0))
                .doFinally(new ActionDispatcher(this, 4))
                .to(bindUntilDestroy())
                .subscribe(new YearBarChartConsumer(this, 1), new CallbackDispatcher(this, 28));
    }


    /**
     * The label is taken from today's date, not from the year last passed to loadYearStatistics.
     */
    public void refreshDateLabel() {
        binding.buttonCurrent.setSelected(false);
        binding.buttonPrevious.setSelected(false);
        binding.buttonSelectDate.setSelected(false);

        // The "yyyy" pattern yields the four-digit year in the device's default locale.
        SimpleDateFormat f = new SimpleDateFormat("yyyy", Locale.getDefault());
        String str = f.format(new Date());
        binding.buttonSelectDate.setText(str);
    }


    /**
     * Only delegates to the base class.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
