/*
 * Shows and controls one thermostat device. onCreate inflates the layout and wires the power,
 * mode, fan and lock buttons to listener objects. It also turns clicks on the minus and plus
 * buttons into throttled streams that last until the activity is destroyed. Each status report
 * arrives as a JSON node in refreshStatus, which redraws the screen from it, using the binding,
 * animations and time labels that onCreate stored, so onCreate must run first. Changes go out
 * through sendSet, either as one integer field via setIntParam or as JSON returned from other
 * screens in onActivityResult, and the overflow menu opens a bottom sheet of further actions.
 */
package com.fenmedex.app.device.thermostat.t5.kp1c4;

import java.util.concurrent.TimeUnit;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import app.ui.handlers.DialogDismissClickListener;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.api.StatsApi;

import app.binding.ThermostatBinding;
import app.binding.ThermostatBottomWindowBinding;

import app.chart.ActionConsumer;

import extras.IntentExtras;

import app.dispatch.CallbackDispatcher;

import app.thermostat.ui.ResultConsumer;

import app.json.JsonUtils;
import app.json.RxAdapters;

import com.orhanobut.logger.Logger;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import toolbar.ToolbarHelper;

import app.ui.widget.ExpandedBottomSheetDialog;

import app.update2.AppUtils;

import app.thermostat.ThermostatClickListener;
import app.thermostat.ThermostatFastModeClickListener;
import app.thermostat.ThermostatMenuClickListener;
import app.thermostat.ThermostatMenuItemClickListener;
import app.thermostat.ThermostatTempStepAcceptor;


