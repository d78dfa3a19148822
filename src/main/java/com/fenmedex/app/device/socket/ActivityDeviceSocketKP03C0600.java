/*
 * Drives the main screen for a kp03c0600 socket. onCreate binds the required views, attaches
 * listeners to the four control buttons, and prepares the ring rotation animator and the line
 * chart. refreshStatus turns each status JsonNode into the on or off look of the controls, the
 * live power and voltage readings, and a single timer line. That line picks between the next
 * timer, decoded by decodeTimer, and a pending delayed shutdown, both read from the inherited
 * lastStatus. onResume requests seven days of daily electricity statistics, the options menu opens
 * a bottom sheet of further actions, and onActivityResult forwards values from two request codes
 * to sendSet.
 */
package com.fenmedex.app.device.socket;

import android.animation.ObjectAnimator;
import android.content.Intent;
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

import app.api.StatsApi;

import app.binding.ActivityBinding;
import app.binding.SocketMenuBinding;

import app.device.callback.CallbackDispatcher;

import app.device.dialog.DismissClickListener;

import com.blankj.utilcode.util.SizeUtils;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.ui.widget.ExpandedBottomSheetDialog;

import socket.DeviceActionClickListener;
import socket.MenuItemClickListener;
import socket.ModeMenuClickListener;
import socket.ToggleCloseClickListener;
import socket.TwoDecimalLabelFormatter;

import java.util.TimeZone;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.json.JsonUtils;

import extras.IntentExtras;

import app.boiler.ResultDispatcher;

import app.common.TimezoneSchedule;

import toolbar.ToolbarHelper;

import app.util.ContentUtils;
import app.util.ViewUtils;

import views.ViewFinder;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;

public class ActivityDeviceSocketKP03C0600 extends DeviceBaseActivity {

    /**
     * Assigned only in onCreate after every view is found; refreshStatus dereferences it without a
     * null check.
     */
    public ActivityBinding binding;
    /**
     * Spins ringImage from 0 to 359 degrees over 5 s, repeating indefinitely; refreshStatus starts
     * it while the socket is on and ends it while off.
     */
    public ObjectAnimator rotationAnimator;
    public long timestamp;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setupToolbar(this, 0, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // powerOn is the negation of what IntentExtras.readBoolean returns for the "k_close" key,
        // so a true k_close renders the off state.
        boolean powerOn = !IntentExtras.readBoolean("kp03c0600 rsp:", status, "k_close", true);
        binding.powerOffMaskImage.setVisibility(powerOn ? View.GONE : View.VISIBLE);
        // The delay, timer and power buttons stay enabled in both states and only their selected
        // state follows power; the data bar button is additionally disabled while off.
        binding.delayButton.setEnabled(true);
        binding.delayButton.setSelected(powerOn);
        binding.dataBarButton.setEnabled(powerOn);
        binding.dataBarButton.setSelected(powerOn);
        binding.timerButton.setEnabled(true);
        binding.timerButton.setSelected(powerOn);
        binding.powerButton.setEnabled(true);
        binding.powerButton.setSelected(powerOn);
        // In the off state the ring images drop to alpha 0x33 (51 of 255, about 20%), matching the
        // 0.2 alpha of the two power text views.
        binding.ringScaleImage.setImageAlpha(powerOn ? 0xFF : 0x33);
        binding.ringImage.setImageAlpha(powerOn ? 0xFF : 0x33);
        binding.powerText.setAlpha(powerOn ? 1f : 0.2f);
        binding.powerTipsText.setAlpha(powerOn ? 1f : 0.2f);

        // Both checks use isStarted, so repeated status updates neither call start on a running
        // spin nor end an animator that isn't running.
        if (powerOn && !rotationAnimator.isStarted()) {
            rotationAnimator.start();
        }

        if (!powerOn && rotationAnimator.isStarted()) {
            rotationAnimator.end();
        }

        // Power and voltage come from the status argument and fall back to 0 when a key is
        // missing. Power shows "--" while off, but voltage is always shown; for example, key_V 220
        // gives "220V".
        int realTimePower = status.path("key_P").asInt(0);
        binding.powerText.setText(powerOn ? String.valueOf(realTimePower) : "--");

        int realTimeVoltage = status.path("key_V").asInt(0);
        binding.voltageText.setText(String.format(Locale.getDefault(), "%dV", realTimeVoltage));

        // The timer and delay values come from the inherited lastStatus, not the status argument;
        // -1 from a missing timer_next means no timer is scheduled.
        int timer = lastStatus.path("timer_next").asInt(-1);

        int timezoneInMinutes;

        // relay_delay_shutdown is treated as epoch seconds, multiplied by 1000 for Date; 0 or a
        // missing key means no delay. Otherwise only its local time of day is kept, e.g. a target
        // at local 21:45 gives 21 * 60 + 45 = 1305 minutes.
        long delayShutdownSeconds = lastStatus.path("relay_delay_shutdown").asLong(0);
        if (delayShutdownSeconds == 0) {
            timezoneInMinutes = 0;
        } else {
            Calendar c = Calendar.getInstance();
            c.setTime(new Date(delayShutdownSeconds * 1000));
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            timezoneInMinutes = minute + hour * 60;
        }
        // 延时区间

        if (timezoneInMinutes > 0) {
            // With both a delay and a timer, the one earlier in the day is shown. A delay of 90
            // (01:30) against a timer at p.first 480 (08:00) shows the delayed close "01:30". A
            // timer at 60 (01:00) would be shown instead, and equal values also go to the timer.
            if (timer != -1) {
                Pair<Integer, Boolean> p = decodeTimer(timer);
                // p.first = hour * 60 + minute
                // p.second = 是否开启电源
                if (timezoneInMinutes < p.first) {
                    binding.timeTitleText.setText(getString(R.string.text_delayed));
                    binding.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d %s", timezoneInMinutes / 60, timezoneInMinutes % 60, getString(R.string.text_close_power)));
                } else {
                    binding.timeTitleText.setText(getString(R.string.menu_timer));
                    // p.first is passed with 60 to divideInteger and remainderInteger for the two
                    // %02d fields, and p.second chooses the open-power or close-power text.
                    binding.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d %s", ViewUtils.divideInteger(p.first, 60), ContentUtils.remainderInteger(p.first, 60), p.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)));
                }
            } else {
                // A delay with no timer is always shown as a delayed close-power line.
                binding.timeTitleText.setText(getString(R.string.text_delayed));
                binding.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d %s", timezoneInMinutes / 60, timezoneInMinutes % 60, getString(R.string.text_close_power)));
            }
        } else {
            // With no delay, the timer line is shown if a timer exists, otherwise the timer title
            // with "--".
            if (timer != -1) {
                Pair<Integer, Boolean> p = decodeTimer(timer);
                binding.timeTitleText.setText(getString(R.string.menu_timer));
                binding.timerText.setText(String.format(Locale.getDefault(), "%02d:%02d %s", ViewUtils.divideInteger(p.first, 60), ContentUtils.remainderInteger(p.first, 60), p.second ? getString(R.string.text_open_power) : getString(R.string.text_close_power)));
            } else {
                binding.timeTitleText.setText(getString(R.string.menu_timer));
                binding.timerText.setText("--");
            }
        }
    }

