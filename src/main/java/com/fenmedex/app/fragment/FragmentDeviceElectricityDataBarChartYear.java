/*
 * Shows one device's electricity data for a whole year as a bar chart, with buttons named current,
 * previous and select-date. onCreateView requires six views, including text_message, and stores
 * five of them in a YearChartBinding. onViewCreated wires the buttons, styles the chart and always
 * requests the current year. loadYearData reads the Device parcelable under "device" and
 * subscribes to StatsApi.getElectricInfoByDate with a null month. Subscribe, finish, result and
 * error events go to objects built with this fragment. updateDateLabel resets every selection
 * before buttonCurrent is selected again.
 */
package com.fenmedex.app.fragment;

import androidx.viewbinding.ViewBindings;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.fenmedex.app.adapter.Device;
import app.api.StatsApi;
import app.binding.YearChartBinding;
import app.device.ui.InitFragment;
import app.json.RxAdapters;
import app.ui.handlers.ClickDispatcher;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 本年统计
 */
@SuppressLint("DefaultLocale")
public class FragmentDeviceElectricityDataBarChartYear extends InitFragment {

    @SuppressWarnings({"unused"})
    public static final int DEFAULT_FLAG = 0;

    /**
     * Filled by onCreateView once every required view is found; each later method dereferences it.
     */
    public YearChartBinding binding;

    public FragmentDeviceElectricityDataBarChartYear() {
        //必须有一个空构造方法
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.fenmedex.oure.R.layout.fragment_device_electicity_data_bar_chart_year,
                container, false);
        // Each lookup first stores its ID in id, so the error at the end names the view that was
        // absent.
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
                        // text_message is only checked for presence, not passed to the binding.
                        if (ViewBindings.findChildViewById(view, id) != null) {
                            id = com.fenmedex.oure.R.id.text_year_total;
                            TextView textYearTotal = (TextView) ViewBindings.findChildViewById(view, id);
                            if (textYearTotal != null) {
                                LinearLayout rootView = (LinearLayout) view;
                                binding = new YearChartBinding(rootView, buttonCurrent, buttonPrevious,
                                        buttonSelectDate, chart, textYearTotal);
                                return rootView;
                            }
                        }
                    }
                }
            }
        }
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        // Example: if text_year_total is absent, all earlier views pass and the message names
        // text_year_total.
        throw new NullPointerException(message);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        //绑定按钮点击事件
        binding.buttonCurrent.setOnClickListener(new YearPickerClickListener(this, 0));
        // buttonPrevious uses a ClickDispatcher with tag 18; the other two buttons use
        // YearPickerClickListener tags 0 and 1.
        binding.buttonPrevious.setOnClickListener(new ClickDispatcher(this, 18));
        binding.buttonSelectDate.setOnClickListener(new YearPickerClickListener(this, 1));

        // 交互与无数据提示设置
        {
            binding.chart.setHardwareAccelerationEnabled(true);
            binding.chart.setScaleXEnabled(true);
            // Zooming is limited to the X axis, leaving the value scale fixed.
            binding.chart.setScaleYEnabled(false);
            binding.chart.setDragEnabled(true);
            binding.chart.setDoubleTapToZoomEnabled(false);
            // label_no_data is drawn until data is set on the chart.
            binding.chart.setNoDataText(getString(com.fenmedex.oure.R.string.label_no_data));
        }
        // 统计图表样式设置
        {
            // A null description leaves no corner description text on the chart.
            binding.chart.setDescription(null);

            binding.chart.setDrawBarShadow(false);

            binding.chart.setDrawGridBackground(false);

            // Padding of 1, 2, 7 and 2 dp on the left, top, right and bottom, converted to pixels.
            binding.chart.setExtraOffsets(
                    com.blankj.utilcode.util.SizeUtils.dp2px(1f), com.blankj.utilcode.util.SizeUtils.dp2px(2f)
                    , com.blankj.utilcode.util.SizeUtils.dp2px(7f), com.blankj.utilcode.util.SizeUtils.dp2px(2f));

            // 图例样式设置
            binding.chart.getLegend().setWordWrapEnabled(true);

            // The marker drawn over a highlighted bar is a DecimalValueFormatter, not the
            // two-decimal marker used by the monthly chart.
            binding.chart.setMarker(new DecimalValueFormatter(requireContext()));
        }

        // X轴样式设置
        {
            binding.chart.getXAxis().setDrawAxisLine(false);
            // Granularity 1 stops zooming from producing X labels at fractional positions.
            binding.chart.getXAxis().setGranularity(1f);
            binding.chart.getXAxis().setAvoidFirstLastClipping(true);
        }
        // 禁用右侧Y轴
        binding.chart.getAxisRight().setEnabled(false);

        {
            // 左侧Y轴设置
            {
                var leftAxis = binding.chart.getAxisLeft();
                // A minimum of 7 dp for the left axis width, and Y steps of at least one unit.
                leftAxis.setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(7f));
                leftAxis.setGranularity(1f);
            }
        }

        // Unlike the monthly fragment, this request runs on every view creation, with no
        // visibility check.
        loadYearData(Calendar.getInstance().get(Calendar.YEAR));

        // 初始化时间选择区域
        updateDateLabel();
        // 默认选中“当前”按钮
        binding.buttonCurrent.setSelected(true);
    }

    /**
     * 根据选择的日期查询此设备的数据
     **/
    public final void loadYearData(int year) {
        // Does nothing when the arguments or the device are absent; no callback fires in that
        // case.
        if (null != getArguments()) {
            Device device = getArguments().getParcelable("device");
            if (null != device) {
                // The month argument is null, unlike in the monthly fragment. Subscribe goes to
                // consumer tag 0, the finally action to ActionDispatcher 2, results to consumer
                // tag 1 and errors to CallbackDispatcher 25, all ended with the fragment's
                // lifecycle through autoDispose.
                StatsApi.getElectricInfoByDate(device.deviceId, year, null, null, null)
                        //流转换
                        .doOnSubscribe(new BarChartYearDataConsumer(this, 0))
                        .doFinally(new ActionDispatcher(this, 2))
                        .to(RxAdapters.autoDispose(this))
                        //监听
                        .subscribe(new BarChartYearDataConsumer(this, 1)
                                , new app.device.callback.CallbackDispatcher(this, 25));
            }
        }
    }

    /**
     * Clears every button selection, so onViewCreated re-selects buttonCurrent after this call.
     */
    public final void updateDateLabel() {
        binding.buttonCurrent.setSelected(false);
        binding.buttonPrevious.setSelected(false);
        binding.buttonSelectDate.setSelected(false);

        // Four-digit year in the default locale, taken from the current date rather than from the
        // year last loaded.
        String text = new SimpleDateFormat("yyyy", Locale.getDefault()).format(new Date());

        binding.buttonSelectDate.setText(text);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
