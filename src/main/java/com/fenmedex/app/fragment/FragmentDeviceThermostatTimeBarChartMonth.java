/*
 * Shows a bar chart of a thermostat's turn data for a single month. onCreateView looks up the
 * chart, three buttons and two text views, stopping with the first one missing. onViewCreated
 * wires the buttons, configures the chart's gestures, offsets and axes, and requests the current
 * month. loadMonthStatistics pulls the device from the arguments and calls StatsApi.getTurnInfo.
 * Results go to a ThermostatMonthChartConsumer, and the request is disposed on destroy.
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

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenmedex.app.adapter.Device;

import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.binding.MonthChartBinding;
import app.device.callback.CallbackDispatcher;
import app.ui.handlers.ClickDispatcher;

import java.util.Calendar;
import java.util.Date;

public class FragmentDeviceThermostatTimeBarChartMonth extends BaseFragment {

    public static final int DEFAULT_TAB = 0;

    public MonthChartBinding binding;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_thermostat_time_bar_chart_month,
                container, false);
        // id always holds the view currently being looked up, so the error names the first missing
        // one. For example, if the chart and current-month button exist but the last-month button
        // does not, id is button_last_month when the exception is built.
        int id = com.fenmedex.oure.R.id.bar_chart;
        BarChart chart = (BarChart) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.bar_chart);
        if (chart != null) {
            id = com.fenmedex.oure.R.id.button_current_month;
            Button buttonCurrentMonth = (Button) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.button_current_month);
            if (buttonCurrentMonth != null) {
                id = com.fenmedex.oure.R.id.button_last_month;
                Button buttonLastMonth = (Button) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.button_last_month);
                if (buttonLastMonth != null) {
                    id = com.fenmedex.oure.R.id.button_select_date;
                    Button buttonSelectDate = (Button) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.button_select_date);
                    if (buttonSelectDate != null) {
                        id = com.fenmedex.oure.R.id.text_message;
                        // text_message must be present but is not stored in the binding.
                        if (ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text_message) != null) {
                            id = com.fenmedex.oure.R.id.text_total;
                            TextView textTotal = (TextView) ViewBindings.findChildViewById(view, com.fenmedex.oure.R.id.text_total);
                            if (textTotal != null) {
                                LinearLayout root = (LinearLayout) view;
                                binding = new MonthChartBinding(root, buttonCurrentMonth, buttonLastMonth,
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

        // The same listener class handles the date and current buttons, told apart by its second
        // argument. The previous button uses a ClickDispatcher instead.
        binding.buttonSelectDate.setOnClickListener(new MonthPickerClickListener2(this, 0));
        binding.buttonPrevious.setOnClickListener(new ClickDispatcher(this, 21));
        binding.buttonCurrent.setOnClickListener(new MonthPickerClickListener2(this, 1));

        binding.chart.setHardwareAccelerationEnabled(true);
        // Horizontal zoom and drag stay enabled, while vertical scaling and double-tap zoom are
        // off.
        binding.chart.setScaleXEnabled(true);
        binding.chart.setScaleYEnabled(false);
        binding.chart.setDragEnabled(true);
        binding.chart.setDoubleTapToZoomEnabled(false);

        binding.chart.setNoDataText(getString(com.fenmedex.oure.R.string.label_no_data));
        binding.chart.setDescription(null);
        binding.chart.setDrawBarShadow(false);
        binding.chart.setDrawGridBackground(false);
        // Extra offsets of 1, 2, 7 and 2 dp (left, top, right, bottom) are converted to pixels for
        // the current screen density.
        binding.chart.setExtraOffsets(com.blankj.utilcode.util.SizeUtils.dp2px(1), com.blankj.utilcode.util.SizeUtils.dp2px(2f),
                com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));

        binding.chart.getLegend().setWordWrapEnabled(true);
        binding.chart.setMarker(new TwoDecimalAxisFormatter(getContext()));

        XAxis xAxis = binding.chart.getXAxis();
        xAxis.setDrawAxisLine(false);
        // A granularity of 1 keeps x labels on whole steps so they do not repeat when the user
        // zooms in.
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        // Only the left axis is drawn; its minimum width is 7 dp converted to pixels.
        binding.chart.getAxisRight().setEnabled(false);

        YAxis axisLeft = binding.chart.getAxisLeft();
        axisLeft.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
        axisLeft.setGranularity(1f);


        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; for example, index 2 becomes
        // month 3.
        loadMonthStatistics(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        // refreshDateLabel clears the selected state of all three buttons. The current button must
        // be selected after it, or no button would stay selected.
        refreshDateLabel();
        binding.buttonCurrent.setSelected(true);
    }

    /**
     * Returns silently with no request when the arguments or the "device" entry are missing.
     */
    public void loadMonthStatistics(int year, int month) {
        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }
        Device device = bundle.getParcelable("device");
        if (device == null) {
            return;
        }

        // Year and month are passed, and the other four range parameters are -1. Mode 0 of the
        // consumer runs on subscribe and mode 1 receives the result, while errors go to
        // CallbackDispatcher.
        StatsApi.getTurnInfo(device.deviceId, year, month, -1, -1, -1)
                .doOnSubscribe(new ThermostatMonthChartConsumer(this, 0))
                .doFinally(new ActionDispatcher(this, 3))
                .to(bindUntilDestroy())
                .subscribe(new ThermostatMonthChartConsumer(this, 1), new CallbackDispatcher(this, 27));
    }


    /**
     * The label is built from the current time, not from the month passed to loadMonthStatistics.
     * It shows the year and an abbreviated month with no day.
     */
    public void refreshDateLabel() {
        binding.buttonCurrent.setSelected(false);
        binding.buttonPrevious.setSelected(false);
        binding.buttonSelectDate.setSelected(false);

        String str = DateUtils.formatDateTime(getContext(), new Date().getTime(),
                DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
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
