/*
 * Shows one device's electricity data across two calendar years as a bar chart. onCreateView
 * requires five views and stores them with the root in a YearsChartBinding. onViewCreated wires
 * the year area to a DialogClickDispatcher and styles the chart. It then builds UTC bounds from
 * January 1 of last year to December 31 of this year, shows both years and requests that range.
 * loadYearsData sends the bounds as epoch seconds, together with the "year" step and the local
 * hour offset, to StatsApi.getElectricInfoByRange. startCalendar, endCalendar, endYear and
 * timeZoneOffsetHours are filled only in onViewCreated.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.fenmedex.app.adapter.Device;
import app.api.StatsApi;
import app.binding.YearsChartBinding;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.infrared.remote.ListenerDispatcher;
import app.json.RxAdapters;
import app.thermostat.listeners.DialogClickDispatcher;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 逐年统计
 */
@SuppressLint("DefaultLocale")
public class FragmentDeviceElectricityDataBarChartYears extends InitFragment {

    @SuppressWarnings({"unused"})
    public static final int DEFAULT_FLAG = 0;

    /**
     * Set in onViewCreated to 00:00:00 UTC on January 1 of the previous year; null before that.
     */
    public Calendar startCalendar;

    /**
     * Set in onViewCreated to 23:59:59 UTC on December 31 of the current UTC year.
     */
    public Calendar endCalendar;

    /**
     * The current UTC year, read from endCalendar and shown in textYearEnd.
     */
    public int endYear;

    //记录当前时区偏移(小时)
    public int timeZoneOffsetHours = 0;

    /**
     * Filled in onCreateView; onViewCreated reads it right away.
     */
    public YearsChartBinding binding;

