/*
 * Shows one device's electricity data for a given year and month as a bar chart, with buttons
 * named current, previous and select-date. onCreateView requires six views, including
 * text_message, and keeps five of them in a MonthChartBinding. onViewCreated wires the buttons and
 * styles the chart, and requests the current month only when getUserVisibleHint is true.
 * loadMonthData reads the Device parcelable stored under "device" in the arguments and subscribes
 * to StatsApi.getElectricInfoByDate. Subscribe, finish, result and error events go to listener
 * objects built with this fragment. updateDateLabel clears every button selection, so
 * onViewCreated selects buttonCurrent only after calling it.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.fenmedex.app.adapter.Device;
import app.api.StatsApi;
import app.binding.MonthChartBinding;
import app.device.ui.InitFragment;
import app.dispatch.CallbackDispatcher;
import app.infrared.remote.ListenerDispatcher;
import app.json.RxAdapters;
import app.ui.handlers.ClickDispatcher;

import java.util.Calendar;
import java.util.Date;

/**
 * 本月统计
 */
@SuppressLint("DefaultLocale")
public class FragmentDeviceElectricityDataBarChartMonth extends InitFragment {

    @SuppressWarnings({"unused"})
    public static final int DEFAULT_FLAG = 0;

    /**
     * Assigned in onCreateView; onViewCreated, loadMonthData's callers and updateDateLabel all
     * read it, so none of them may run before the view exists.
     */
    public MonthChartBinding binding;

