/*
 * Shows a thermostat device's live status and sends setting changes back through the base
 * activity's sendSet. onCreate inflates the layout, builds the binding, wires click handlers and
 * fetches the two animation drawables, so it must run before refreshStatus, which reads all three
 * fields. refreshStatus maps one JSON status node onto every view: power, temperatures,
 * animations, the temperature step limits, fan, lock and antifreeze indicators. Results from
 * screens opened elsewhere arrive in onActivityResult and are forwarded as setting objects. The
 * options menu opens a bottom sheet offering only a subset of its buttons.
 */
package com.fenmedex.app.device.thermostat.t8.kp1c11;

import ui.thermostat.kp1c11.DialogActionClickListener;
import ui.thermostat.kp1c11.DialogMenuClickListener;
import ui.thermostat.kp1c11.FastModeDialogClickListener;
import ui.thermostat.kp1c11.TempStepListener;
import ui.thermostat.kp1c11.ThermostatMainClickListener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.selraria.ErrorLogConsumer;

import app.binding.ThermostatBinding;
import app.binding.ThermostatBottomWindowBinding;

import app.thermostat.ui.DialogDismissClickListener;




import java.util.concurrent.TimeUnit;

import app.json.JsonUtils;

import com.orhanobut.logger.Logger;

import toolbar.ToolbarHelper;

import extras.IntentExtras;

import androidx.viewbinding.ViewBindings;

import com.jakewharton.rxbinding4.view.RxView;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * Device screen whose view state is rebuilt from scratch on each refreshStatus call, so nothing
 * shown depends on the previous status except the running state of the two animations.
 */
public class ActivityDeviceThermostatKP1C11 extends DeviceBaseActivity {
    /**
     * Null until onCreate finishes building it.
     */
    public ThermostatBinding binding;
    /**
     * Frame animation taken from imageAnimation's drawable in onCreate; started and stopped by the
     * smart flag in refreshStatus.
     */
    public AnimationDrawable smartAnimation;
    public AnimationDrawable heatAnimation;
    /**
     * Used as the fallback for the bg_cfg temperature limits, so a missing limit reads as 0.
     */
    public static final int DEFAULT_INDEX = 0;