import java.util.Locale;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class ActivityDeviceThermostatKP1C4 extends DeviceBaseActivity {

    /**
     * Fallback for "work_mode" and "fan_mode" when the status node lacks them or holds a
     * non-numeric value.
     */
    public static final int DEFAULT_VALUE = 0;
    public ThermostatBinding binding;
    public AnimationDrawable smartAnimation, heatCoolAnimation;
    /**
     * Time labels from resources, indexed by the two upper bytes of the packed "next_time" value
     * in refreshStatus.
     */
    public String[] timeOptions;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = ThermostatBinding.inflate(LayoutInflater.from(this));
        setContentView(this.binding.getRoot());

        binding.buttonPower.setOnClickListener(new ThermostatFastModeClickListener(this, 0));
        binding.buttonFan.setOnClickListener(new ThermostatClickListener(this, 0));
        binding.buttonMode.setOnClickListener(new ThermostatFastModeClickListener(this, 1));
        binding.buttonLock.setOnClickListener(new ThermostatClickListener(this, 1));

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(AppUtils.clicks(binding.buttonReduce).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())))
                .subscribe(new ThermostatTempStepAcceptor(this, 0), ResultConsumer.REDUCE_ERROR);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(AppUtils.clicks(binding.buttonAdd).throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())))
                .subscribe(new ThermostatTempStepAcceptor(this, 1), ResultConsumer.ADD_ERROR);

        timeOptions = getResources().getStringArray(R.array.smart_config_time);
        // Both drawables are cast once here and kept in fields so refreshStatus can check
        // isRunning and start or stop them on later reports.
        smartAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();
        heatCoolAnimation = (AnimationDrawable) binding.animationWaterValue.getDrawable();
        getToolbar().setTitle(device.name);
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }


    @Override
    public final void refreshStatus(JsonNode jsonNode) {

        // The node's "k_close" flag is read with true as the fallback and negated, so the device
        // counts as on only when the flag reads false.
        final boolean isOn = !IntentExtras.logAndReadBoolean("kp1c4 rsp:", jsonNode, "k_close", true);
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(isOn);
        binding.buttonMode.setEnabled(isOn);
        binding.buttonMode.setSelected(isOn);
        binding.buttonLock.setEnabled(isOn);
        // Lock starts unselected here and is set from "is_key_lock" further down, so the later
        // value is the one that sticks.
        binding.buttonLock.setSelected(false);
        binding.buttonFan.setEnabled(isOn);
        binding.imageFan.setVisibility(isOn ? View.VISIBLE : View.GONE);


        //   当前温度
        double value = jsonNode.path("sw").asDouble(0.0);
        // 显示当前温度
        binding.textCurrentTemp.setText(String.format(Locale.getDefault(), "%.1f", value));
        // Thresholds are inclusive on the upper end: 15.0 or below takes the first colour, 20.5
        // falls in the middle band, and 26.1 takes the last; a missing "sw" reads as 0.0 and lands
        // in the first band.
        if (value <= 15.0) {
            //3444D1
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (value <= 26.0) {
            //7AFFBB
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            //FF8787
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // 是否开启智能模式
        final boolean is_smart_on = jsonNode.path("is_smart_on").asBoolean(false);
        // Start and stop happen only on a change of state, so repeated reports with the same flag
        // neither restart the animation nor toggle the layout again.
        if (is_smart_on && !smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            smartAnimation.start();
        }
        if (!is_smart_on && smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            smartAnimation.stop();
        }

        // 是否开启加热
        final boolean is_heat = jsonNode.path("is_heat").asBoolean(false);
        // 是否开启制冷
        final boolean is_refri = jsonNode.path("is_refri").asBoolean(false);
        // One animation covers both heating and cooling: it runs while either flag is true and
        // stops only when both are false.
        if ((is_heat || is_refri) && !heatCoolAnimation.isRunning()) {
            heatCoolAnimation.start();
        }
        if (!is_heat && !is_refri && heatCoolAnimation.isRunning()) {
            heatCoolAnimation.stop();

        }

        // 目标温度
        final int temp_status = jsonNode.path("temp_status").asInt(0);
        binding.textTargetTemp.setText(String.valueOf(temp_status));


        // Steps are allowed only while powered on and outside smart mode, and the limits are 5 and
        // 35: at 5 or below only plus is enabled, at 35 or above only minus, so at 22 both are
        // enabled.
        if (isOn && !is_smart_on) {
            if (temp_status <= 5) {
                binding.buttonReduce.setEnabled(false);
                binding.buttonAdd.setEnabled(true);
            } else if (temp_status >= 35) {
                binding.buttonAdd.setEnabled(false);
                binding.buttonReduce.setEnabled(true);
            } else {
                binding.buttonAdd.setEnabled(true);
                binding.buttonReduce.setEnabled(true);
            }

        } else {
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        final int workMode = jsonNode.path("work_mode").asInt(DEFAULT_VALUE);

        // An unknown work mode code shows the UNKNOWN label from WorkMode.fromCode, while
        // power-off shows the close-power text instead.
        binding.textMode.setText(isOn ? WorkMode.fromCode(workMode).label : getString(R.string.text_close_power));

        binding.imageMode.setImageLevel(workMode);

        // Level 10 is used for the background whenever the device is off, whatever the work mode.
        binding.imageBackground.setImageLevel(isOn ? workMode : 10);
        final int fanMode = jsonNode.path("fan_mode").asInt(DEFAULT_VALUE);
        binding.buttonFan.setImageLevel(fanMode);
        binding.imageFan.setImageLevel(fanMode);

        //是否锁定状态
        final boolean k_lock = jsonNode.path("is_key_lock").asBoolean(false);
        binding.imageLock.setVisibility(k_lock ? View.VISIBLE : View.GONE);
        binding.buttonLock.setSelected(k_lock);


        final int next_time = jsonNode.path("next_time").asInt(-1);
        // The packed value holds the temperature in its low byte and two time label indexes above
        // it: 0x030104 shows timeOptions[1] ~ timeOptions[3] with 4℃, and a missing field gives
        // -1, which hides the line.
        if (next_time != -1) {
            final String s_time = String.format(Locale.getDefault(), "%s ~ %s  %d℃", timeOptions[next_time >> 8 & 0xFF], timeOptions[next_time >> 16 & 0xFF], next_time & 0xFF);
            binding.textNextTime.setText(String.format("%s : %s", getString(R.string.holiday_text_timer), s_time));
            binding.textNextTime.setVisibility(View.VISIBLE);
        } else {
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Wraps one integer into a fresh single-field node for sendSet, so ("fan_mode", 2) sends
     * {"fan_mode":2}.
     */
    public final void setIntParam(final String identifier, final int value) {
        sendSet(JsonUtils.newObjectNode().put(identifier, value));
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A null result intent skips both request codes.
        if (data != null) {
            if (requestCode == 161) {
                final String text = data.getStringExtra("param_data");
                final int holiday_time = data.getIntExtra("timezone", -1);
                try {

                    // If the text cannot be parsed, the exception is printed and nothing is sent.
                    final ObjectNode objectNode = (ObjectNode) JsonUtils.readTree(text);
                    // Without a "timezone" extra the parsed node goes straight to sendSet.
                    // Otherwise the timezone is set through StatsApi first and the node is handed
                    // to ActionConsumer, with errors passed to CallbackDispatcher.
                    if (holiday_time == -1) {
                        sendSet(objectNode);
                    } else {
                        StatsApi.setTimezone(device.deviceId, holiday_time, 0).to(RxAdapters.autoDispose(this))
                                .subscribe(new ActionConsumer(this, objectNode, 13), new CallbackDispatcher(this, 3));
                    }
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }

            }


            if (requestCode == 8) {
                final int status = data.getIntExtra("h_s", -1);
                // Only a returned status of 0 sends {"h_s":0}; any other value, including a
                // missing extra read as -1, sends nothing.
                if (status == 0) {
                    final ObjectNode objectNode = JsonUtils.newObjectNode().put("h_s", 0);
                    sendSet(objectNode);
                }
            }
        }
    }


    /**
     * Labels are read from App.instance when the enum class first loads, so App.instance must be
     * set by then, and each label stays fixed afterwards.
     */
    public enum WorkMode {

        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),
        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown)),

        ;

        public final int code;
        public final String label;

        WorkMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Scans the constants in declaration order. A code of -1 matches UNKNOWN directly, and any
         * other unmatched code logs a debug message and also returns UNKNOWN.
         */
        public static WorkMode fromCode(int code) {
            for (WorkMode e : WorkMode.values()) {
                if (e.code == code) {
                    return e;
                }
            }
            Logger.d("模式状态错误");
            return WorkMode.UNKNOWN;
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();
        if (id == R.id.select_info_op) {
            // A new bottom sheet is built on every menu selection; its listeners are wired after
            // show, and four of its buttons are hidden for this device.
            final ThermostatBottomWindowBinding bottom_binding = ThermostatBottomWindowBinding.inflate(LayoutInflater.from(this));
            final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(bottom_binding.getRoot());

            dialog.show();

//            参数设置
            bottom_binding.paramSetButton.setOnClickListener(new ThermostatMenuItemClickListener(this, dialog, 1));
//            数据统计
            bottom_binding.dataStatisticsButton.setOnClickListener(new ThermostatMenuItemClickListener(this, dialog, 0));
//            故障信息
            bottom_binding.alarmMsgButton.setOnClickListener(new ThermostatMenuItemClickListener(this, dialog, 2));

            bottom_binding.deviceInfoButton.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 1));

            bottom_binding.cancelButton.setOnClickListener(new DialogDismissClickListener(dialog, 26));

            bottom_binding.smartConfigButton.setOnClickListener(new ThermostatMenuClickListener(this, dialog, 0));

            bottom_binding.layoutLockButton.setVisibility(View.GONE);
            bottom_binding.antifreezeConfigButton.setVisibility(View.GONE);
            bottom_binding.tempMonitorButton.setVisibility(View.GONE);
            bottom_binding.alarmMsgButton.setVisibility(View.GONE);

        }
        // Every selection, handled or not, returns the superclass result.
        return super.onOptionsItemSelected(item);
    }
}
