/*
 * Shows how long a device ran at high, medium and low fan speed as a grouped bar chart. onCreate
 * inflates the layout, checks that every required view exists, wraps them in a binding and reads
 * the three hour totals and a stop flag from the launching Intent. It then sets up chart gestures,
 * legend and axes once, and calls renderChart. renderChart rebuilds the chart and the total-time
 * text from the current hour fields, so those fields must be set before it runs.
 */
package com.fenmedex.app.device.melnoNorSystem;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.config.DalleRaDayBinding;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.camera.ActionClickListener;

import androidx.viewbinding.ViewBindings;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class ActivityDeviceMelnoNorSystemStrainer extends AbstractDeviceActivity {

    public static final int ZERO = 0;
    /**
     * Built in onCreate from the checked views. The casts in this class treat firstView as the bar
     * chart, secondView as the clear button and fourthView as the total-time text.
     */
    public DalleRaDayBinding binding;
    /**
     * Filled from the Intent in onCreate. It stays 0 when the extra is absent, which draws a
     * zero-height bar.
     */
    public float lowWindHours;   // 低风小时
    public float mediumWindHours; // 中风小时
    public float highWindHours;  // 高风小时
    /**
     * Read from the "lw_stop_work" extra and defaults to false when the extra is absent.
     */
    public boolean stopWork;    //是否停机

    @Override
    public final void onToolbarReady() {
        // Dark status-bar icons over a transparent bar need API 23. Older devices get a
        // half-transparent colour resource instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar by the system insets so it sits below the see-through status bar rather
        // than under it.
        getToolbar().setFitsSystemWindows(true);
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局并查找控件，缺少控件时抛出异常
        final View root = LayoutInflater.from(this).inflate(R.layout.activity_device_fresh_air_system_strainer, null, false);
        // Each lookup throws with the missing view's resource name. Once the five checks pass, the
        // casts on binding fields can assume every view is present.
        final BarChart barChart = (BarChart) ViewBindings.findChildViewById(root, R.id.bar_chart);
        if (barChart == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.bar_chart)));
        }
        final MaterialButton buttonClear = (MaterialButton) ViewBindings.findChildViewById(root, R.id.button_clear);
        if (buttonClear == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.button_clear)));
        }
        final TextView textMessage = (TextView) ViewBindings.findChildViewById(root, R.id.text_message);
        if (textMessage == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.text_message)));
        }
        final TextView textTotalTimer = (TextView) ViewBindings.findChildViewById(root, R.id.text_total_timer);
        if (textTotalTimer == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.text_total_timer)));
        }
        final MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(R.id.toolbar)));
        }

        // The checked views are passed in layout order, and the binding's root is used as the
        // content view.
        binding = new DalleRaDayBinding((LinearLayout) root, barChart, buttonClear, textMessage, textTotalTimer, toolbar, 6);
        setContentView(binding.getRoot());

        ((MaterialButton) binding.secondView).setOnClickListener(new ActionClickListener(this, 3));

        // 获取下位机 => 时间段
        final Intent intent = getIntent();
        // Intent extras fall back to false or 0 when the caller omits them, so the screen still
        // opens with empty bars.
        stopWork = intent.getBooleanExtra("lw_stop_work", false);

        lowWindHours = intent.getFloatExtra("LW_time_L",0);
        mediumWindHours = intent.getFloatExtra("LW_time_M",0);
        highWindHours = intent.getFloatExtra("LW_time_H",0);


        ((BarChart) binding.firstView).setHardwareAccelerationEnabled(true);

        // 滑动配置
        ((BarChart) binding.firstView).setScaleXEnabled(true);
        ((BarChart) binding.firstView).setScaleYEnabled(false);
        ((BarChart) binding.firstView).setDragEnabled(true);
        ((BarChart) binding.firstView).setDoubleTapToZoomEnabled(false);

        // 不显示数据描述
        ((BarChart) binding.firstView).setNoDataText(getString(R.string.label_no_data));
        ((BarChart) binding.firstView).setDescription(null);
        // 不划分柱形的阴影背景
        ((BarChart) binding.firstView).setDrawBarShadow(false);
        ((BarChart) binding.firstView).setDrawGridBackground(false);

        ((BarChart) binding.firstView).setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(18));

        // 图例配置
        ((BarChart) binding.firstView).getLegend().setWordWrapEnabled(true);
        // Fails fast here instead of at setTextSize if the chart returns no legend.
        ComponentBase l = ((BarChart) binding.firstView).getLegend();
        Objects.requireNonNull(l);
        l.setTextSize(12F);

        // X 轴
        final XAxis xAxis = ((BarChart) binding.firstView).getXAxis();

        xAxis.setDrawAxisLine(false);
        // Labels, axis line and grid are hidden because all three bars share a single x slot. The
        // legend names them instead.
        xAxis.setDrawLabels(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);

        // right
        ((BarChart) binding.firstView).getAxisRight().setEnabled(false);

        // left
        final YAxis yAxis = ((BarChart) binding.firstView).getAxisLeft();
        yAxis.setMinWidth(SizeUtils.dp2px(7));
        yAxis.setGranularity(1f);
        // The left axis is hidden, but renderChart still pins its minimum so bars grow from zero.
        yAxis.setEnabled(false);
        renderChart();

    }

    /**
     * Clears the chart and rebuilds it from the current hour fields, so it can run again after
     * they change. The total text sums the three fields; for example 1.5 + 2 + 0.5 gives 4.0,
     * formatted through the text_total_time string.
     */
    public final void renderChart() {
        ((TextView) binding.fourthView).setText(String.format(Locale.getDefault(), getString(R.string.text_total_time), (highWindHours + mediumWindHours + lowWindHours)));
        ((BarChart) binding.firstView).clear();
        final AxisBase xAxis = ((BarChart) binding.firstView).getXAxis();
        // The x range 0..1 is sized to hold exactly one group of three bars, as worked out at
        // barWidth.
        xAxis.setAxisMinimum(0F);
        xAxis.setAxisMaximum(1F);

        final List<IBarDataSet> dataSets = new ArrayList<>();

        // 高风
        final List<BarEntry> highWindDataList = new ArrayList<>();
        // Each speed is its own data set with one entry at x = 0. groupBars later moves the three
        // entries side by side.
        BarEntry de = new BarEntry(0F, highWindHours);
        highWindDataList.add(de);

        final BarDataSet set1;
        set1 = new BarDataSet(highWindDataList, getString(R.string.text_high_wind));
        set1.setColor(Color.parseColor("#DC1F7E"));
        set1.setValueTextColor(Color.parseColor("#343434"));
        set1.setDrawValues(true);
        // Using the bar colour as the highlight colour keeps a tapped bar from changing colour.
        set1.setHighLightColor(set1.getColor());
        dataSets.add(set1);

        // 中风
        final List<BarEntry> mediumWindDataList = new ArrayList<>();
        BarEntry mw = new BarEntry(0F, mediumWindHours);
        mediumWindDataList.add(mw);

        final BarDataSet set2;
        set2 = new BarDataSet(mediumWindDataList, getString(R.string.text_medium_wind));
        set2.setColor(Color.parseColor("#F28633"));
        set2.setValueTextColor(Color.parseColor("#343434"));
        set2.setDrawValues(true);
        set2.setHighLightColor(set2.getColor());
        dataSets.add(set2);

        // 低风
        final List<BarEntry> lowWindDataList = new ArrayList<>();
        BarEntry ee = new BarEntry(0F, lowWindHours);
        lowWindDataList.add(ee);

        final BarDataSet set3;
        set3 = new BarDataSet(lowWindDataList, getString(R.string.text_low_wind));
        set3.setColor(Color.parseColor("#48D497"));
        set3.setValueTextColor(Color.parseColor("#343434"));
        set3.setDrawValues(true);
        set3.setHighLightColor(set3.getColor());
        dataSets.add(set3);

        // With three sets, 1/3 − 0.15 ≈ 0.1833. groupBars(0, 0, 0.15) gives a group width of
        // (0.1833 + 0.15) × 3 + 0 = 1.0, which fills the 0..1 axis exactly. Adding a fourth set
        // would shrink each bar to 0.10.
        final float barWidth = 1F / dataSets.size() - 0.15F;

        final BarData barData;
        barData = new BarData(dataSets);
        barData.setBarWidth(barWidth);

        // Recomputes the data's min and max after the bar width is set, before the chart reads
        // them.
        barData.notifyDataChanged();
        // Labels each bar through HourValueFormatter; for example 2.5 is shown as "2.50h".
        barData.setValueFormatter(new HourValueFormatter());

        final AxisBase yAxis = ((BarChart) binding.firstView).getAxisLeft();
        // Fixes the bottom at 0 and lets the maximum follow the tallest bar. After setData, the
        // chart groups the bars, keeps at least one x unit visible and resets any zoom.
        yAxis.setAxisMinimum(0F);
        yAxis.resetAxisMaximum();


        ((BarChart) binding.firstView).setData(barData);

        ((BarChart) binding.firstView).notifyDataSetChanged();

        ((BarChart) binding.firstView).groupBars(0F, 0F, 0.15f);

        ((BarChart) binding.firstView).setVisibleXRangeMinimum(1F);

        ((BarChart) binding.firstView).fitScreen();
    }
}
