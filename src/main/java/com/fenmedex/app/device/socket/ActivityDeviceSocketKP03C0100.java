/*
 * Drives the control screen for one socket device. onCreate inflates the layout, checks that each
 * required view exists, wires the buttons, the click sound and the ring animation, and
 * onPostCreate styles the bar chart. refreshStatus repaints the buttons, the mask, the ring
 * animation, the chart colours and the timer or delayed-shutdown caption from the status, reading
 * most values from the inherited lastStatus node. onResume requests seven days of electricity
 * figures whenever that status enables the chart. The options menu opens a bottom sheet whose
 * entries lead on to energy statistics or timer configuration.
 */
package com.fenmedex.app.device.socket;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.blankj.utilcode.util.SizeUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.api.StatsApi;
import app.binding.ChartPanelBinding;
import app.device.callback.CallbackDispatcher;
import app.ui.handlers.DialogDismissClickListener;
import app.common.TimezoneSchedule;
import app.boiler.ResultDispatcher;
import socket.DialogClickListener;
import socket.PowerToggleClickListener;
import socket.SocketKP03C0100ActionListener;
import socket.TimerSetClickListener;
import extras.IntentExtras;
import toolbar.ToolbarHelper;
import app.util.ContentUtils;
import app.util.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

import java.util.TimeZone;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;

/**
 * 实现套接kp03c0100设备控制
 */
@SuppressLint("NonConstantResourceId")
public class ActivityDeviceSocketKP03C0100 extends DeviceBaseActivity {
    public static final int REQUEST_CODE = 0;
    /**
     * Built in onCreate from the looked-up views; every later method reaches its views through it,
     * so none of them may run before onCreate has finished.
     */
    public ChartPanelBinding binding;
    public long lastClickTime = 0L;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent so the layout can be handed to setContentView once all of its
        // views are confirmed.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp03c0100, null, false);
        // 逐个查找布局中必需的控件，缺失时抛出异常
        int missingId = R.id.bar_chart;
        // missingId is updated before each lookup, so when a lookup returns null the exception at
        // the end names exactly that view.
        BarChart barChart = (BarChart) ViewBindings.findChildViewById(rootView, R.id.bar_chart);
        if (barChart != null) {
            missingId = R.id.button_data_bar;
            ImageButton buttonDataBar = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.button_data_bar);
            if (buttonDataBar != null) {
                missingId = R.id.button_delay;
                ImageButton buttonDelay = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.button_delay);
                if (buttonDelay != null) {
                    missingId = R.id.button_power;
                    ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.button_power);
                    if (buttonPower != null) {
                        missingId = R.id.button_timer;
                        ImageButton buttonTimer = (ImageButton) ViewBindings.findChildViewById(rootView, R.id.button_timer);
                        if (buttonTimer != null) {
                            missingId = R.id.image_electric;
                            ImageView imageElectric = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_electric);
                            if (imageElectric != null) {
                                missingId = R.id.image_power_off_mask;
                                ImageView imagePowerOffMask = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_power_off_mask);
                                if (imagePowerOffMask != null) {
                                    missingId = R.id.image_ring;
                                    ImageView imageRing = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_ring);
                                    if (imageRing != null) {
                                        missingId = R.id.image_ring_scale;
                                        ImageView imageRingScale = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image_ring_scale);
                                        if (imageRingScale != null) {
                                            missingId = R.id.text_time_title;
                                            TextView textTimeTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_time_title);
                                            if (textTimeTitle != null) {
                                                missingId = R.id.text_timer;
                                                TextView textTimer = (TextView) ViewBindings.findChildViewById(rootView, R.id.text_timer);
                                                if (textTimer != null) {
                                                    missingId = R.id.toolbar;
                                                    MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, R.id.toolbar);
                                                    if (toolbar != null) {
                                                        ConstraintLayout root = (ConstraintLayout) rootView;
                                                        binding = new ChartPanelBinding(root, barChart, buttonDataBar, buttonDelay,
                                                                buttonPower, buttonTimer, imageElectric, imagePowerOffMask, imageRing,
                                                                imageRingScale, textTimeTitle, textTimer, toolbar);
                                                        // The content view is set only after every lookup
                                                        // has succeeded.
                                                        setContentView(root);

                                                        // 设置按键功能监听
                                                        ((ImageButton) binding.buttonThird).setOnClickListener(new PowerToggleClickListener(this, 0));
                                                        ((ImageButton) binding.lineChart).setOnClickListener(new TimerSetClickListener(this, 0));
                                                        ((ImageButton) binding.buttonFourth).setOnClickListener(new PowerToggleClickListener(this, 1));
                                                        ((ImageButton) binding.buttonSecond).setOnClickListener(new TimerSetClickListener(this, 1));
                                                        // 主动禁用系统自带的音效控制
                                                        ((ImageButton) binding.buttonThird).setSoundEffectsEnabled(false);
                                                        ((ImageButton) binding.buttonThird).setEnabled(true);

                                                        // 载入声音资源
                                                        clickSoundId3 = this.loadSound(R.raw.socket_power_click);

                                                        // 初始化电源环动画
                                                        ringAnimator = ObjectAnimator.ofFloat((ImageView) binding.buttonFirst, "rotation", 0.0f, 359.0f);
                                                        // One full turn every five seconds, repeated without
                                                        // end at constant speed; refreshStatus starts it
                                                        // while the socket is on and ends it when the socket
                                                        // is off.
                                                        ringAnimator.setDuration(5000);
                                                        ringAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                                                        ringAnimator.setRepeatMode(ObjectAnimator.RESTART);
                                                        ringAnimator.setInterpolator(new LinearInterpolator());

                                                        // device is the inherited field, read after
                                                        // super.onCreate has run.
                                                        setTitle(device.name);
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when one lookup returned null; missingId then holds that view's ID, so a
        // layout lacking R.id.text_timer fails with that resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(missingId)));
    }

    /**
     * Sound ID returned by loadSound for the power-click raw resource, assigned in onCreate.
     */
    public int clickSoundId3;
    /**
     * Created in onCreate; refreshStatus starts and ends it as the power state changes.
     */
    public ObjectAnimator ringAnimator;

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, (MaterialToolbar) binding.toolbar);
    }