    // 高16位为当天的分钟数, 低8位为0表示开启电源
    public final Pair<Integer, Boolean> decodeTimer(int timer) {
        // The minute of day sits in the upper 16 bits. For example, timer 0x01E00000 gives 0x01E0
        // = 480, so hour 8 and minute 0, and % 24 keeps the hour within one day.
        int hour = ((timer & 0xFFFF0000) >> 16) / 60 % 24;
        int minute = ((timer & 0xFFFF0000) >> 16) % 60;
        // This flag is true when the low byte is non-zero and is inverted in the returned pair. So
        // p.second is true, meaning open power, only when the low byte is 0.
        boolean powerOn = (timer & 0xFF) != 0;

        // The hour and minute go through TimezoneSchedule with 1, and p.first is rebuilt as its
        // hour * 60 + minute; that is the value refreshStatus compares against the delay minutes.
        TimezoneSchedule dt = new TimezoneSchedule(hour, minute, 1);

        return Pair.create(dt.getHour() * 60 + dt.getMinute(), !powerOn);
    }

    /**
     * Opens the timer config screen with the current device as the "device" extra. It isn't
     * started for a result, so nothing comes back through onActivityResult.
     */
    public final void openTimerConfig() {
        Intent intent = new Intent();
        intent.setClass(ActivityDeviceSocketKP03C0600.this, ActivityDeviceSocketTimerConfig.class);
        intent.putExtra("device", device);
        startActivity(intent);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }

        // For 161 only an h_s of 0 is forwarded, as {"h_s":0}; any other value, or -1 from a
        // missing extra, sends nothing.
        if (requestCode == 161) {
            int key = data.getIntExtra("h_s", -1);
            if (key == 0) {
                sendSet(JsonUtils.newObjectNode().put("h_s", 0));
            }
            return;
        }

