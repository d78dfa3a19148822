/*
 * Shows one device's monthly statistics as a line chart with three buttons. onCreateView checks
 * that every required view exists and stores a binding. onViewCreated wires the buttons,
 * configures the chart, loads the current month and marks the first button selected. loadMonthData
 * fetches one month's figures. It routes the subscribe, success, error and completion events to
 * ChartDataUpdater and ActionDispatcher, whose kind numbers pick their role.
 */
package com.fenmedex.app.fragment;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Calendar;
import java.util.Date;

import app.api.StatsApi;
import app.device.ui.BaseFragment;
import app.binding.ChartLayoutBinding2;
import app.ui.handlers.ClickDispatcher;
import views.ViewFinder;

public class ThermostatMonthChartFragment extends BaseFragment {
    public ChartLayoutBinding2 binding;
    public static final int DEFAULT_TAB = 0;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_device_thermostat_time_line_chart_month, container, false);
        // id tracks the view being looked up, so a missing view is reported by its own resource
        // name.
        int id = R.id.button_current_month;
        Button buttonCurrentMonth = (Button) ViewFinder.findChildViewById(rootView, R.id.button_current_month);
        if (buttonCurrentMonth != null) {
            id = R.id.button_last_month;
            Button buttonLastMonth = (Button) ViewFinder.findChildViewById(rootView, R.id.button_last_month);
            if (buttonLastMonth != null) {
                id = R.id.button_select_date;
                Button buttonSelectDate = (Button) ViewFinder.findChildViewById(rootView, R.id.button_select_date);
                if (buttonSelectDate != null) {
                    id = R.id.line_chart;
                    LineChart lineChart = (LineChart) ViewFinder.findChildViewById(rootView, R.id.line_chart);
                    if (lineChart != null) {
                        id = R.id.text_message;
                        TextView textMessage = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_message);
                        if (textMessage != null) {
                            id = R.id.text_total;
                            TextView textTotal = (TextView) ViewFinder.findChildViewById(rootView, R.id.text_total);
                            if (textTotal != null) {
                                binding = new ChartLayoutBinding2((LinearLayout) rootView, buttonCurrentMonth, buttonLastMonth, buttonSelectDate, lineChart, textTotal, 0);
                                // rootView is the same view the binding holds as its root.
                                return rootView;
                            }
                        }
                    }
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }



    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // The third and first buttons share one listener class and differ only by kind 0 and 1.
        // The second button goes through ClickDispatcher with kind 23.
        binding.thirdButton.setOnClickListener(new MonthPickerClickListener3(this,0));
        binding.secondButton.setOnClickListener(new ClickDispatcher(this, 23));
        binding.firstButton.setOnClickListener(new MonthPickerClickListener3(this,1));

        // 设置图表属性
        binding.lineChart.setHardwareAccelerationEnabled(true);
        binding.lineChart.setScaleXEnabled(true);
        // Zooming works only along x, so pinching stretches the time axis while the value scale
        // stays fixed.
        binding.lineChart.setScaleYEnabled(false);
        binding.lineChart.setDragEnabled(true);
        // Double-tap zoom is off, so only pinch gestures change the x scale.
        binding.lineChart.setDoubleTapToZoomEnabled(false);
        binding.lineChart.setNoDataText(getString(R.string.label_no_data));
        // A null description means no description text is drawn on the chart.
        binding.lineChart.setDescription(null);
        binding.lineChart.setDrawGridBackground(false);
        // Extra offsets are given in dp for the left, top, right and bottom edges and converted to
        // pixels.
        binding.lineChart.setExtraOffsets(
                SizeUtils.dp2px(1),
                SizeUtils.dp2px(2),
                SizeUtils.dp2px(7),
                SizeUtils.dp2px(2));
        binding.lineChart.getLegend().setWordWrapEnabled(true);

        // The formatter object serves as the marker shown when a value is highlighted.
        DecimalValueFormatter3 valueFormatter = new DecimalValueFormatter3(getContext());
        binding.lineChart.setMarker(valueFormatter);

        XAxis xaxis = binding.lineChart.getXAxis();
        xaxis.setDrawAxisLine(false);
        // Granularity 1 keeps axis labels at whole steps, so zooming in does not repeat the same
        // label.
        xaxis.setGranularity(1f);
        // Keeps the first and last x labels inside the chart instead of clipping them at the
        // edges.
        xaxis.setAvoidFirstLastClipping(true);
        // Only the left axis draws values.
        binding.lineChart.getAxisRight().setEnabled(false);
        YAxis leftaxis = binding.lineChart.getAxisLeft();
        leftaxis.setMinWidth(SizeUtils.dp2px(7));
        leftaxis.setGranularity(1f);

        // 加载当前月数据
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3; loadMonthData is given the
        // 1-based month.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        loadMonthData(currentYear, currentMonth);

        // 更新按钮状态
        updateButtonStates();
       // updateButtonStates clears all three selections, so this call must come after it.
       binding.firstButton.setSelected(true);

    }

    /**
     * Returns silently, leaving the chart unchanged, when there are no arguments or no device.
     * Otherwise it passes the year, the month and -1 for the three remaining fields to
     * getTurnInfo. The subscription ends when the fragment is destroyed.
     */
    public final void loadMonthData(int year, int month) {
        Bundle args = getArguments();
        if (args == null) {
            return;
        }
        Device device = args.getParcelable("device");
        if (device == null) {
            return;
        }
        //查询月统计数据
        StatsApi.getTurnInfo(device.deviceId,year, month, -1, -1, -1)
                .doOnSubscribe(new ChartDataUpdater(this,0))
                .doFinally(new ActionDispatcher(this,6))
                .to(bindUntilDestroy())
                .subscribe(
                        new ChartDataUpdater(this,1),
                        new ActionDispatcher(this,0)
                );
    }

    /**
     * Clears every button's selection. It then labels the third button with the current month and
     * year, using an abbreviated month and no day, formatted for the locale.
     */
    public final void updateButtonStates() {

        binding.firstButton.setSelected(false);
        binding.secondButton.setSelected(false);
        binding.thirdButton.setSelected(false);

        String label = DateUtils.formatDateTime(getContext(), new Date().getTime(), DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_NO_MONTH_DAY | DateUtils.FORMAT_ABBREV_MONTH);
        binding.thirdButton.setText(label);



    }
}
