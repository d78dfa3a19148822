/*
 * Renders one device's status JSON on a control screen and sends the user's setting changes back
 * to the device. onCreate looks up every view, builds the binding, wires the buttons, the ring
 * animation, the chart list and the bottom sheet, and throws if any view is missing. Each
 * refreshStatus call updates the controls, the readings, the next-event text and the chart key
 * list, then pushes the status into the adapter. onResume turns each new key list into chart data.
 * The adapter draws one line chart per item and, on payload updates, refreshes only the value
 * text. SensorType ties the numeric main_data codes to JSON fields, chart keys, units and labels.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBindings;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.DeviceApi;
import app.api.StatsApi;
import app.api.MultiFunction;

import io.reactivex.rxjava3.internal.functions.Functions;
import app.chart.DispatchHandler;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.widget.FullRecyclerView;
import com.fenmedex.oure.R;

import app.util.ContentUtils;

import databinding.FreshAirBinding;
import app.binding.MelnoNorMenuBinding;


import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.melnonor.paramdialog.DeviceLockClick;
import app.melnonor.paramdialog.DialogDismissClick;
import app.melnonor.paramdialog.ModeSettingsClick;
import app.melnonor.paramdialog.MelnoNorMenuClickListener;
import app.melnonor.paramdialog.ModeDataConsumer;
import app.melnonor.paramdialog.FanControlClick;
import app.melnonor.paramdialog.ModeStatusConsumer;

import com.orhanobut.logger.Logger;

import state.ObservableValue;

import extras.IntentExtras;

import app.json.JsonUtils;
import app.json.RxAdapters;

import app.ui.widget.ToastUtil;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * refreshStatus reads binding, adapter, rotateAnimator and chartKeys without null checks, so it
 * may only run after onCreate has completed normally.
 */
public class ActivityDeviceMelnoNorSystemKP01C1530 extends DeviceBaseActivity {

    public static final int REQUEST_CODE_NONE = 0x000;

    /**
     * Set from timer_conf on every status; the subscriber attached in onCreate sees each change
     * until the activity is destroyed.
     */
    public final ObservableValue<Boolean> timerState = new ObservableValue<>(false);
    public int headerMaxHeight = 0;
    public int headerMinHeight = 0;