        if (requestCode == 177) {
            // For 177 the "data" array is read by position, so it must hold at least five ints:
            // min_V, max_V, max_P, max_temp and warn_act, in that order. All five go to sendSet in
            // one ObjectNode.
            int[] c = data.getIntArrayExtra("data");
            if (c == null) {
                return;
            }
            ObjectNode r = JsonUtils.newObjectNode();

            r.put("min_V", c[0]);
            r.put("max_V", c[1]);
            r.put("max_P", c[2]);
            r.put("max_temp", c[3]);
            r.put("warn_act", c[4]);

            sendSet(r);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_socket_kp03c0600, null, false);
        // missingId always names the view about to be looked up, so the exception at the end
        // reports the first absent one.
        int missingId = R.id.button_data_bar;
        ImageButton dataBarButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_data_bar);
        if (dataBarButton != null) {
            missingId = R.id.button_delay;
            ImageButton delayButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_delay);
            if (delayButton != null) {
                missingId = R.id.button_power;
                ImageButton powerButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_power);
                if (powerButton != null) {
                    missingId = R.id.button_timer;
                    ImageButton timerButton = (ImageButton) ViewFinder.findChildViewById(view, R.id.button_timer);
                    if (timerButton != null) {
                        missingId = R.id.image_power_off_mask;
                        ImageView powerOffMaskImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_power_off_mask);
                        if (powerOffMaskImage != null) {
                            missingId = R.id.image_ring;
                            ImageView ringImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring);
                            if (ringImage != null) {
                                missingId = R.id.image_ring_scale;
                                ImageView ringScaleImage = (ImageView) ViewFinder.findChildViewById(view, R.id.image_ring_scale);
                                if (ringScaleImage != null) {
                                    ConstraintLayout root = (ConstraintLayout) view;
                                    missingId = R.id.line_chart;
                                    LineChart lineChart = (LineChart) ViewFinder.findChildViewById(view, R.id.line_chart);
                                    if (lineChart != null) {
                                        missingId = R.id.text_power;
                                        TextView powerText = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                        if (powerText != null) {
                                            missingId = R.id.text_power_tips;
                                            TextView powerTipsText = (TextView) ViewFinder.findChildViewById(view, R.id.text_power_tips);
                                            if (powerTipsText != null) {
                                                missingId = R.id.text_time_title;
                                                TextView timeTitleText = (TextView) ViewFinder.findChildViewById(view, R.id.text_time_title);
                                                if (timeTitleText != null) {
                                                    missingId = R.id.text_timer;
                                                    TextView timerText = (TextView) ViewFinder.findChildViewById(view, R.id.text_timer);
                                                    if (timerText != null) {
                                                        missingId = R.id.text_total_electric;
                                                        TextView totalElectricText = (TextView) ViewFinder.findChildViewById(view, R.id.text_total_electric);
                                                        if (totalElectricText != null) {
                                                            missingId = R.id.text_voltage;
                                                            TextView voltageText = (TextView) ViewFinder.findChildViewById(view, R.id.text_voltage);
                                                            if (voltageText != null) {
                                                                missingId = R.id.toolbar;
                                                                // The toolbar is only checked for presence and isn't
                                                                // kept in the binding. root is passed to
                                                                // ActivityBinding twice, once in the root position
                                                                // and once in the ninth position.
                                                                if ((MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar) != null) {
                                                                    binding = new ActivityBinding(root, dataBarButton, delayButton,
                                                                            powerButton, timerButton, powerOffMaskImage, ringImage,
                                                                            ringScaleImage, root, lineChart, powerText, powerTipsText,
                                                                            timeTitleText, timerText, totalElectricText, voltageText);
                                                                    setContentView(root);

                                                                    binding.delayButton.setOnClickListener(new DeviceActionClickListener(this, 0));
                                                                    binding.dataBarButton.setOnClickListener(new DeviceActionClickListener(this, 1));
                                                                    binding.timerButton.setOnClickListener(new ToggleCloseClickListener(this, 1));
                                                                    binding.powerButton.setOnClickListener(new ToggleCloseClickListener(this, 0));

                                                                    setTitle(device.name);

                                                                    rotationAnimator = ObjectAnimator.ofFloat(binding.ringImage, "rotation", 0f, 359f);
                                                                    rotationAnimator.setDuration(5000);
                                                                    rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
                                                                    rotationAnimator.setRepeatMode(ObjectAnimator.RESTART);
                                                                    rotationAnimator.setInterpolator(new LinearInterpolator());

                                                                    // Horizontal pinch zoom and dragging are on, while
                                                                    // vertical and double-tap zoom are off, so the chart
                                                                    // can only be stretched and scrolled along x.
                                                                    binding.lineChart.setHardwareAccelerationEnabled(true);
                                                                    binding.lineChart.setScaleXEnabled(true);
                                                                    binding.lineChart.setScaleYEnabled(false);
                                                                    binding.lineChart.setDragEnabled(true);
                                                                    binding.lineChart.setDoubleTapToZoomEnabled(false);

                                                                    // Until data is set the chart shows label_no_data.
                                                                    // The description and legend are removed, and the
                                                                    // extra offsets are converted from dp to pixels.
                                                                    binding.lineChart.setNoDataText(getString(R.string.label_no_data));
                                                                    binding.lineChart.setDescription(null);
                                                                    binding.lineChart.setDrawGridBackground(false);
                                                                    binding.lineChart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2f), SizeUtils.dp2px(7f), SizeUtils.dp2px(2f));

                                                                    binding.lineChart.getLegend().setEnabled(false);

                                                                    // 设置 marker
                                                                    binding.lineChart.setMarker(new TwoDecimalLabelFormatter(this));

                                                                    // Text color -1 is 0xFFFFFFFF, opaque white.
                                                                    // Granularity 1 keeps adjacent x labels at least one
                                                                    // unit apart, and avoidFirstLastClipping keeps the
                                                                    // edge labels inside the chart.
                                                                    XAxis xAxis = binding.lineChart.getXAxis();
                                                                    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                                                                    xAxis.setDrawAxisLine(false);
                                                                    xAxis.setTextColor(-1);
                                                                    xAxis.setDrawGridLines(false);
                                                                    xAxis.setGranularity(1f);
                                                                    xAxis.setAvoidFirstLastClipping(true);

                                                                    // Only the left Y axis remains, with no line, grid
                                                                    // or labels; its minimum width of 7 dp still
                                                                    // reserves space at the left edge.
                                                                    binding.lineChart.getAxisRight().setEnabled(false);

                                                                    YAxis axisLeft = binding.lineChart.getAxisLeft();
                                                                    axisLeft.setTextColor(-1);
                                                                    axisLeft.setDrawAxisLine(false);
                                                                    axisLeft.setDrawGridLines(false);
                                                                    axisLeft.setDrawLabels(false);
                                                                    axisLeft.setMinWidth(SizeUtils.dp2px(7f));
                                                                    axisLeft.setGranularity(1f);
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
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true keeps the menu displayed whatever the superclass returns.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet; every item, that one included, is still
        // passed on to the superclass.
        if (item.getItemId() == R.id.select_info_op) {
            SocketMenuBinding dialogBinding = SocketMenuBinding.inflate(LayoutInflater.from(this));
            final ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(this);
            bottomSheetDialog.setContentView(dialogBinding.getRoot());
            bottomSheetDialog.show();

            // This screen shows the power-off memory and safety monitoring entries and hides the
            // alarm setting entry.
            dialogBinding.powerOffMemoryButton.setVisibility(View.VISIBLE);
            dialogBinding.safetyMonitoringButton.setVisibility(View.VISIBLE);
            dialogBinding.alarmSetButton.setVisibility(View.GONE);

            // 设备信息
            dialogBinding.deviceInfoButton.setOnClickListener(new ModeMenuClickListener(this, bottomSheetDialog, 0));
            // Each entry gets a listener built from this activity, the dialog and an index; cancel
            // uses DismissClickListener with the dialog.
            dialogBinding.timerButton.setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 0));
            dialogBinding.powerOffMemoryButton.setOnClickListener(new ModeMenuClickListener(this, bottomSheetDialog, 1));
            dialogBinding.safetyMonitoringButton.setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 1));
            dialogBinding.electricityButton.setOnClickListener(new ModeMenuClickListener(this, bottomSheetDialog, 2));
            dialogBinding.alarmMsgButton.setOnClickListener(new MenuItemClickListener(this, bottomSheetDialog, 2));
            dialogBinding.cancelButton.setOnClickListener(new DismissClickListener(bottomSheetDialog, 24));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The range is computed in UTC. For the current UTC day D, endTime is D 23:59:59 in epoch
        // seconds.
        Calendar now = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
        now.set(Calendar.HOUR_OF_DAY, 23);
        now.set(Calendar.MINUTE, 59);
        now.set(Calendar.SECOND, 59);

        long endTime = now.getTimeInMillis() / 1000L;
        // One more second reaches the next midnight, and going back seven days lands on D-6
        // 00:00:00. The request therefore covers seven whole UTC days, today included, and
        // dividing by 1000 drops the milliseconds Calendar kept from the current time.
        now.add(Calendar.SECOND, 1);
        now.add(Calendar.DAY_OF_YEAR, -7);

        long beginTime = now.getTimeInMillis() / 1000L;
        int timeZoneInMinutes = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60 / 60 / 1000;

        // Results go to CallbackDispatcher(this, 16) and errors to ResultDispatcher(this, 22). The
        // request is repeated on every resume, and each subscription passes through the
        // bindUntilDestroy converter.
        StatsApi.getElectricInfoByRange(device.deviceId, beginTime, endTime, "day", timeZoneInMinutes)
                .to(bindUntilDestroy())
                .subscribe(new CallbackDispatcher(this, 16), new ResultDispatcher(this, 22));
    }

    public static final int DEFAULT_VALUE = 0;
}
