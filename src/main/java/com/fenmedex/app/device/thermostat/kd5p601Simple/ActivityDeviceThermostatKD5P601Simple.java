/*
 * An Android activity that shows and controls one thermostat device. onCreate inflates the layout
 * and checks that each required child view exists, then wires the click listeners. It also builds
 * four RxJava streams: debounced add and reduce button clicks, changes to antifreezeLevel, and
 * changes to pendingTemperature. Each stream is auto-disposed on destroy and delivered on the main
 * thread. refreshStatus turns each JSON status node into view state and writes it back into the
 * ObservableValue holders, which the listener classes share with this activity. onCreate must run
 * before refreshStatus, because it assigns binding and rotationAnimator.
 */
package com.fenmedex.app.device.thermostat.kd5p601Simple;

import java.util.concurrent.TimeUnit;
import androidx.viewbinding.ViewBindings;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.account.PopupClickListener;
import app.binding.ActivityDeviceThermostatKd5p601SimpleBinding;
import app.binding.PopMenuDeviceThermostatBinding;
import app.device.dispatch.DeviceClickDispatcher;
import app.device.handlers.ThermostatFunctions;
import app.ui.handlers.SwitchFunction;
import app.json.JsonUtils;
import app.thermostat.listener.KD5P601ClickListener;
import app.thermostat.listener.KD5P601Consumer;
import app.thermostat.listener.KD5P601DialogClickListener;
import app.thermostat.listener.KD5P601Filter;
import app.thermostat.listener.KD5P601Mapper;
import state.ObservableValue;
import app.thermostat.ui.DialogDismissClickListener;
import app.util.ContentUtils;
import com.jakewharton.rxbinding4.view.RxView;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.ui.widget.ToastUtil;