    /**
     * Assigned only after every view lookup in onCreate succeeds, so it is never half-built.
     */
    public FreshAirBinding binding;
    public long lastActionTime;
    /**
     * Holds the latest status JSON; refreshStatus replaces it and then triggers payload rebinds of
     * the chart rows.
     */
    public DataAdapter adapter;
    /**
     * Started and ended by refreshStatus to follow the power state; it never runs while the device
     * reports off.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Ordered chart keys for the sensors present in the latest status. onCreate assigns it before
     * onResume subscribes to it, which the Android lifecycle order guarantees.
     */
    public ObservableValue<List<String>> chartKeys;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false; setContentView attaches the root later.
        View root = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_system_kp01c1530, null, false);
        // Holds the id being looked up so the exception after the block can name the view that was
        // not found.
        int id;
        // 查找布局中的所有控件，缺少任何一个都抛出异常
        missingId:
        {
            id = R.id.bottom_sheet;
            RelativeLayout bottomSheet = (RelativeLayout) ViewBindings.findChildViewById(root, id);
            if (bottomSheet == null) break missingId;
            id = R.id.button_fan_add;
            ImageButton buttonFanAdd = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (buttonFanAdd == null) break missingId;
            id = R.id.button_fan_reduce;
            ImageButton buttonFanReduce = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (buttonFanReduce == null) break missingId;
            id = R.id.button_lock;
            ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (buttonLock == null) break missingId;
            id = R.id.button_mode;
            ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (buttonMode == null) break missingId;
            id = R.id.button_power;
            ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (buttonPower == null) break missingId;
            id = R.id.button_timer;
            ImageButton buttonTimer = (ImageButton) ViewBindings.findChildViewById(root, id);
            if (buttonTimer == null) break missingId;
            id = R.id.image_delay_time;
            ImageView imageDelayTime = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageDelayTime == null) break missingId;
            id = R.id.image_fan_status;
            ImageView imageFanStatus = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageFanStatus == null) break missingId;
            id = R.id.image_lock;
            ImageView imageLock = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageLock == null) break missingId;
            id = R.id.image_mode;
            ImageView imageMode = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageMode == null) break missingId;
            id = R.id.image_power_off_mask;
            ImageView imagePowerOffMask = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imagePowerOffMask == null) break missingId;
            id = R.id.image_ring;
            ImageView imageRing = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageRing == null) break missingId;
            id = R.id.image_strainer_warn;
            ImageView imageStrainerWarn = (ImageView) ViewBindings.findChildViewById(root, id);
            if (imageStrainerWarn == null) break missingId;
            id = R.id.layout_ch2o;
            LinearLayout layoutCh2o = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutCh2o == null) break missingId;
            id = R.id.layout_control;
            LinearLayout layoutControl = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutControl == null) break missingId;
            id = R.id.layout_data_status;
            LinearLayout layoutDataStatus = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutDataStatus == null) break missingId;
            id = R.id.layout_head;
            LinearLayout layoutHead = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutHead == null) break missingId;
            id = R.id.layout_pull;
            LinearLayout layoutPull = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutPull == null) break missingId;
            id = R.id.layout_temp;
            LinearLayout layoutTemp = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutTemp == null) break missingId;
            id = R.id.layout_tvoc;
            LinearLayout layoutTvoc = (LinearLayout) ViewBindings.findChildViewById(root, id);
            if (layoutTvoc == null) break missingId;
            id = R.id.recycler_view;
            FullRecyclerView recyclerView = (FullRecyclerView) ViewBindings.findChildViewById(root, id);
            if (recyclerView == null) break missingId;
            id = R.id.scroll_view;
            NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(root, id);
            if (scrollView == null) break missingId;
            id = R.id.text_ch2o;
            TextView textCh2o = (TextView) ViewBindings.findChildViewById(root, id);
            if (textCh2o == null) break missingId;
            id = R.id.text_main_key;
            TextView textMainKey = (TextView) ViewBindings.findChildViewById(root, id);
            if (textMainKey == null) break missingId;
            id = R.id.text_main_value;
            TextView textMainValue = (TextView) ViewBindings.findChildViewById(root, id);
            if (textMainValue == null) break missingId;
            id = R.id.text_next_time;
            TextView textNextTime = (TextView) ViewBindings.findChildViewById(root, id);
            if (textNextTime == null) break missingId;
            id = R.id.text_temp;
            TextView textTemp = (TextView) ViewBindings.findChildViewById(root, id);
            if (textTemp == null) break missingId;
            id = R.id.text_tvoc;
            TextView textTvoc = (TextView) ViewBindings.findChildViewById(root, id);
            if (textTvoc == null) break missingId;
            id = R.id.toolbar;
            // The toolbar is only checked for presence and is not passed to the binding.
            if ((MaterialToolbar) ViewBindings.findChildViewById(root, id) == null) break missingId;
            id = R.id.view_ch2o_tip;
            View viewCh2oTip = ViewBindings.findChildViewById(root, id);
            if (viewCh2oTip == null) break missingId;
            id = R.id.view_temp_tip;
            View viewTempTip = ViewBindings.findChildViewById(root, id);
            if (viewTempTip == null) break missingId;
            id = R.id.view_tvoc_tip;
            View viewTvocTip = ViewBindings.findChildViewById(root, id);
            if (viewTvocTip == null) break missingId;

            // The layout's root must be a ConstraintLayout, otherwise this cast throws
            // ClassCastException.
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            binding = new FreshAirBinding(rootLayout, bottomSheet, buttonFanAdd, buttonFanReduce,
                    buttonLock, buttonMode, buttonPower, buttonTimer,
                    imageDelayTime, imageFanStatus, imageLock, imageMode, imagePowerOffMask,
                    imageRing, imageStrainerWarn, layoutCh2o, layoutControl, layoutDataStatus,
                    layoutHead, layoutPull, layoutTemp, layoutTvoc,
                    recyclerView, scrollView, textCh2o, textMainKey, textMainValue,
                    textNextTime, textTemp, textTvoc, viewCh2oTip, viewTempTip,
                    viewTvocTip);
            setContentView(rootLayout);

            // 界面的功能按钮的外观状态同步
            Observable timerObservable = timerState.observe();
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timerObservable)).subscribe(new ModeStatusConsumer(this, 0));

            // Listeners are attached before any status arrives. refreshStatus later enables or
            // disables these buttons, and a disabled button does not deliver clicks to its
            // listener.
            binding.buttonLock.setOnClickListener(new DeviceLockClick(this, 0));
            binding.buttonMode.setOnClickListener(new FanControlClick(this, 0));
            binding.buttonTimer.setOnClickListener(new DeviceLockClick(this, 1));
            binding.buttonFanReduce.setOnClickListener(new FanControlClick(this, 1));
            binding.buttonPower.setOnClickListener(new DeviceLockClick(this, 2));
            binding.buttonFanAdd.setOnClickListener(new FanControlClick(this, 2));

            // 圆环旋转动画
            rotateAnimator = ObjectAnimator.ofFloat(binding.imageRing, "rotation", new float[]{
                    0.0f, 359.0f
            });
            // One pass from 0 to 359 degrees takes 5 s. A repeat count of -1 is
            // ValueAnimator.INFINITE, so it loops until refreshStatus calls end().
            rotateAnimator.setDuration(5000L);
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.setRepeatMode(ObjectAnimator.RESTART);
            // The linear interpolator keeps the angular speed constant, so there is no slow-down
            // at each restart.
            rotateAnimator.setInterpolator(new LinearInterpolator());

            // 初始化RecyclerView
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            adapter = new DataAdapter();
            // Spacer appended after the last chart row: 76 * 2 = 152 dp tall, filled with the
            // window background colour.
            LinearLayout footerView = new LinearLayout(this);
            footerView.setBackgroundColor(ContextCompat.getColor(this, R.color.common_color_window_background));
            footerView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(76 * 2)));
            adapter.addFooterView(footerView);
            binding.recyclerView.setAdapter(adapter);

            // 折线图设置
            List<String> keys = new ArrayList<>();
            // Starts empty. refreshStatus always replaces the list rather than mutating it, so
            // distinctUntilChanged in onResume compares whole lists.
            chartKeys = new ObservableValue<>(keys);

            binding.scrollView.setOnScrollChangeListener(new DispatchHandler(this, 17));

            // 底部弹出层展开/收起
            BottomSheetBehavior<RelativeLayout> sheet = BottomSheetBehavior.from(binding.bottomSheet);
            binding.layoutPull.setOnClickListener(v -> {
                // Only STATE_EXPANDED collapses. Every other state, including dragging, settling
                // or half-expanded, leads to STATE_EXPANDED.
                sheet.setState(sheet.getState() == BottomSheetBehavior.STATE_EXPANDED ? BottomSheetBehavior.STATE_COLLAPSED : BottomSheetBehavior.STATE_EXPANDED);
            });

            // post queues the task on the main thread, so it runs after onCreate returns rather
            // than during it.
            binding.recyclerView.post(new app.task.QueuedTask2(this, 10));

            // 设置标题
            setTitle(device.name);
            return;
        }
        // getResourceName turns the failing id into its package:type/name form for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public final void onToolbarReady() {
        // An alpha of 0 leaves the status bar fully transparent over the toolbar.
        com.jaeger.library.StatusBarUtil.setTranslucentForImageView(this, 0, getToolbar());
    }

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    // 高16位与低16位分别解出
    public final Pair<Integer, Integer> decodeTimerRange(int range) {
        // Masking after the shift drops sign extension, so each half is 0..65535. Example:
        // 0x01E00001 gives (480, 1), shown as 08:00 with the close-power suffix.
        return Pair.create((range >> 16) & 0xFFFF, range & 0xFFFF);
    }

    @Override
    public final void refreshStatus(JsonNode status) {
        // Unknown acts as a sentinel. It is held in an effectively final local so the orElseGet
        // lambda can return it.
        SensorType type = SensorType.Unknown;
        // isOn is the negation of k_close, with true passed as the fallback argument.
        // layoutControl and most buttons follow this value.
        boolean isOn = !IntentExtras.readBoolean("kp01c1530 rsp:", status, "k_close", true);
        binding.layoutControl.setEnabled(isOn);
        // The power-off mask covers the controls exactly when the device is off.
        binding.imagePowerOffMask.setVisibility(isOn ? View.GONE : View.VISIBLE);
        String sensorSn = status.path("sensor_sn").asText("");
        // Mode needs power and a non-empty sensor_sn; a missing field reads as "". The selected
        // look simply mirrors the enabled state.
        binding.buttonMode.setEnabled(isOn && !TextUtils.isEmpty(sensorSn));
        binding.buttonMode.setSelected(binding.buttonMode.isEnabled());

        // 灯环光效
        if (isOn) {
            // The isStarted checks keep a running animation from restarting at 0 degrees on every
            // status. end() jumps to the final angle and stops.
            if (!this.rotateAnimator.isStarted()) {
                this.rotateAnimator.start();
            }
        } else if (this.rotateAnimator.isStarted()) {
            this.rotateAnimator.end();
        }
        // 运行模式
        int kjMode = status.path("kj_mode").asInt(0);
        binding.imageMode.setImageLevel(kjMode);
        // 按键锁
        boolean isKeyLock = status.path("is_key_lock").asBoolean(false);
        // An alpha of 0.2 dims the lock icon when unlocked. The lock button is enabled by power
        // alone, while its selected state follows is_key_lock.
        binding.imageLock.setAlpha(isKeyLock ? 1f : 0.2f);
        binding.buttonLock.setEnabled(isOn);
        binding.buttonLock.setSelected(isKeyLock);
        // 定时
        boolean timerConf = status.path("timer_conf").asBoolean(false);
        timerState.set(timerConf);
        // 风速档位
        int fanSpeed = status.path("fan_speed").asInt(0);
        // Speed 3 is shown as level 0 at 0.2 alpha; speeds 0..2 use their own level at full alpha.
        if (fanSpeed == 3) {
            binding.imageFanStatus.setImageLevel(0);
            binding.imageFanStatus.setAlpha(0.2f);
        } else {
            binding.imageFanStatus.setImageLevel(fanSpeed);
            binding.imageFanStatus.setAlpha(1f);
        }
        // With power on, add works at 0 and 1 and reduce at 1, 2 and 3. Example: speed 2 disables
        // add and leaves reduce enabled.
        binding.buttonFanAdd.setEnabled((isOn && fanSpeed < 2));
        binding.buttonFanReduce.setEnabled((isOn && fanSpeed > 0));
        // 延时关机
        long delayShutdown = status.path("delay_shutdown").asLong(0);
        // Any non-zero delay_shutdown lights the icon, whatever its time value.
        binding.imageDelayTime.setAlpha(delayShutdown != 0 ? 1f : 0.2f);
        // 滤网提醒
        boolean lwWarn = status.path("lw_warn").asBoolean(false);
        binding.imageStrainerWarn.setAlpha(lwWarn ? 1f : 0.2f);
        // 主显示数据及当前实时值
        int mainData = status.path("main_data").asInt(0);
        // main_data is matched against SensorType.value. An unmatched code logs and yields
        // Unknown; -1 matches Unknown directly without logging.
        SensorType sensor = Arrays.stream(SensorType.values()).filter(s -> mainData == s.value).findFirst().orElseGet(() -> {
            Logger.e("KEY状态错误");
            return type;
        });
        // For Unknown, the main key and value texts keep whatever they showed before. Example:
        // main_data 3 gives CH2O, labelled with its name and ug/m³, with its value read from the
        // ch2o field.
        if (sensor != type) {
            binding.textMainKey.setText(String.format("%s %s", sensor.getName(), sensor.getUnit()));
            // asInt() without a default gives 0 for a missing or non-numeric field.
            binding.textMainValue.setText(String.valueOf(status.path(sensor.getJsonKey()).asInt()));
        }
        // 显示对应的状态等级

        if (status.has("temp")) {
            binding.layoutTemp.setVisibility(View.VISIBLE);
            int temp = status.path("temp").asInt(0);
            binding.textTemp.setText(String.valueOf(temp));
            if (temp <= 15) {
                binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
            }else if (temp <= 26) {
                binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
            }else {
                binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
            }
        } else {
            binding.layoutTemp.setVisibility(View.GONE);
        }

        // TVOC bands: up to 167, up to 250, up to 500, up to 5000, above. Example: 300 gets the
        // third colour.
        if (status.has("tvoc")) {
            binding.layoutTvoc.setVisibility(View.VISIBLE);
            int tvoc = status.path("tvoc").asInt(0);
            binding.textTvoc.setText(String.valueOf(tvoc));
            if (tvoc <= 167) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#10C6FF"));
            }else if (tvoc <= 250) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#71CB2D"));
            }else if (tvoc <= 500) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#FF9F1A"));
            }else if (tvoc <= 5000) {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#E20400"));
            }else {
                binding.viewTvocTip.setBackgroundColor(Color.parseColor("#6A139C"));
            }
        } else {
            binding.layoutTvoc.setVisibility(View.GONE);
        }

        // CH2O bands: up to 80, up to 150, up to 200, up to 5000, above. Example: 120 gets the
        // second colour.
        if (status.has("ch2o")) {
            binding.layoutCh2o.setVisibility(View.VISIBLE);
            int ch2o = status.path("ch2o").asInt(0);
            binding.textCh2o.setText(String.valueOf(ch2o));
            if (ch2o <= 80) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#10C6FF"));
            }else if (ch2o <= 150) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#FF9F1A"));
            }else if (ch2o <= 200) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#EA6D00"));
            }else if (ch2o <= 5000) {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#E20400"));
            }else {
                binding.viewCh2oTip.setBackgroundColor(Color.parseColor("#6A139C"));
            }
        } else {
            binding.layoutCh2o.setVisibility(View.GONE);
        }
        //延时时间
        int timerNext = lastStatus.path("timer_next").asInt(-1);
        long delayNext = lastStatus.path("delay_shutdown").asLong(0);
        // 默认是空
        int delaySetTime = 0;
        if (delayNext != 0) {
            Calendar calendar = Calendar.getInstance();
            // delay_shutdown is multiplied by 1000 as a long, so it is read as epoch seconds and
            // the millisecond value cannot overflow.
            calendar.setTime(new Date(delayNext * 1000L));
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            delaySetTime = hour * 60 + minute;
        }

        // 剩余时间段
        boolean delayHasTimer = delaySetTime > 0;
        boolean timerHasData = timerNext != -1;

        if (delayHasTimer) {
            if (timerHasData) {
                Pair<Integer, Integer> decode = decodeTimerRange(timerNext);
                // Both sides are minutes of the day, and the earlier event is shown. Example:
                // delay 1290 against timer 480 is not smaller, so the timer line "08:00" is shown.
                if (delaySetTime < decode.first) {
                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%s: %02d:%02d %s",
                            getString(R.string.text_delayed),
                            delaySetTime / 60, delaySetTime % 60, getString(R.string.text_close_power)));
                } else {
                    String suffix;
                    // Low half 1 means power off and 0 means power on. Any other value is shown as
                    // a temperature, for example 25 gives "25℃".
                    if (decode.second == 1) {
                        suffix = getString(R.string.text_close_power);
                    } else if (decode.second == 0) {
                        suffix = getString(R.string.text_open_power);
                    } else {
                        suffix = decode.second + "℃";
                    }
                    binding.textNextTime.setText(String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer), decode.first / 60, decode.first % 60, suffix));
                }
            } else {
                // Delay only: hour and minute come from delaySetTime, for example 1290 gives
                // 21:30.
                binding.textNextTime.setText(String.format(Locale.getDefault(), "%s %02d:%02d %s",
                        getString(R.string.text_delayed),
                        delaySetTime / 60,
                        delaySetTime % 60,
                        getString(R.string.text_close_power)
                ));
            }
        } else {
            // Timer only: the same decoding and suffix rules as the branch above.
            if (timerHasData) {
                Pair<Integer, Integer> decode = decodeTimerRange(timerNext);
                String suffix;
                if (decode.second == 1) {
                    suffix = getString(R.string.text_close_power);
                } else if (decode.second == 0) {
                    suffix = getString(R.string.text_open_power);
                } else {
                    suffix = decode.second + "℃";
                }
                binding.textNextTime.setText(String.format(Locale.getDefault(), "%s：%02d:%02d %s", getString(R.string.holiday_text_timer), decode.first / 60, decode.first % 60, suffix));
            } else {
                // 如果都没有,就清空显示
                binding.textNextTime.setText("");
            }
        }

        /* 折线图刷新：按设备上报的数据项生成列表 */
        List<String> keys = new ArrayList<>();
        if (status.has("ch2o")) {
            keys.add("CH2O");
        }
        if (status.has("pm25")) {
            keys.add("PM25");
        }
        if (status.has("tvoc")) {
            keys.add("TVOC");
        }
        if (status.has("co2")) {
            keys.add("ECO2");
        }
        if (status.has("temp")) {
            keys.add("T");
        }
        if (status.has("hum")) {
            keys.add("H");
        }
        // A different list flows through the onResume pipeline; an equal list is dropped by
        // distinctUntilChanged.
        this.chartKeys.set(keys);

        // The "payload" argument routes the rebind to the payload branch of onBindViewHolder,
        // which updates only text and colour without rebuilding charts. getData().size() counts
        // data rows only, so the footer is not rebound.
        adapter.data = status;
        adapter.notifyItemRangeChanged(0, adapter.getData().size(), "payload");
    }

    /**
     * Every write from an activity result goes through here. While the last status reports
     * lw_warn, the write is dropped and a toast is shown instead.
     */
    public final void checkAndSend(ObjectNode data) {
        if (lastStatus.path("lw_warn").asBoolean(false)) {
            ToastUtil.show(this, getString(R.string.text_filter_needs_to_replaced));
            return;
        }
        sendSet(data);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null) {
            // Request 177 returns only a sensor_sn, which is sent as a single-field object.
            if (requestCode == 177) {
                String sensorSn = data.getStringExtra("sensor_sn");
                checkAndSend(JsonUtils.createObject().put("sensor_sn", sensorSn));
                return;
            }
            if (requestCode == 178) {
                String json = data.getStringExtra("data");
                try {
                    if (!TextUtils.isEmpty(json)) {
                        // The JSON must be an object, or the cast throws. Only parse errors are
                        // caught and printed, and an empty string sends nothing.
                        checkAndSend((ObjectNode) JsonUtils.parse(json).deepCopy());
                    }
                } catch (JsonProcessingException ex) {
                    ex.printStackTrace();
                }
                // The timezone update is sent on its own path: it does not depend on the filter
                // check or on the data JSON. Missing hour and minute extras default to 0.
                if (data.hasExtra("timezone")) {
                    int timezone = data.getIntExtra("timezone", 0);
                    int timezoneMins = data.getIntExtra("timezone_mins", 0);
                    // Success is ignored; errors go to the consumer built with index 0.
                    StatsApi.setTimezone(device.deviceId, timezone, timezoneMins).to(RxAdapters.autoDispose(this)).subscribe(Functions.emptyConsumer(), new ModeDataConsumer(this, 0));
                }
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The empty menu is inflated before super runs, so any items super adds come after it.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the sheet, yet every item, this one included, is still passed
        // to super for its return value.
        if (item.getItemId() == R.id.select_info_op) {
            MelnoNorMenuBinding menuBinding = MelnoNorMenuBinding.inflate(LayoutInflater.from(this));
            BottomSheetDialog dialog = new BottomSheetDialog(this);
            dialog.setContentView(menuBinding.getRoot());
            dialog.show();
            // This screen hides the timer entry and shows the delay, mode configuration and filter
            // record entries.
            menuBinding.timerButton.setVisibility(View.GONE);
            menuBinding.delayTimerButton.setVisibility(View.VISIBLE);
            menuBinding.modeConfigButton.setVisibility(View.VISIBLE);
            menuBinding.strainerRecordButton.setVisibility(View.VISIBLE);
            // Each listener receives this activity, the dialog and an index; cancel only gets the
            // dialog.
            menuBinding.deviceInfoButton.setOnClickListener(new ModeSettingsClick(this, dialog, 0));
            menuBinding.paramsSetButton.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 0));
            menuBinding.modeConfigButton.setOnClickListener(new ModeSettingsClick(this, dialog, 1));
            menuBinding.sensorButton.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 1));
            menuBinding.delayTimerButton.setOnClickListener(new ModeSettingsClick(this, dialog, 2));
            menuBinding.strainerButton.setOnClickListener(new MelnoNorMenuClickListener(this, dialog, 2));
            menuBinding.strainerRecordButton.setOnClickListener(new ModeSettingsClick(this, dialog, 3));
            menuBinding.cancelButton.setOnClickListener(new DialogDismissClick(dialog, 0));
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // 加载折线图数据
        ((ObservableSubscribeProxy) chartKeys.observe().distinctUntilChanged().map(MultiFunction.FETCH_CHART_DATA).to(RxAdapters.autoDispose(this))).subscribe(new ModeDataConsumer(this, 1));
    }

    // 折线图数据封装
    public final class DataAdapter extends BaseQuickAdapter<HashMap<String, Object>, BaseViewHolder> {

        /**
         * Starts as an empty node, so path lookups before the first status yield their defaults
         * instead of failing.
         */
        public JsonNode data = JsonUtils.emptyNode();

        public DataAdapter() {
            super(R.layout.view_recycler_item_kp01c1530_line_chart);
        }

        @Override
        public final void convert(BaseViewHolder holder, HashMap<String, Object> params) {
            SensorType sensor = (SensorType) params.get("key");
            String name = "";
            String value = "";
            if (sensor != null) {
                name = sensor.getName();
                // The current reading comes from the latest status, not from the chart series.
                int newvalue = this.data.path(sensor.getJsonKey()).asInt(0);
                value = String.format(Locale.getDefault(), "%d%s", newvalue, sensor.getUnit());
            }
            holder.setText(R.id.text_name, name);
            // The full bind uses text_real_time_data, while the payload branch uses
            // text_real_time.
            holder.setText(R.id.text_value, getString(R.string.text_real_time_data, value));

            LineChart chart = holder.getView(R.id.line_chart);
            String key = (sensor != null) ? sensor.getKey() : "";
            JsonNode timeArray = (JsonNode) params.get("x");
            JsonNode chartData = (JsonNode) params.get("y");
            // Only the "T" key uses an automatic y minimum; every other chart is pinned at 0.
            int visibleMinimum = "T".equals(key) ? -1 : 0; // 温度允许负值


            // If either array is null, the chart is not touched in this bind.
            if (timeArray != null && chartData != null) {
                // 初始化图表配置
                chart.setHardwareAccelerationEnabled(true);
                chart.setScaleXEnabled(true);
                chart.setScaleYEnabled(false);
                chart.setDragEnabled(true);
                chart.setDoubleTapToZoomEnabled(false);
                chart.setNoDataText(getString(R.string.label_no_data));
                chart.setDescription(null);
                chart.setDrawGridBackground(false);
                chart.getLegend().setEnabled(false);
                chart.setExtraOffsets(SizeUtils.dp2px(1), SizeUtils.dp2px(2), SizeUtils.dp2px(7), SizeUtils.dp2px(2));
                chart.getLegend().setWordWrapEnabled(true);
                // 设置标记视图
                chart.setMarker(new TwoDecimalValueFormatter(getBaseContext(), Color.parseColor("#5AD8A6")));

                XAxis xAxis = chart.getXAxis();
                xAxis.setTextColor(Color.parseColor("#8A8A8A"));
                xAxis.setGridColor(Color.parseColor("#D9D9D9"));
                xAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
                xAxis.setGranularity(1f);
                xAxis.setAvoidFirstLastClipping(true);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setDrawAxisLine(false);
                chart.getAxisRight().setEnabled(false);
                YAxis yAxis = chart.getAxisLeft();
                yAxis.setMinWidth(SizeUtils.dp2px(7));
                yAxis.setGranularity(1f);
                yAxis.setTextColor(Color.parseColor("#8A8A8A"));
                yAxis.setGridColor(Color.parseColor("#D9D9D9"));
                yAxis.setAxisLineColor(Color.parseColor("#5AD8A6"));
                yAxis.setDrawAxisLine(false);
                // clear() drops data left over from the row this holder showed before.
                chart.clear();
                // X values are the indices 0..n-1, and the formatter built from timeArray labels
                // those indices.
                chart.getXAxis().setValueFormatter(new NodeLabelFormatter(timeArray));
                // 构建数据集
                ArrayList<Entry> entries = new ArrayList<>();
                for (int i = 0; i < chartData.size(); i++) {
                    // A missing or non-numeric point is plotted as 0.
                    entries.add(new Entry(i, (float) chartData.path(i).asDouble(0)));
                }
                ArrayList<ILineDataSet> dataSets = new ArrayList<>();
                LineDataSet dataSet = new LineDataSet(entries, "");
                ContentUtils.setParsedColor("#5AD8A6", dataSet);
                dataSet.setDrawCircleHole(false);
                dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
                dataSet.setDrawValues(false);
                dataSets.add(dataSet);
                LineData lineData = new LineData(dataSets);
                lineData.notifyDataChanged();
                lineData.setValueFormatter(new TwoDecimalAxisFormatter());
                // 应用所有配置
                yAxis.resetAxisMaximum();
                if (visibleMinimum < 0) {
                    yAxis.resetAxisMinimum();
                } else {
                    yAxis.setAxisMinimum(0.0f);
                }
                chart.setData(lineData);
                chart.notifyDataSetChanged();
                // The zoom can never show fewer than 6 x units, so a series of 6 or fewer points
                // cannot be zoomed in.
                chart.setVisibleXRangeMinimum(6.0f);
                // fitScreen resets any zoom or pan kept from an earlier binding.
                chart.fitScreen();
            }
        }


        @Override
        public final void onBindViewHolder(BaseViewHolder holder, int positions, List<Object> payloads) {
            // A non-empty payload list means only the value text and its colour are refreshed.
            if (!payloads.isEmpty()) {
                int type = holder.getItemViewType();
                // Header, load-more, footer and empty rows carry no item and are skipped.
                if (type != HEADER_VIEW && type != LOAD_MORE_VIEW && type != FOOTER_VIEW && type != EMPTY_VIEW) {
                    // The adapter position includes headers, so the header count is subtracted to
                    // reach the item index.
                    HashMap<String, Object> params = getItem(positions - getHeaderLayoutCount());
                    if (params != null) {
                        SensorType sensor = (SensorType) params.get("key");
                        String value = "";
                        // PM2.5 and humidity keep this theme colour; the other sensors override it
                        // below.
                        int textColor = ContextCompat.getColor(getBaseContext(), R.color.theme_color_primary);
                        if (sensor != null) {
                            int newvalue = this.data.path(sensor.getJsonKey()).asInt(0);
                            value = String.format(Locale.getDefault(), "%d%s", newvalue, sensor.getUnit());
                            // The temperature, TVOC and CH2O bands match those of the tiles in
                            // refreshStatus.
                            if ("temp".equals(sensor.getJsonKey())) {
                                if (newvalue <= 15) {
                                    textColor = Color.parseColor("#3444d1");
                                }else if (newvalue <= 26) {
                                    textColor = Color.parseColor("#7affbb");
                                }else {
                                    textColor = Color.parseColor("#ff8787");
                                }
                            }
                            if ("tvoc".equals(sensor.getJsonKey())) {
                                if (newvalue <= 167) {
                                    textColor = Color.parseColor("#10C6FF");
                                }else if (newvalue <= 250) {
                                    textColor = Color.parseColor("#71CB2D");
                                }else if (newvalue <= 500) {
                                    textColor = Color.parseColor("#FF9F1A");
                                }else if (newvalue <= 5000) {
                                    textColor = Color.parseColor("#E20400");
                                }else {
                                    textColor = Color.parseColor("#6A139C");
                                }
                            }
                            if ("ch2o".equals(sensor.getJsonKey())) {
                                if (newvalue <= 80) {
                                    textColor = Color.parseColor("#10C6FF");
                                }else if (newvalue <= 150) {
                                    textColor = Color.parseColor("#FF9F1A");
                                }else if (newvalue <= 200) {
                                    textColor = Color.parseColor("#EA6D00");
                                }else if (newvalue <= 5000) {
                                    textColor = Color.parseColor("#E20400");
                                }else {
                                    textColor = Color.parseColor("#6A139C");
                                }
                            }
                            // CO2 bands: up to 800, up to 1200, up to 2000, above. Example: 1000
                            // gets the second colour.
                            if ("co2".equals(sensor.getJsonKey())) {
                                if (newvalue <= 800) {
                                    textColor = Color.parseColor("#10C6FF");
                                }else if (newvalue <= 1200) {
                                    textColor = Color.parseColor("#FF9F1A");
                                }else if (newvalue <= 2000) {
                                    textColor = Color.parseColor("#EA6D00");
                                }else {
                                    textColor = Color.parseColor("#E20400");
                                }
                            }
                        }
                        holder.setTextColor(R.id.text_value, textColor);
                        holder.setText(R.id.text_value, getString(R.string.text_real_time, value));
                    }
                }
            } else {
                // Without a payload, the full bind runs through super and ends in convert.
                super.onBindViewHolder(holder, positions);
            }
        }
    }

    /**
     * Each constant's value is the main_data code. getKey matches the chart keys built in
     * refreshStatus, and getJsonKey names the field read from the status.
     */
    public enum SensorType {
        Unknown(-1) {
            @Override
            public String getName() {
                // Unknown overrides only the name, so its key, JSON key and unit stay "".
                return App.instance.getString(R.string.common_unknown);
            }
        },
        CH2O(3) {
            @Override
            public String getKey() {
                return "CH2O";
            }

            @Override
            public String getJsonKey() {
                return "ch2o";
            }

            @Override
            public String getUnit() {
                return "ug/m³";
            }

            @Override
            public String getName() {
                // Labels are read from App.instance at call time, so the application instance must
                // exist and the text follows the current locale.
                return App.instance.getString(R.string.text_ch2o);
            }
        },
        PM25(5) {
            @Override
            public String getKey() {
                return "PM25";
            }

            @Override
            public String getJsonKey() {
                return "pm25";
            }

            @Override
            public String getUnit() {
                return "ug/m³";
            }

            @Override
            public String getName() {
                return "PM2.5";
            }
        },
        TVOC(1) {
            @Override
            public String getKey() {
                return "TVOC";
            }

            @Override
            public String getJsonKey() {
                return "tvoc";
            }

            @Override
            public String getUnit() {
                return "ppb";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.text_air_quality);
            }
        },
        ECO2(2) {
            @Override
            public String getKey() {
                return "ECO2";
            }

            @Override
            public String getJsonKey() {
                return "co2";
            }

            @Override
            public String getUnit() {
                return "ppm";
            }

            @Override
            public String getName() {
                return "E-CO2";
            }
        },
        TEMP(0) {
            @Override
            public String getKey() {
                return "T";
            }

            @Override
            public String getJsonKey() {
                return "temp";
            }

            @Override
            public String getUnit() {
                return "℃";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.label_status_temperature);
            }
        },
        HUM(4) {
            @Override
            public String getKey() {
                return "H";
            }

            @Override
            public String getJsonKey() {
                return "hum";
            }

            @Override
            public String getUnit() {
                return "%";
            }

            @Override
            public String getName() {
                return App.instance.getString(R.string.label_status_humidity);
            }
        };
        /**
         * The values are distinct across the constants, so the findFirst lookup in refreshStatus
         * matches at most one constant.
         */
        public final int value;

        SensorType(int value) {
            this.value = value;
        }

        /**
         * These defaults return "", which is what Unknown inherits for every accessor except its
         * name.
         */
        public String getName() {
            return "";
        }

        public String getKey() {
            return "";
        }

        public String getJsonKey() {
            return "";
        }

        public String getUnit() {
            return "";
        }

    }

}