    public FragmentDeviceElectricityDataBarChartMonth() {
        //必须有一个空构造方法
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_electricity_data_bar_chart_month,
                container, false);
        // id follows the view being checked, so the exception at the end can name the first absent
        // one.
        int id = com.fenmedex.oure.R.id.button_current;
        Button buttonCurrent = (Button) ViewBindings.findChildViewById(view, id);
        if (buttonCurrent != null) {
            id = com.fenmedex.oure.R.id.button_previous;
            Button buttonPrevious = (Button) ViewBindings.findChildViewById(view, id);
            if (buttonPrevious != null) {
                id = com.fenmedex.oure.R.id.button_select_date;
                Button buttonSelectDate = (Button) ViewBindings.findChildViewById(view, id);
                if (buttonSelectDate != null) {
                    id = com.fenmedex.oure.R.id.chart;
                    BarChart chart = (BarChart) ViewBindings.findChildViewById(view, id);
                    if (chart != null) {
                        id = com.fenmedex.oure.R.id.text_message;
                        // text_message must exist but is not kept in the binding; a layout without
                        // it still fails with its name.
                        if (ViewBindings.findChildViewById(view, id) != null) {
                            id = com.fenmedex.oure.R.id.text_month_total;
                            TextView textMonthTotal = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textMonthTotal != null) {
                                LinearLayout rootView = (LinearLayout) view;
                                binding = new MonthChartBinding(rootView, buttonCurrent, buttonPrevious,
                                        buttonSelectDate, chart, textMonthTotal);
                                return rootView;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // Example: a layout without chart passes the three button checks, then throws here naming
        // the chart ID.
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //绑定按钮点击事件
        binding.buttonCurrent.setOnClickListener(new MonthPickerClickListener(this, 0));
        // buttonPrevious uses a ClickDispatcher with tag 17 instead of a MonthPickerClickListener.
        binding.buttonPrevious.setOnClickListener(new ClickDispatcher(this, 17));
        binding.buttonSelectDate.setOnClickListener(new MonthPickerClickListener(this, 1));

        // 交互与无数据提示设置
        {
            binding.chart.setHardwareAccelerationEnabled(true);
            binding.chart.setScaleXEnabled(true);
            // With Y scaling off, a pinch stretches only the X axis.
            binding.chart.setScaleYEnabled(false);
            binding.chart.setDragEnabled(true);
            // Double-tap zoom is disabled, and label_no_data is drawn while the chart holds no
            // data.
            binding.chart.setDoubleTapToZoomEnabled(false);
            binding.chart.setNoDataText(getString(com.fenmedex.oure.R.string.label_no_data));
        }
        // 统计图表样式设置
        {
            // A null description removes the chart's corner description text.
            binding.chart.setDescription(null);

            binding.chart.setDrawBarShadow(false);

            binding.chart.setDrawGridBackground(false);

            // Extra padding of 1, 2, 7 and 2 dp for left, top, right and bottom, converted to
            // pixels; the right side gets the widest gap.
            binding.chart.setExtraOffsets(
                    com.blankj.utilcode.util.SizeUtils.dp2px(1f), com.blankj.utilcode.util.SizeUtils.dp2px(2f)
                    , com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));

            // 图例样式设置
            binding.chart.getLegend().setWordWrapEnabled(true);

            // The marker is drawn over a highlighted bar and is built with the fragment's context.
            binding.chart.setMarker(new TwoDecimalValueFormatter(requireContext()));
        }

        // X轴样式设置
        {
            binding.chart.getXAxis().setDrawAxisLine(false);
            // Granularity 1 keeps X labels at least one unit apart when zoomed in, so no
            // fractional positions get a label.
            binding.chart.getXAxis().setGranularity(1f);
            binding.chart.getXAxis().setAvoidFirstLastClipping(true);
        }
        // 禁用右侧Y轴
        binding.chart.getAxisRight().setEnabled(false);

        {
            // 左侧Y轴设置
            {
                var leftAxis = binding.chart.getAxisLeft();
                // The left axis keeps at least 7 dp of width, and granularity 1 stops it from
                // labelling steps smaller than one unit.
                leftAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
                leftAxis.setGranularity(1f);
            }
        }

        // If the user-visible hint is false, no data is requested during view creation.
        if (getUserVisibleHint()) {
            Calendar instance = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12; March reads 2 and is sent
            // as 3.
            loadMonthData(instance.get(Calendar.YEAR), instance.get(Calendar.MONTH) + 1);
        }

        // 初始化时间选择区域
        updateDateLabel();
        // 默认选中“当前”按钮
        binding.buttonCurrent.setSelected(true);
    }

    /**
     * 根据选择的日期查询此设备的数据
     **/
    public final void loadMonthData(int year, int month) {
        // Returns quietly when the arguments or the device entry are absent, so neither the
        // request nor any callback runs.
        if (null != getArguments()) {
            Device device = getArguments().getParcelable("device");
            if (null != device) {
                // Sends year and month with two trailing nulls. The consumer tagged 0 runs on
                // subscribe, and ListenerDispatcher 16 runs once after success, error or disposal.
                // autoDispose ties the subscription to this fragment's lifecycle, and results and
                // errors go to the consumer tagged 1 and CallbackDispatcher 4.
                StatsApi.getElectricInfoByDate(device.deviceId, year, month, null, null)
                        //流转换
                        .doOnSubscribe(new ElectricityMonthChartConsumer(this, 0))
                        .doFinally(new ListenerDispatcher(this, 16))
                        .to(RxAdapters.autoDispose(this))
                        //监听
                        .subscribe(new ElectricityMonthChartConsumer(this, 1)
                                , new CallbackDispatcher(this, 4));
            }
        }
    }

    /**
     * Unselects all three buttons, then labels buttonSelectDate with the current month and year,
     * not the month last loaded. A caller that wants a button selected must set it afterwards, as
     * onViewCreated does.
     */
    public final void updateDateLabel() {
        binding.buttonCurrent.setSelected(false);
        binding.buttonPrevious.setSelected(false);
        binding.buttonSelectDate.setSelected(false);

        String text;

        long start = new Date().getTime();
        {
            // The flags show the year and an abbreviated month with no day, formatted for the
            // device locale from the current time.
            text = DateUtils.formatDateTime(
                    getContext()
                    , start
                    , DateUtils.FORMAT_SHOW_YEAR
                            | DateUtils.FORMAT_NO_MONTH_DAY
                            | DateUtils.FORMAT_ABBREV_MONTH);
        }
        binding.buttonSelectDate.setText(text);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

}