    @Override
    public final void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // 初始化统计图表
        ((BarChart) binding.bannerView).setHardwareAccelerationEnabled(true);
        ((BarChart) binding.bannerView).setScaleXEnabled(true);
        ((BarChart) binding.bannerView).setScaleYEnabled(false);
        ((BarChart) binding.bannerView).setDragEnabled(true);
        ((BarChart) binding.bannerView).setDoubleTapToZoomEnabled(false);
        ((BarChart) binding.bannerView).setNoDataText(this.getString(R.string.label_no_data));

        // 关闭标签
        ((BarChart) binding.bannerView).setDescription(null);
        // 关闭柱状阴影
        ((BarChart) binding.bannerView).setDrawBarShadow(false);
        // 关闭背景
        ((BarChart) binding.bannerView).setDrawGridBackground(false);
        // 额外边距
        ((BarChart) binding.bannerView).setExtraOffsets(SizeUtils.dp2px(1f), SizeUtils.dp2px(2f), SizeUtils.dp2px(7f), SizeUtils.dp2px(2f));
        ((BarChart) binding.bannerView).getLegend().setWordWrapEnabled(true);

        // Granularity 1 allows at most one label per whole x value, so zooming in never shows
        // labels at fractional x positions.
        XAxis xAxis = ((BarChart) binding.bannerView).getXAxis();
        xAxis.setDrawAxisLine(true);
        xAxis.setGranularity(1f);
        xAxis.setAvoidFirstLastClipping(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        // 读取设备状态信息
        boolean indicatorStatus = !lastStatus.path("k_close").asBoolean(true);
        // A missing k_close counts as closed, so the axis starts in the dark palette until a
        // status says the socket is on; refreshStatus repaints with the same colour pairs.
        xAxis.setTextColor(Color.parseColor(indicatorStatus ? "#2EC0F6" : "#093564"));
        xAxis.setAxisLineColor(Color.parseColor(indicatorStatus ? "#146CBF" : "#042459"));

        // 右侧坐标轴
        ((BarChart) binding.bannerView).getAxisRight().setEnabled(false);
        // Y轴
        YAxis yAxis = ((BarChart) binding.bannerView).getAxisLeft();
        // The left axis stays enabled but draws no labels, grid or line; the 7dp minimum width
        // only keeps that edge from collapsing.
        yAxis.setMinWidth(SizeUtils.dp2px(7f));
        yAxis.setGranularity(1f);
        yAxis.setEnabled(true);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLabels(false);
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // The power state for this update comes from the passed status, with true (closed) as the
        // fallback; the chart, timer and delay values below are read from lastStatus instead.
        boolean closed = IntentExtras.getBoolean("kp03c0100 rsp:", status, "k_close", true);

        ((ImageView) binding.chartDetails).setVisibility(closed ? View.VISIBLE : View.GONE);
        ((ImageButton) binding.buttonThird).setEnabled(true);
        ((ImageButton) binding.buttonThird).setSelected(!closed);
        ((ImageButton) binding.lineChart).setEnabled(!closed);
        ((ImageButton) binding.lineChart).setSelected(!closed);
        ((ImageButton) binding.buttonFourth).setEnabled(true);
        ((ImageButton) binding.buttonFourth).setSelected(!closed);
        ((ImageButton) binding.buttonSecond).setEnabled(true);
        ((ImageButton) binding.buttonSecond).setSelected(!closed);

        // Both calls are guarded by isStarted, so repeated status updates don't restart the
        // rotation from zero or end an animator that is not running.
        if (!closed && !ringAnimator.isStarted()) {
            ringAnimator.start();
        }
        if (closed && ringAnimator.isStarted()) {
            ringAnimator.end();
        }

        // Visibility changes only on a real switch between GONE and VISIBLE; an INVISIBLE chart is
        // left alone by both checks. A missing E_is_show key counts as false.
        boolean isShow = lastStatus.path("E_is_show").asBoolean(false);
        if (isShow && ((BarChart) binding.bannerView).getVisibility() == View.GONE) {
            ((BarChart) binding.bannerView).setVisibility(View.VISIBLE);
        }
        if (!isShow && ((BarChart) binding.bannerView).getVisibility() == View.VISIBLE) {
            ((BarChart) binding.bannerView).setVisibility(View.GONE);
        }

        // When the chart holds no data, getBarData is null and nothing is recoloured. Only the
        // first data set is touched, and its bars, value text and highlight all share one colour.
        if (((BarChart) binding.bannerView).getVisibility() == View.VISIBLE) {
            BarData data = ((BarChart) binding.bannerView).getBarData();
            if (data != null) {
                BarDataSet set = (BarDataSet) data.getDataSets().get(0);
                set.setColor(closed ? Color.parseColor("#093564") : Color.parseColor("#2EC0F6"));
                set.setValueTextColor(set.getColor());
                set.setHighLightColor(set.getColor());

                XAxis xAxis = ((BarChart) binding.bannerView).getXAxis();
                xAxis.setTextColor(closed ? Color.parseColor("#093564") : Color.parseColor("#2EC0F6"));
                xAxis.setAxisLineColor(closed ? Color.parseColor("#042459") : Color.parseColor("#146CBF"));

                ((BarChart) binding.bannerView).postInvalidate();
            }
        }

        // A missing timer_next gives -1, which the branches below treat as no timer.
        int timerNext = lastStatus.path("timer_next").asInt(-1);
        // 计算延迟设置时间
        long delay = lastStatus.path("relay_delay_shutdown").asLong(0);
        // Minutes since local midnight of the delayed shutdown. relay_delay_shutdown is in epoch
        // seconds, hence the factor of 1000; a shutdown at 21:30 local time gives 21*60+30 = 1290.
        // A missing or zero value gives 0, and so does a shutdown falling exactly on 00:00 local
        // time.
        int shutDownTime;
        if (delay == 0) {
            shutDownTime = 0;
        } else {
            Date date = new Date(delay * 1000);
            Calendar endTime = Calendar.getInstance();
            endTime.setTime(date);
            shutDownTime = endTime.get(Calendar.HOUR_OF_DAY) * 60 + endTime.get(Calendar.MINUTE);
        }

        // With both a delay and a timer, the one earlier in the day is shown, comparing minutes of
        // day: a delay of 1290 (21:30) against a timer at 1320 (22:00) shows the delayed caption
        // "21:30" with the close-power text, while a timer at 1200 (20:00) shows the timer
        // instead. Equal times show the timer.
        if (shutDownTime > 0) {
            if (timerNext != -1) {
                Pair<Integer, Boolean> decodedTimer = decodeTimer(timerNext);
                // 延迟时间早于定时时间
                if (shutDownTime < decodedTimer.first) {
                    // 显示延迟关闭界面
                    ((TextView) binding.refreshHeader).setText(getString(R.string.text_delayed));
                    ((TextView) binding.refreshLayout).setText(String.format(Locale.getDefault(), "%02d:%02d %s", shutDownTime / 60, shutDownTime % 60, getString(R.string.text_close_power)));
                } else {
                    ((TextView) binding.refreshHeader).setText(getString(R.string.menu_timer));
                    ((TextView) binding.refreshLayout).setText(String.format(Locale.getDefault(),
                            "%02d:%02d %s",
                            ViewUtils.divideInteger(decodedTimer.first, 60),
                            ContentUtils.remainderInteger(decodedTimer.first, 60),
                            decodedTimer.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)));
                }
            } else {
                ((TextView) binding.refreshHeader).setText(getString(R.string.text_delayed));
                ((TextView) binding.refreshLayout).setText(String.format(Locale.getDefault(), "%02d:%02d %s", shutDownTime / 60, shutDownTime % 60, getString(R.string.text_close_power)));
            }
        } else {
            // Without a delay, a set timer is shown with the open-power text when the decoded flag
            // is true; with no timer the caption is "--".
            if (timerNext != -1) {
                Pair<Integer, Boolean> decodedTimer = decodeTimer(timerNext);
                ((TextView) binding.refreshHeader).setText(getString(R.string.menu_timer));
                ((TextView) binding.refreshLayout).setText(String.format(Locale.getDefault(),
                        "%02d:%02d %s",
                        ViewUtils.divideInteger(decodedTimer.first, 60),
                        ContentUtils.remainderInteger(decodedTimer.first, 60),
                        decodedTimer.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)));
            } else {
                ((TextView) binding.refreshHeader).setText(getString(R.string.menu_timer));
                ((TextView) binding.refreshLayout).setText("--");
            }
        }
    }

    @Override
    public final boolean supportsUdpControl() {
        // Returns false for the base class's UDP-control check.
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Read again on every resume so the chart follows E_is_show; a missing key hides the chart
        // and sends no request.
        boolean isShow = lastStatus.path("E_is_show").asBoolean(false);
        if (isShow) {
            ((BarChart) binding.bannerView).setVisibility(View.VISIBLE);

            long end;
            long start;

            // The range is in UTC seconds. end is today at 23:59:59 UTC; one more second reaches
            // tomorrow at 00:00:00, and stepping back seven days gives 00:00:00 six days ago. On
            // day D the query therefore runs from D-6 00:00:00 to D 23:59:59, seven whole days
            // including today.
            Calendar e = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            e.set(Calendar.HOUR_OF_DAY, 23);
            e.set(Calendar.MINUTE, 59);
            e.set(Calendar.SECOND, 59);
            end = e.getTimeInMillis() / 1000;

            e.add(Calendar.SECOND, 1);
            e.add(Calendar.DAY_OF_YEAR, -7);
            start = e.getTimeInMillis() / 1000;

            // Local offset in whole hours, cut toward zero by integer division: +5:30 gives 5 and
            // -3:30 gives -3. Daylight saving is included because the offset is taken for the
            // current instant.
            int zone = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;
            // Requests daily figures for the range. The subscription passes through the converter
            // from bindUntilDestroy; results go to ResultDispatcher(this, 19) and errors to
            // CallbackDispatcher(this, 14).
            Maybe request = StatsApi.getElectricInfoByRange(device.deviceId, start, end, "day", zone);
            AutoDisposeConverter converter = bindUntilDestroy();
            Objects.requireNonNull(request);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(request))
                    .subscribe(new ResultDispatcher(this, 19), new CallbackDispatcher(this, 14));
        } else {
            ((BarChart) binding.bannerView).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_empty_menu; returning true lets the menu be shown.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // A new bottom sheet is built on each selection, and its two alarm rows are always hidden
        // for this device.
        if (item.getItemId() == R.id.select_info_op) {
            View rootView = View.inflate(this, R.layout.view_pop_device_socket_menu, null);

            TextView mDeviceInfoTextView = (TextView) rootView.findViewById(R.id.textDeviceInfo);
            TextView mTimerTextView = (TextView) rootView.findViewById(R.id.textTimer);
            TextView mPowerOn = (TextView) rootView.findViewById(R.id.text_power_off_memory);
            TextView mCancelTextView = (TextView) rootView.findViewById(R.id.textCancel);
            TextView textElectricity = (TextView) rootView.findViewById(R.id.textElectricity);
            View textAlarmSet = rootView.findViewById(R.id.textAlarmSet);
            View textAlarmMsg = rootView.findViewById(R.id.textAlarmMsg);

            textAlarmSet.setVisibility(View.GONE);
            textAlarmMsg.setVisibility(View.GONE);

            // The power-on memory row appears only when lastStatus holds a recover value of 0 or
            // more; a missing key reads as -1 and hides the row.
            mPowerOn.setVisibility(lastStatus.path("recover").asInt(-1) > -1 ? View.VISIBLE : View.GONE);

            // The listeners are attached after show, and each is given the dialog as well as this
            // activity.
            ExpandedBottomSheetDialog popupView = new ExpandedBottomSheetDialog(this);
            popupView.setContentView(rootView);
            popupView.show();

            // 设备详情
            mDeviceInfoTextView.setOnClickListener(new DialogClickListener(this, popupView, 0));
            // 上电开关
            mPowerOn.setOnClickListener(new SocketKP03C0100ActionListener(this, popupView, 0));
            // 定时器设置
            mTimerTextView.setOnClickListener(new DialogClickListener(this, popupView, 1));
            // 电量统计
            textElectricity.setOnClickListener(new SocketKP03C0100ActionListener(this, popupView, 1));
            mCancelTextView.setOnClickListener(new DialogDismissClickListener(popupView, 3));
        }
        // Every item, the handled one included, still falls through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    public final Pair<Integer, Boolean> decodeTimer(int hexTimer) {
        // The high 16 bits hold minutes of day, split into an hour (mod 24) and a minute; the low
        // byte sets the flag, which is true when that byte is zero. For 0x01E00001 the high part
        // is 0x01E0 = 480, giving 08:00, and the low byte is 1, giving false.
        int hour = ((hexTimer & 0xFFFF0000) >> 16) / 60 % 24;
        int minute = ((hexTimer & 0xFFFF0000) >> 16) % 60;
        boolean close = ((hexTimer & 0x000000FF) == 0);
        // TimezoneSchedule is built from the hour, the minute and 1, and its hour and minute are
        // joined back into minutes of day for refreshStatus to compare and format.
        TimezoneSchedule tzs = new TimezoneSchedule(hour, minute, 1);
        return Pair.create(tzs.getHour() * 60 + tzs.getMinute(), close);
    }


    /**
     * 转到电量统计界面
     **/
    public final void openEnergyStatistics() {
        // The whole device object travels under "device" for the statistics screen.
        Intent intent = new Intent(this, ActivityDeviceSocketKP03C0100EnergyDataStatistics.class);
        intent.putExtra("device", device);
        // E_const is passed on with REQUEST_CODE as the default. The statistics screen adds its
        // fragment only for a value above zero.
        ViewUtils.putIntFromPath(lastStatus, "E_const", REQUEST_CODE, intent, "E_const");
        startActivity(intent);
    }

    /**
     * 转到设备定时设置界面
     **/
    public final void openTimerConfig() {
        // Only the device is passed; the timer screen receives no status values.
        Intent intent = new Intent();
        intent.setClass(this, ActivityDeviceSocketTimerConfig.class);
        intent.putExtra("device", device);
        startActivity(intent);
    }
}