    public FragmentDeviceElectricityDataBarChartYears() {
        //必须有一个空构造方法
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_electricity_data_bar_chart_years,
                container, false);
        // id records the view being checked, so the thrown message names the first absent one.
        int id = com.fenmedex.oure.R.id.button_year_end;
        TextView buttonYearEnd = (TextView) ViewBindings.findChildViewById(view, id);
        if (buttonYearEnd != null) {
            id = com.fenmedex.oure.R.id.button_year_start;
            TextView buttonYearStart = (TextView) ViewBindings.findChildViewById(view, id);
            if (buttonYearStart != null) {
                id = com.fenmedex.oure.R.id.chart;
                BarChart chart = (BarChart) ViewBindings.findChildViewById(view, id);
                if (chart != null) {
                    id = com.fenmedex.oure.R.id.layout_year;
                    LinearLayout layoutYear = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (layoutYear != null) {
                        id = com.fenmedex.oure.R.id.text_message;
                        TextView textMessage = (TextView) ViewBindings.findChildViewById(view, id);
                        if (textMessage != null) {
                            LinearLayout rootView = (LinearLayout) view;
                            // Unlike the month and year fragments, text_message is kept in this
                            // binding.
                            binding = new YearsChartBinding(rootView, buttonYearEnd, buttonYearStart, chart,
                                    layoutYear, textMessage);
                            return rootView;
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    /**
     * The order matters: timeZoneOffsetHours and both calendars are computed before loadYearsData
     * reads the offset.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {

        //绑定按钮点击事件
        binding.layoutYear.setOnClickListener(new DialogClickDispatcher(this, 3));

        // 交互与无数据提示设置
        {
            binding.chart.setHardwareAccelerationEnabled(true);
            binding.chart.setScaleXEnabled(true);
            // Zooming is allowed only along X, and dragging pans the zoomed chart.
            binding.chart.setScaleYEnabled(false);
            binding.chart.setDragEnabled(true);
            binding.chart.setDoubleTapToZoomEnabled(false);
            // label_no_data is drawn while the chart has no data.
            binding.chart.setNoDataText(getString(com.fenmedex.oure.R.string.label_no_data));
        }
        // 统计图表样式设置
        {
            // A null description removes the corner description text.
            binding.chart.setDescription(null);

            binding.chart.setDrawBarShadow(false);

            binding.chart.setDrawGridBackground(false);

            // Padding of 1, 2, 7 and 2 dp on the left, top, right and bottom, converted to pixels.
            binding.chart.setExtraOffsets(
                    com.blankj.utilcode.util.SizeUtils.dp2px(1f), com.blankj.utilcode.util.SizeUtils.dp2px(2f)
                    , com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));

            // 图例样式设置
            binding.chart.getLegend().setWordWrapEnabled(true);

            // This marker for highlighted bars is built with the fragment's context.
            binding.chart.setMarker(new TwoDecimalLabelFormatter2(requireContext()));
        }

        // X轴样式设置
        {
            binding.chart.getXAxis().setDrawAxisLine(false);
            // Granularity 1 keeps zoomed X labels on whole-number positions.
            binding.chart.getXAxis().setGranularity(1f);
            binding.chart.getXAxis().setAvoidFirstLastClipping(true);
        }
        // 禁用右侧Y轴
        binding.chart.getAxisRight().setEnabled(false);

        {
            // 左侧Y轴设置
            {
                var leftAxis = binding.chart.getAxisLeft();
                // The left axis gets a 7 dp minimum width and whole-unit steps.
                leftAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
                leftAxis.setGranularity(1f);
            }
        }

        //记录当前时区偏移(小时)
        timeZoneOffsetHours = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;

        {
            //GMT+0时区的日历
            startCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));

            //日历时间置0
            startCalendar.set(Calendar.HOUR_OF_DAY, 0);
            startCalendar.set(Calendar.MINUTE, 0);
            // MILLISECOND is left unset, so it keeps the current value; the division by 1000 below
            // drops it from the timestamp.
            startCalendar.set(Calendar.SECOND, 0);
        }

        //日历时间置为去年第一天
        {
            //置为今年的第一天
            startCalendar.set(Calendar.DAY_OF_MONTH, 1);
            //月份置为一月
            startCalendar.set(Calendar.MONTH, Calendar.JANUARY);
            //减一年
            startCalendar.add(Calendar.YEAR, -1);
            //显示起始年份
            binding.textYearStart.setText(String.valueOf(startCalendar.get(Calendar.YEAR)));
        }
        // Epoch seconds for the start. If the UTC year is Y, this is midnight UTC on January 1 of
        // Y-1, so the whole range spans Y-1 and Y.
        long startTimeStamp = startCalendar.getTimeInMillis() / 1000;

        //将日历设置为今年最后一天
        {
            // This is a new UTC calendar, so the current year is read in UTC; for a few hours
            // around New Year it can differ from the local year.
            endCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            //置为今年最后一天
            endCalendar.set(Calendar.MONTH, Calendar.DECEMBER);
            // December always has 31 days, so this date is valid in every year.
            endCalendar.set(Calendar.DAY_OF_MONTH, 31);
            //置为当天最后时间
            endCalendar.set(Calendar.HOUR_OF_DAY, 23);
            endCalendar.set(Calendar.MINUTE, 59);
            // Milliseconds are not cleared; the integer division below truncates them, so the end
            // falls on the 23:59:59 second.
            endCalendar.set(Calendar.SECOND, 59);
        }
        //获取并显示结束年份
        {
            // Read after the month, day and time fields are set; only the year is used.
            endYear = endCalendar.get(Calendar.YEAR);
            binding.textYearEnd.setText(String.valueOf(endYear));
        }
        // Epoch seconds for the end bound, in the same UTC basis as the start.
        long endTimeStamp = endCalendar.getTimeInMillis() / 1000;

        //查询数据
        loadYearsData(startTimeStamp, endTimeStamp);
    }

    public final void loadYearsData(long startTimeStamp, long endTimeStamp) {
        if (null != getArguments()) {
            Device device = getArguments().getParcelable("device");
            // With a device present, consumer tag 0 runs on subscribe and ListenerDispatcher 17
            // runs after any end. Results go to consumer tag 1 and errors to CallbackDispatcher 5,
            // all ended by autoDispose.
            if (null != device) {
                // timeZoneOffsetHours comes from integer division of the current offset in
                // milliseconds, daylight saving included, truncated toward zero. UTC+5:30 gives
                // 19,800,000 / 3,600,000 = 5, and UTC-3:30 gives -3. The timestamps stay UTC
                // bounds, and the offset is sent as a separate argument.
                StatsApi.getElectricInfoByRange(device.deviceId, startTimeStamp, endTimeStamp, "year", timeZoneOffsetHours)
                        //流转换
                        .doOnSubscribe(new ElectricityYearsChartConsumer(this, 0))
                        .doFinally(new ListenerDispatcher(this, 17))
                        .to(RxAdapters.autoDispose(this))
                        //监听
                        .subscribe(new ElectricityYearsChartConsumer(this, 1)
                                , new CallbackDispatcher(this, 5));
            }
        }
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