    /**
     * Labels are read from App.instance resources once, when the enum class is first initialised,
     * so App.instance must already be set and the strings keep the language in effect at that
     * moment.
     */
    public enum WorkMode {
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),
        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),
        FLOOR_HEAT(3, App.instance.getResources().getString(R.string.text_floor_heat)),
        ALL_HEAT(4, App.instance.getResources().getString(R.string.text_ac_floor_heat)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown)); // 未知模式

        public final int code;
        public final String label;

        WorkMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear search over the constants; a code with no match, such as 7, logs an error and
         * yields UNKNOWN instead of null.
         */
        public static WorkMode fromCode(int code) {
            for (WorkMode m : values()) {
                if (m.code == code) return m;
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    /**
     * Every status field has a default, so a partial node still updates the screen: missing
     * numbers become 0 and missing flags become false.
     */
    @Override
    public final void refreshStatus(JsonNode data) {

        // Power is treated as on only when the k_close flag reads false.
        boolean isPowerOn = !IntentExtras.getBoolean("kp1c11 rsp:", data, "k_close", true);//电源状态

        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(isPowerOn); // 根据电源状态更新
        binding.buttonMode.setEnabled(isPowerOn);
        binding.buttonMode.setSelected(isPowerOn); // 根据电源状态更新
        binding.buttonFan.setEnabled(isPowerOn); // 根据电源状态更新
        binding.buttonLock.setEnabled(isPowerOn); // 根据电源状态更新

        // A missing sw reads as 0, which falls in the lowest colour band below.
        int sw = data.path("sw").asInt(0); // 获取当前温度

        binding.textCurrentTemp.setText(String.valueOf(sw));

        // Three bands: up to 15, 16 to 26, and above 26; for example sw = 20 takes the middle
        // colour.
        if (sw <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (sw <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // These two values replace the number with fixed text after the colour is chosen, so 100
        // still gets the top band and -20 the bottom band.
        if (sw == 100) binding.textCurrentTemp.setText("1N");
        if (sw == -20) binding.textCurrentTemp.setText("1F");

        boolean isSmartOn = data.path("is_smart_on").asBoolean(false);//智能状态

        // Start and stop only on a change of state, so repeated status polls do not restart the
        // frame sequence from its first frame.
        if (isSmartOn && !smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            smartAnimation.start(); // 仅在未启动时重启
        }
        if (!isSmartOn && smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            smartAnimation.stop(); // 仅在正在运行时停止
        }

        boolean isHeating = data.path("is_heat").asBoolean(false);
        boolean isCooling = data.path("is_refri").asBoolean(false);//加热制冷状态

        // One animation covers both heating and cooling; it stops only when neither flag is set.
        if ((isHeating || isCooling) && !heatAnimation.isRunning()) {
            heatAnimation.start();
        }
        if (!isHeating && !isCooling && heatAnimation.isRunning()) {
            heatAnimation.stop();
        }

        int modeCode = data.path("work_mode").asInt(0);

        // When powered off the text shows the power-off string, yet imageMode still takes the
        // reported mode level; only the background switches to level 10.
        binding.textMode.setText(isPowerOn ? WorkMode.fromCode(modeCode).label : getString(R.string.text_close_power));//工作模式
        binding.imageMode.setImageLevel(modeCode);
        binding.imageBackground.setImageLevel(isPowerOn ? modeCode : 10);

        int temp = data.path("temp_status").asInt(0); // 获取温度状态

        binding.textTargetTemp.setText(String.valueOf(temp)); // 设置目标温度

        // 温度步进按钮逻辑
        if (isPowerOn && !isSmartOn) {
            // Indexes 5 and 6 of bg_cfg hold the configured upper and lower set-point limits.
            JsonNode bgCfg = data.path("bg_cfg");
            int upperTemp = bgCfg.path(5).asInt(DEFAULT_INDEX); // 设定温度上限
            int lowerTemp = bgCfg.path(6).asInt(DEFAULT_INDEX); // 设定温度下限
            // 根据工作模式过滤 temp 限制
            if (modeCode == WorkMode.AC_HEAT.code || modeCode == WorkMode.FLOOR_HEAT.code || modeCode == WorkMode.ALL_HEAT.code) {
                lowerTemp = 5;
            } else {
                if (modeCode != WorkMode.AC_COOL.code) {
                    lowerTemp = 5;
                }
                upperTemp = 40;
            }

            // With equal limits the target can only move toward them; a target already equal to
            // them disables both buttons.
            if (upperTemp == lowerTemp) {
                // Case 1: high == low
                if (temp > upperTemp) {
                    binding.buttonReduce.setEnabled(true);      // 允许减温
                    binding.buttonAdd.setEnabled(false);     // 禁止加温
                } else if (temp < lowerTemp) {
                    binding.buttonReduce.setEnabled(false);     // 禁止减温
                    binding.buttonAdd.setEnabled(true);      // 允许加温
                } else {
                    binding.buttonReduce.setEnabled(false);     // 两边都禁用
                    binding.buttonAdd.setEnabled(false);
                }

            } else {
                // Case 2: high != low
                if (temp <= lowerTemp) {
                    binding.buttonReduce.setEnabled(false);     // 禁止减温
                    binding.buttonAdd.setEnabled(true);      // 允许加温
                } else if (temp >= upperTemp) {
                    binding.buttonReduce.setEnabled(true);      // 允许减温
                    binding.buttonAdd.setEnabled(false);     // 禁止加温
                } else {
                    binding.buttonAdd.setEnabled(true);      // 在中间区域：都允许
                    binding.buttonReduce.setEnabled(true);
                }
            }
        } else {
            binding.buttonAdd.setEnabled(false); // 禁用加温按钮
            binding.buttonReduce.setEnabled(false); // 禁用减温按钮
        }

        // 如果是通风模式，禁用加温按钮和减温按钮
        if (modeCode == WorkMode.AC_AERATION.code) {
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        // 如果是地暖模式，禁用风速按钮
        if (modeCode == WorkMode.FLOOR_HEAT.code) {
            binding.buttonFan.setEnabled(false);
        }

        // 风速控制逻辑
        int fanLevel = data.path("fan_mode").asInt(0);

        binding.buttonFan.setImageLevel(fanLevel);

        // The small speed icon follows the fan button's final state; in fan-only mode, levels 0
        // and 4 hide it even when the button is enabled.
        if (binding.buttonFan.isEnabled()) {
            if (modeCode == WorkMode.AC_AERATION.code && (fanLevel == 0 || fanLevel == 4)) {
                binding.smallWindSpeed.setVisibility(View.GONE);
            } else {
                binding.smallWindSpeed.setVisibility(View.VISIBLE);
            }
        } else {
            binding.smallWindSpeed.setVisibility(View.GONE); // 禁用状态
        }

        // The level is set even when the icon is hidden, so it is already correct when it next
        // becomes visible.
        binding.smallWindSpeed.setImageLevel(fanLevel);

        boolean isKeyLock = data.path("is_key_lock").asBoolean(false);

        // Selection reflects the lock, while enablement was set from power earlier, so a locked
        // device that is powered off shows a selected but disabled button.
        binding.buttonLock.setSelected(isKeyLock); // 更新锁状态

        binding.textLock.setVisibility(isKeyLock ? View.VISIBLE : View.GONE); // 根据锁状态显示或隐藏锁定提示

        // Index 4 of bg_cfg drives the antifreeze icon: values below 5, including a missing entry
        // read as 0, hide it.
        int bgCfgValue4 = data.path("bg_cfg").path(4).asInt(0);

        binding.imageAntifreeze.setVisibility(bgCfgValue4 < 5 ? View.GONE : View.VISIBLE);
    }

    /**
     * Wraps one key and integer into a new object node, e.g. ("temp", 22) becomes {"temp":22}, and
     * hands it to sendSet.
     */
    public final void sendValue(String key, int value) {
        sendSet(JsonUtils.newObjectNode().put(key, value));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without an Intent are ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return;

        // The param_data extra is a JSON text sent unchanged as the setting object; it must parse
        // to a JSON object for the cast, and a parse failure only prints the stack trace, so
        // nothing is sent.
        if (requestCode == 161) {
            String param_data = data.getStringExtra("param_data");
            try {
                String key = param_data;
                sendSet((ObjectNode) JsonUtils.readTree(key));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            return;
        }
        // Only an explicit h_s of 0 is forwarded; a missing extra reads as -1 and sends nothing.
        if (requestCode == 163) {
            int h_s = data.getIntExtra("h_s", -1);
            if (h_s == 0) {
                sendSet(JsonUtils.newObjectNode().put("h_s", 0));
            }
        }
    }

    /**
     * The labelled block checks each required view in turn; id is assigned before every lookup, so
     * when a lookup fails and breaks out, id still names the missing view for the exception below.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c11, null, false);
        int id;
        // 逐个查找必需的视图，缺失时抛出带资源名的异常
        missingId:
        {
            id = R.id.animationWaterValue;
            ImageView animationWaterValue = (ImageView) ViewBindings.findChildViewById(view, id);
            if (animationWaterValue == null) break missingId;
            id = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (buttonAdd == null) break missingId;
            id = R.id.buttonFan;
            ImageButton buttonFan = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (buttonFan == null) break missingId;
            id = R.id.buttonLock;
            ImageButton buttonLock = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (buttonLock == null) break missingId;
            id = R.id.buttonMode;
            ImageButton buttonMode = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (buttonMode == null) break missingId;
            id = R.id.buttonPower;
            ImageButton buttonPower = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (buttonPower == null) break missingId;
            id = R.id.buttonReduce;
            ImageButton buttonReduce = (ImageButton) ViewBindings.findChildViewById(view, id);
            if (buttonReduce == null) break missingId;
            id = R.id.imageAnimation;
            ImageView imageAnimation = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageAnimation == null) break missingId;
            id = R.id.imageAntifreeze;
            ImageView imageAntifreeze = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageAntifreeze == null) break missingId;
            id = R.id.imageBackground;
            ImageView imageBackground = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageBackground == null) break missingId;
            id = R.id.imageMode;
            ImageView imageMode = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageMode == null) break missingId;
            id = R.id.layout_animation;
            RelativeLayout layoutAnimation = (RelativeLayout) ViewBindings.findChildViewById(view, id);
            if (layoutAnimation == null) break missingId;
            id = R.id.smallWindSpeed;
            ImageView smallWindSpeed = (ImageView) ViewBindings.findChildViewById(view, id);
            if (smallWindSpeed == null) break missingId;
            id = R.id.textCurrentTemp;
            TextView textCurrentTemp = (TextView) ViewBindings.findChildViewById(view, id);
            if (textCurrentTemp == null) break missingId;
            id = R.id.textLock;
            TextView textLock = (TextView) ViewBindings.findChildViewById(view, id);
            if (textLock == null) break missingId;
            id = R.id.textMode;
            TextView textMode = (TextView) ViewBindings.findChildViewById(view, id);
            if (textMode == null) break missingId;
            id = R.id.textTargetTemp;
            TextView textTargetTemp = (TextView) ViewBindings.findChildViewById(view, id);
            if (textTargetTemp == null) break missingId;
            id = R.id.toolbar;
            // The toolbar is only checked for presence and is not stored in the binding.
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, id) == null) break missingId;
            id = R.id.viewTempTip;
            View viewTempTip = ViewBindings.findChildViewById(view, id);
            if (viewTempTip == null) break missingId;

            // The layout's root must be a ConstraintLayout, or this cast throws.
            ConstraintLayout root = (ConstraintLayout) view;
            this.binding = new ThermostatBinding(root, animationWaterValue, buttonAdd, buttonFan, buttonLock,
                    buttonMode, buttonPower, buttonReduce, imageAnimation, imageAntifreeze, imageBackground,
                    imageMode, layoutAnimation, smallWindSpeed, textCurrentTemp, textLock, textMode,
                    textTargetTemp, viewTempTip);
            setContentView(root);
            // The same listener class serves two buttons, told apart by the integer passed in.
            this.binding.buttonPower.setOnClickListener(new FastModeDialogClickListener(this, 0));//电源
            this.binding.buttonLock.setOnClickListener(new ThermostatMainClickListener(this, 0));//锁定
            this.binding.buttonMode.setOnClickListener(new FastModeDialogClickListener(this, 1));//模式
            this.binding.buttonFan.setOnClickListener(new ThermostatMainClickListener(this, 1));//风速

            // Reduce and add clicks are turned into streams and subscribed through
            // bindUntilDestroy(), each with its own step listener and error consumer.
            Observable clicksTempI = RxView.clicks(this.binding.buttonReduce);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // throttleFirst lets the first tap through and drops further taps for 500 ms, so a
            // quick double tap sends one step.
            Observable obTempI = clicksTempI.throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obTempI)).subscribe(new TempStepListener(this, 0), ErrorLogConsumer.PRINT_TRACE_EE);//减温

            // Same 500 ms throttle for the add button, with step direction 1.
            Observable obTempD = RxView.clicks(this.binding.buttonAdd).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(obTempD)).subscribe(new TempStepListener(this, 1), ErrorLogConsumer.PRINT_TRACE_FF);//加温


            // Both drawables are fetched once here, after the binding exists; the casts require
            // the layout to give these views AnimationDrawable images.
            this.smartAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();
            this.heatAnimation = (AnimationDrawable) binding.animationWaterValue.getDrawable();

            // Uses the device object held by the base activity.
            setTitle(device.name);
            return;
        }
        // Reached only through a break out of the block above, so id holds the view that was not
        // found.
        String message = "Missing required view with ID: ".concat(view.getResources().getResourceName(id));
        throw new NullPointerException(message);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the inflated menu be shown.
        this.getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Each selection of this item inflates a new bottom sheet and binding.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatBottomWindowBinding binding1 = ThermostatBottomWindowBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(binding1.getRoot());
            dialog.show();

            // Of the sheet's action rows, only parameter settings and device info remain visible,
            // plus the toolbar and cancel button.
            binding1.toolbar.setVisibility(View.VISIBLE);
            binding1.layoutLockButton.setVisibility(View.GONE);

            binding1.antifreezeConfigButton.setVisibility(View.GONE);
            binding1.dataStatisticsButton.setVisibility(View.GONE);
            binding1.smartConfigButton.setVisibility(View.GONE);
            binding1.tempMonitorButton.setVisibility(View.GONE);
            binding1.alarmMsgButton.setVisibility(View.GONE);

            // The integer passed to each listener picks the action within that listener class.
            binding1.smartConfigButton.setOnClickListener(new DialogActionClickListener(this, dialog, 0));
            binding1.paramSetButton.setOnClickListener(new DialogMenuClickListener(this, dialog, 0));
            binding1.dataStatisticsButton.setOnClickListener(new DialogActionClickListener(this, dialog, 1));
            binding1.deviceInfoButton.setOnClickListener(new DialogMenuClickListener(this, dialog, 1));
            binding1.alarmMsgButton.setOnClickListener(new DialogActionClickListener(this, dialog, 2));
            binding1.toolbar.setOnClickListener(new DialogMenuClickListener(this, dialog, 2));
            // Closes the sheet; the second argument is passed through to the dismiss listener.
            binding1.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 25));
        }
        // Every item, handled here or not, still goes to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onToolbarReady() {
        // Called by the base activity once its toolbar can be configured.
        ToolbarHelper.setup(this, 0, null);
    }
}