import java.util.Optional;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoOnEach;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public class ActivityDeviceThermostatKD5P601Simple extends DeviceBaseActivity {

    /**
     * Zero, used as the tag of the power-button listener and as the default when h_s or sys_lock
     * is missing.
     */
    public static final int STATE_NONE = 0;

    /**
     * Holds the sys_lock value written at the end of refreshStatus; isFunctionLocked and
     * showLockedMessage read it as an Integer.
     */
    public final ObservableValue lockLevel = new ObservableValue(0);
    /**
     * Read in refreshStatus as an Integer and compared with 2 and the maximum, so it must hold an
     * Integer before the first status arrives.
     */
    public final ObservableValue currentLevel = new ObservableValue(0);
    /**
     * Observed in onCreate, so each setValue, including the one refreshStatus makes for alarm code
     * 15, pushes a value through the filter, mapper and consumer chain.
     */
    public final ObservableValue antifreezeLevel = new ObservableValue(0);
    /**
     * Rewritten on every refreshStatus from bg_cfg index 1.
     */
    public final ObservableValue maxLevel = new ObservableValue(0);
    /**
     * Starts as Optional.empty(); its changes are filtered by SwitchFunction.VARIANT_14 and mapped
     * by ThermostatFunctions.optionalStringOrEmpty before KD5P601Filter gets them.
     */
    public final ObservableValue pendingTemperature = new ObservableValue(Optional.empty());

    // The names the app.thermostat.listener classes read (same holders): currentLevel is the set
    // point KD5P601Mapper stores and refreshStatus compares with 2 and maxLevel.
    public final ObservableValue targetTemperature = currentLevel;
    /**
     * An alias, not a copy, so a write through either name is seen through both.
     */
    public final ObservableValue maxTemperature = maxLevel;
    public final ObservableValue lockMode = lockLevel;

    /**
     * True only while lockLevel is 3 or 7, as decided by isFunctionLocked.
     */
    public final boolean isOperationBlocked() {
        return isFunctionLocked();
    }

    public final void showBlockedTip() {
        showLockedMessage();
    }

    public final void showDeviceInfo() {
        openDeviceInfo();
    }

    /**
     * Assigned in onCreate only after every required child view has been found.
     */
    public ActivityDeviceThermostatKd5p601SimpleBinding binding;
    /**
     * Spins imageRing while the device reports heating; onDestroy sets it to null.
     */
    public ObjectAnimator rotationAnimator;
    /**
     * Saves the animator position at the last pause, so the next start resumes at the same angle
     * instead of at zero.
     */
    public long rotationPlayTime;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //查找布局中的控件，缺少时抛出异常
        final View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_thermostat_kd5p601_simple, null, false);
        // missingId is moved to each id just before its lookup, so when a lookup returns null the
        // nesting stops with missingId naming that view.
        ActivityDeviceThermostatKd5p601SimpleBinding inflated = null;
        int missingId = R.id.button_add;
        final ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_add);
        if (buttonAdd != null) {
            missingId = R.id.button_lock;
            final ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_lock);
            if (buttonLock != null) {
                missingId = R.id.button_power;
                final ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_power);
                if (buttonPower != null) {
                    missingId = R.id.button_reduce;
                    final ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, R.id.button_reduce);
                    if (buttonReduce != null) {
                        missingId = R.id.image_lock;
                        final ImageView imageLock = (ImageView) ViewBindings.findChildViewById(view, R.id.image_lock);
                        if (imageLock != null) {
                            missingId = R.id.image_ring;
                            final ImageView imageRing = (ImageView) ViewBindings.findChildViewById(view, R.id.image_ring);
                            if (imageRing != null) {
                                missingId = R.id.layout_alarm_msg;
                                final LinearLayout layoutAlarmMsg = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_alarm_msg);
                                if (layoutAlarmMsg != null) {
                                    missingId = R.id.layout_floor_temp;
                                    final LinearLayout layoutFloorTemp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_floor_temp);
                                    if (layoutFloorTemp != null) {
                                        missingId = R.id.text_current_temp;
                                        final TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_current_temp);
                                        if (textCurrentTemp != null) {
                                            missingId = R.id.text_floor_temp;
                                            final TextView textFloorTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_floor_temp);
                                            if (textFloorTemp != null) {
                                                missingId = R.id.text_msg;
                                                final TextView textMsg = (TextView) ViewBindings.findChildViewById(view, R.id.text_msg);
                                                if (textMsg != null) {
                                                    missingId = R.id.text_target_temp;
                                                    final TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_target_temp);
                                                    if (textTargetTemp != null) {
                                                        missingId = R.id.toolbar;
                                                        final MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                                        if (toolbar != null) {
                                                            // Reached only when all thirteen child views exist;
                                                            // the root view is cast to LinearLayout.
                                                            inflated = new ActivityDeviceThermostatKd5p601SimpleBinding((LinearLayout) view, buttonAdd,
                                                                    buttonLock, buttonPower, buttonReduce, imageLock, imageRing,
                                                                    layoutAlarmMsg, layoutFloorTemp, textCurrentTemp,
                                                                    textFloorTemp, textMsg, textTargetTemp, toolbar);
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
        // For example, if the button_power lookup failed, missingId is still R.id.button_power,
        // and its resource name goes into the message.
        if (inflated == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(view.getResources().getResourceName(missingId)));
        }
        binding = inflated;
        setContentView(binding.getRoot());

        // The power button and the alarm bar share one listener class, and the tag picks the
        // action: STATE_NONE (0) for power and 1 for the alarm bar. The lock button goes through
        // the dispatcher with code 25.
        binding.buttonPower.setOnClickListener(new KD5P601ClickListener(this, STATE_NONE));
        binding.buttonLock.setOnClickListener(new DeviceClickDispatcher(this, 25));
        binding.layoutAlarmMsg.setOnClickListener(new KD5P601ClickListener(this, 1));

        //降温点击事件
        final Observable reduceClicks = new ObservableDoOnEach<>(new ObservableFilter<>(RxView.clicks(binding.buttonReduce), new KD5P601Mapper(this)),
                new KD5P601Consumer(this, 1), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceClicks)).subscribe(new KD5P601Filter(this, 1));

        //加温点击事件
        final Observable addClicks = new ObservableDoOnEach<>(new ObservableFilter<>(RxView.clicks(binding.buttonAdd), new KD5P601Filter(this, 1)),
                new KD5P601Filter(this, 2), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION).debounce(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addClicks)).subscribe(new KD5P601Consumer(this, 2));

        //防冻等级变化
        final ObservableMap antifreezeChanges = new ObservableMap<>(new ObservableFilter<>(antifreezeLevel.observe(), new KD5P601Filter(this, 0)),
                new KD5P601Mapper(this));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(antifreezeChanges)).subscribe(new KD5P601Consumer(this, 0));

        //可选状态变化
        final ObservableMap optionalChanges = new ObservableMap<>(new ObservableFilter<>(pendingTemperature.observe(), SwitchFunction.VARIANT_14),
                ThermostatFunctions.optionalStringOrEmpty);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(optionalChanges)).subscribe(new KD5P601Filter(this, 0));

        //加热时的旋转动画
        rotationAnimator = ObjectAnimator.ofFloat(binding.imageRing, "rotation", 0f, 360f);
        // Each full 0 to 360 degree turn takes 5000 ms with a linear interpolator and repeats
        // without end, so the ring spins at a steady speed until refreshStatus pauses it.
        rotationAnimator.setDuration(5000);
        rotationAnimator.setInterpolator(new LinearInterpolator());
        rotationAnimator.setRepeatCount(ValueAnimator.INFINITE);

        // device is inherited from DeviceBaseActivity.
        setTitle(device.name);
    }

    @Override
    public final void onDestroy() {
        // The null check lets this run safely even if the animator was never set. Cancelling stops
        // the endless repeat so it does not outlive the activity.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
            rotationAnimator = null;
        }

        super.onDestroy();
    }

    @Override
    public final void refreshStatus(final JsonNode node) {
        // A missing k_close reads as true, so a node without it shows the device as powered off.
        final boolean powerSwitchOn = !node.path("k_close").asBoolean(true);

        //电源键
        binding.buttonPower.setSelected(powerSwitchOn);
        // Kept enabled in every state so the user can always switch the device back on.
        binding.buttonPower.setEnabled(true);

        //锁键
        binding.buttonLock.setEnabled(powerSwitchOn);
        // Reset here and set again from is_key_lock further down.
        binding.buttonLock.setSelected(false);

        //加热温度
        binding.buttonAdd.setEnabled(powerSwitchOn);
        binding.buttonReduce.setEnabled(powerSwitchOn);
        binding.textTargetTemp.setEnabled(powerSwitchOn);

        //加热状态
        final boolean powerHeat = node.path("is_heat").asBoolean(false);
        if (powerHeat) {
            // start() restarts from zero, so setCurrentPlayTime restores the saved offset. For
            // example, a pause at 2500 ms resumes at 180 degrees.
            if (!rotationAnimator.isStarted() || rotationAnimator.isPaused()) {
                rotationAnimator.start();
                rotationAnimator.setCurrentPlayTime(rotationPlayTime);
            }
        }
        // Pauses only a running animator and saves its play time for the next resume.
        if (!powerHeat && rotationAnimator.isRunning()) {
            rotationAnimator.pause();
            rotationPlayTime = rotationAnimator.getCurrentPlayTime();
        }

        final int currentTemp = node.path("sw").asInt(0);
        // Only the low byte is tested, so 126 and 127 show a letter instead of a number. So does
        // 382: 382 & 0xFF is 126, so it shows "F".
        if ((currentTemp & 0xFF) == 126) {
            binding.textCurrentTemp.setText("F");
        } else if ((currentTemp & 0xFF) == 127) {
            binding.textCurrentTemp.setText("N");
        } else {
            binding.textCurrentTemp.setText(String.valueOf(currentTemp));
        }


        //防冻等级温度
        final int frostLevel = node.path("temp_status").asInt(0);
        // The returned value decides below whether the floor probe row is hidden; 3 always hides
        // it.
        final int frostTemp = ContentUtils.putAndGetInt(frostLevel, antifreezeLevel, node, "devtype", 0);


        //温度探头是否显示
        final boolean enableFloorTemp = node.path("t_f_show").asBoolean(false);
        final int floorTemp = node.path("temp_floor").asInt(0);

        //判断防冻状态下隐藏
        if (frostTemp == 3) {
            binding.layoutFloorTemp.setVisibility(View.INVISIBLE);
        } else {
            // The floor text is enabled only when the probe is shown and the power is on. The same
            // low-byte letter rule as the current temperature applies.
            binding.textFloorTemp.setEnabled(enableFloorTemp && powerSwitchOn);
            if (enableFloorTemp) {
                binding.layoutFloorTemp.setVisibility(View.VISIBLE);
                if ((floorTemp & 0xFF) == 126) {
                    binding.textFloorTemp.setText("F");
                } else if ((floorTemp & 0xFF) == 127) {
                    binding.textFloorTemp.setText("N");
                } else {
                    binding.textFloorTemp.setText(String.valueOf(floorTemp));
                }
            } else {
                binding.layoutFloorTemp.setVisibility(View.INVISIBLE);
            }
        }

        //最大温度
        final int maxTemp = node.path("bg_cfg").path(1).asInt(1);
        // A missing bg_cfg index 1 gives 1, which then becomes the maximum.
        maxLevel.setValue(maxTemp);

        //按钮状态
        if ((Integer) currentLevel.getValue() <= 2) {
            // These checks only ever disable, overriding the power-based enables above. For
            // example, at a set point of 2 the reduce button is off even with the power on.
            binding.buttonReduce.setEnabled(false);
        }
        // Add is disabled once the set point reaches the maximum; for example, a set point of 35
        // with bg_cfg[1] = 35 disables it.
        if ((Integer) currentLevel.getValue() >= maxTemp) {
            binding.buttonAdd.setEnabled(false);
        }

        final boolean keyLock = node.path("is_key_lock").asBoolean(false);
        // The lock button shows the key lock in any power state, but the lock icon shows it only
        // while powered.
        binding.buttonLock.setSelected(keyLock);
        binding.imageLock.setSelected(powerSwitchOn && keyLock);

        //报警
        final int selfCheck = node.path("h_s").asInt(STATE_NONE);
        // Any nonzero code shows the alarm bar; a code not listed below shows the generic unknown
        // text.
        if (selfCheck != 0) {
            binding.layoutAlarmMsg.setVisibility(View.VISIBLE);
            String msg = getString(R.string.common_unknown);
            if (selfCheck == 12) msg = getString(R.string.msg_error_probe_abnomality);
            else if (selfCheck == 13) msg = getString(R.string.msg_error_over_temp_protetion);
            else if (selfCheck == 14) msg = getString(R.string.msg_error_heat_protection);
            else if (selfCheck == 15) {
                // Code 15 disables add, reduce and lock even when the power is on; only the power
                // button stays usable.
                msg = getString(R.string.msg_error_antifreeze_trigger);
                binding.buttonReduce.setEnabled(false);
                binding.buttonAdd.setEnabled(false);
                binding.buttonLock.setEnabled(false);
                //报错时设定防冻温度
                final int antifreezeTemp = node.path("bg_cfg").path(6).asInt(STATE_NONE);
                // Only values above 1 are stored, so a missing bg_cfg index 6 (read as 0) leaves
                // antifreezeLevel as it was.
                if (antifreezeTemp > 1) antifreezeLevel.setValue(antifreezeTemp);
            } else if (selfCheck == 16)
                msg = getString(R.string.msg_error_relay_failure);
            else if (selfCheck == 17)
                msg = getString(R.string.msg_error_inner_probe_short_circuit);
            else if (selfCheck == 18)
                msg = getString(R.string.msg_error_outer_probe_short_circuit);
            else if (selfCheck == 19)
                msg = getString(R.string.msg_error_interior_probe_open_circuit);
            else if (selfCheck == 20)
                msg = getString(R.string.msg_error_outer_probe_open_circuit);
            else if (selfCheck == 21)
                msg = getString(R.string.msg_error_probe_short_circuit);
            else if (selfCheck == 22)
                msg = getString(R.string.msg_error_probe_open_circuit);
            else if (selfCheck == 23)
                msg = getString(R.string.msg_error_overvoltage_protection);
            else if (selfCheck == 3)
                msg = getString(R.string.msg_error_over_power_protection);
            else if (selfCheck == 2)
                msg = getString(R.string.msg_error_Power_board_over_temperature_protection);
            else if (selfCheck == 24)
                msg = getString(R.string.msg_error_voltage_overload_alarm);

            binding.textMsg.setText(msg);
        } else {
            // GONE also frees the space in the layout, unlike the INVISIBLE used for the floor
            // row.
            binding.layoutAlarmMsg.setVisibility(View.GONE);
        }

        //系统锁定状态
        final int sysLock = node.path("sys_lock").asInt(STATE_NONE);
        // Written last, after all the view updates; a missing sys_lock gives 0, which is not a
        // blocking level.
        lockLevel.setValue(sysLock);
    }

    @Override
    public final boolean onCreateOptionsMenu(final Menu menu) {
        // The inflated menu supplies the select_info_op item handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true; // return true so that the menu pop up is opened
    }

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item) {

        // A fresh bottom sheet is built on each selection. Pricing, statistics, peak-valley and
        // time entries are hidden, so only device info, parameters, messages and cancel remain.
        if (item.getItemId() == R.id.select_info_op) {
            final PopMenuDeviceThermostatBinding binding = PopMenuDeviceThermostatBinding.inflate(LayoutInflater.from(this));
            binding.textPriceSet.setVisibility(View.GONE);
            binding.textStatistics.setVisibility(View.GONE);
            binding.textPeakValleySwitch.setVisibility(View.GONE);
            binding.textTime.setVisibility(View.GONE);
            final ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(this);
            expandedBottomSheetDialog.setContentView(binding.getRoot());
            expandedBottomSheetDialog.show();

            // Tags 0 and 1 choose the action of the shared dialog listener; the parameters entry
            // uses PopupClickListener with code 18.
            binding.textDeviceInfo.setOnClickListener(new KD5P601DialogClickListener(this, expandedBottomSheetDialog, 0));

            binding.textParam.setOnClickListener(new PopupClickListener(this, expandedBottomSheetDialog, 18));

            binding.textMessage.setOnClickListener(new KD5P601DialogClickListener(this,expandedBottomSheetDialog,1));

            binding.textCancel.setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog, 8));
        }

        // Falls through to super even when the item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Only levels 3 and 7 block; level 2 is not blocking, yet still has a message in
     * showLockedMessage.
     */
    public final boolean isFunctionLocked() {
        return (Integer) lockLevel.getValue() == 3 ||
                (Integer) lockLevel.getValue() == 7;
    }

    //功能锁定的提示信息
    public final void showLockedMessage() {
        // Level 2 shows a hard-coded string, levels 3 and 7 show string resources, and any other
        // level shows nothing.
        if ((Integer) lockLevel.getValue() == 2) {
            ToastUtil.show(ActivityDeviceThermostatKD5P601Simple.this, "后台功能锁定");
        } else if ((Integer) lockLevel.getValue() == 3) {
            ToastUtil.show(ActivityDeviceThermostatKD5P601Simple.this, getString(R.string.text_fuction_locked_only_switch));
        } else if ((Integer) lockLevel.getValue() == 7) {
            ToastUtil.show(ActivityDeviceThermostatKD5P601Simple.this, getString(R.string.text_function_locked));
        }
    }

    @Override
    public final void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 161 with RESULT_OK and a non-null Intent.
        if (resultCode == RESULT_OK && data != null && requestCode == 161) {
            String jsonArgsString = data.getStringExtra("args");
            // TextUtils.isEmpty is true for both null and "", so a missing args extra is skipped.
            if (!TextUtils.isEmpty(jsonArgsString)) {
                try {
                    // The args string must hold a JSON object for the ObjectNode cast; parse
                    // errors are printed and the set is not sent.
                    sendSet((ObjectNode) JsonUtils.readTree(jsonArgsString).deepCopy());
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
