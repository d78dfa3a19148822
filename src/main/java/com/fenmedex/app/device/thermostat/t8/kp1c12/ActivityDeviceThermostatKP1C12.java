/*
 * Shows one thermostat's live state and sends its settings back to the device. onCreate inflates
 * the layout and checks each required child view. It then builds the binding, attaches click
 * handlers and throttled temperature streams, and caches two animation drawables. refreshStatus
 * reads a JSON status report and updates every widget: power, temperatures, animations, mode text
 * and icons, the up/down buttons limited by mode, fan speed, lock and the antifreeze icon.
 * Settings leave through the inherited sendSet, either as one int key via putIntParam or as a JSON
 * object returned to onActivityResult. refreshStatus depends on onCreate having set binding and
 * both animations first.
 */
package com.fenmedex.app.device.thermostat.t8.kp1c12;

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

import pelvoza.ThermostatClickListener;
import pelvoza.ThermostatDialogActionListener;
import pelvoza.ThermostatDialogClickListener;
import pelvoza.ThermostatModeClickListener;
import pelvoza.ThermostatTempConsumer;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.binding.ThermostatBottomWindowBinding;
import app.binding.ActivityDeviceThermostatKp1c12Binding;
import app.selraria.ErrorLogConsumer;
import app.json.JsonUtils;
import app.thermostat.ui.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;




import java.util.concurrent.TimeUnit;

import com.orhanobut.logger.Logger;
import extras.IntentExtras;
import toolbar.ToolbarHelper;
import views.ViewFinder;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * The binding and both animation fields are filled only at the end of onCreate's success path, and
 * refreshStatus dereferences them without null checks.
 */
public class ActivityDeviceThermostatKP1C12 extends DeviceBaseActivity {

    /**
     * Serves as the default for absent JSON integers and as the starting value of the temperature
     * limits.
     */
    public static final int ZERO = 0;
    public ActivityDeviceThermostatKp1c12Binding binding;

    /**
     * Frame animation taken from imageAnimation; refreshStatus starts and stops it as is_smart_on
     * changes.
     */
    public AnimationDrawable smartAnimation;

    /**
     * Frame animation taken from animationWaterValue; it runs while the report says heating or
     * cooling.
     */
    public AnimationDrawable heatCoolAnimation;

    /**
     * Maps the reported work_mode code to a display label. Labels are read from App.instance
     * resources once, when the enum is first initialised, so App.instance must exist by then and
     * the stored strings stay fixed afterwards.
     */
    public enum WorkMode {
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),
        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),
        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),
        UNKNOWN(-1, App.instance.getString(R.string.common_unknown)); // 未知状态

        public final int code;
        public final String label;

        WorkMode(int code, String label) {
            this.code = code;
            this.label = label;
        }

        /**
         * Linear search over the constants; a code with no match logs an error and yields UNKNOWN.
         * For example fromCode(1) gives AC_COOL and fromCode(7) gives UNKNOWN.
         */
        public static WorkMode fromCode(int code) {
            for (WorkMode mode : WorkMode.values()) {
                if (mode.code == code) {
                    return mode;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

    /**
     * Wraps one key and value in a fresh JSON object and hands it to sendSet; putIntParam("h_s",
     * 0) sends {"h_s":0}.
     */
    public final void putIntParam(String k, int v) {
        sendSet(JsonUtils.createObjectNode().put(k, v));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 指定layout文件
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c12, null, false);
        // Set to each id just before its lookup, so after a break it names the first view that was
        // not found.
        int missingId;
        // 逐个查找必需的子视图，缺失时跳出并抛出异常
        missingView:
        {
            missingId = R.id.animationWaterValue;
            ImageView animationWaterValue = (ImageView) ViewFinder.findChildViewById(root, R.id.animationWaterValue);
            if (animationWaterValue == null) {
                break missingView;
            }
            missingId = R.id.buttonAdd;
            ImageButton buttonAdd = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonAdd);
            if (buttonAdd == null) {
                break missingView;
            }
            missingId = R.id.buttonFan;
            ImageButton buttonFan = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonFan);
            if (buttonFan == null) {
                break missingView;
            }
            missingId = R.id.buttonLock;
            ImageButton buttonLock = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonLock);
            if (buttonLock == null) {
                break missingView;
            }
            missingId = R.id.buttonMode;
            ImageButton buttonMode = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonMode);
            if (buttonMode == null) {
                break missingView;
            }
            missingId = R.id.buttonPower;
            ImageButton buttonPower = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonPower);
            if (buttonPower == null) {
                break missingView;
            }
            missingId = R.id.buttonReduce;
            ImageButton buttonReduce = (ImageButton) ViewFinder.findChildViewById(root, R.id.buttonReduce);
            if (buttonReduce == null) {
                break missingView;
            }
            missingId = R.id.imageAnimation;
            ImageView imageAnimation = (ImageView) ViewFinder.findChildViewById(root, R.id.imageAnimation);
            if (imageAnimation == null) {
                break missingView;
            }
            missingId = R.id.imageAntifreeze;
            ImageView imageAntifreeze = (ImageView) ViewFinder.findChildViewById(root, R.id.imageAntifreeze);
            if (imageAntifreeze == null) {
                break missingView;
            }
            missingId = R.id.imageBackground;
            ImageView imageBackground = (ImageView) ViewFinder.findChildViewById(root, R.id.imageBackground);
            if (imageBackground == null) {
                break missingView;
            }
            missingId = R.id.imageMode;
            ImageView imageMode = (ImageView) ViewFinder.findChildViewById(root, R.id.imageMode);
            if (imageMode == null) {
                break missingView;
            }
            missingId = R.id.layout_animation;
            RelativeLayout layoutAnimation = (RelativeLayout) ViewFinder.findChildViewById(root, R.id.layout_animation);
            if (layoutAnimation == null) {
                break missingView;
            }
            missingId = R.id.smallWindSpeed;
            ImageView smallWindSpeed = (ImageView) ViewFinder.findChildViewById(root, R.id.smallWindSpeed);
            if (smallWindSpeed == null) {
                break missingView;
            }
            missingId = R.id.textCurrentTemp;
            TextView textCurrentTemp = (TextView) ViewFinder.findChildViewById(root, R.id.textCurrentTemp);
            if (textCurrentTemp == null) {
                break missingView;
            }
            missingId = R.id.textLock;
            TextView textLock = (TextView) ViewFinder.findChildViewById(root, R.id.textLock);
            if (textLock == null) {
                break missingView;
            }
            missingId = R.id.textMode;
            TextView textMode = (TextView) ViewFinder.findChildViewById(root, R.id.textMode);
            if (textMode == null) {
                break missingView;
            }
            missingId = R.id.textTargetTemp;
            TextView textTargetTemp = (TextView) ViewFinder.findChildViewById(root, R.id.textTargetTemp);
            if (textTargetTemp == null) {
                break missingView;
            }
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence; it is not one of the binding constructor
            // arguments.
            if ((MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar) == null) {
                break missingView;
            }
            missingId = R.id.viewTempTip;
            View viewTempTip = ViewFinder.findChildViewById(root, R.id.viewTempTip);
            if (viewTempTip == null) {
                break missingView;
            }
            // Arguments must follow the binding constructor's parameter order. The cast requires
            // the layout's top view to be a ConstraintLayout, otherwise a ClassCastException is
            // thrown.
            binding = new ActivityDeviceThermostatKp1c12Binding((ConstraintLayout) root,
                    animationWaterValue, buttonAdd, buttonFan, buttonLock,
                    buttonMode, buttonPower, buttonReduce, imageAnimation, imageAntifreeze,
                    imageBackground, imageMode, layoutAnimation, smallWindSpeed, textCurrentTemp,
                    textLock, textMode, textTargetTemp, viewTempTip);
            setContentView(binding.getRoot());
            // 处理电源点击事件
            binding.buttonPower.setOnClickListener(new ThermostatModeClickListener(this, 0));
            // 处理锁定点击事件
            binding.buttonLock.setOnClickListener(new ThermostatClickListener(this, 0));
            // 处理模式点击事件
            binding.buttonMode.setOnClickListener(new ThermostatModeClickListener(this, 1));
            // 风速
            binding.buttonFan.setOnClickListener(new ThermostatClickListener(this, 1));
            // 温度点击事件
            Observable clicks = RxView.clicks(binding.buttonReduce);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            // throttleFirst lets the first tap through and drops further taps for 500 ms after it.
            // With taps at 0, 200 and 600 ms, the taps at 0 and 600 are delivered.
            Observable sub = clicks.throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(sub))
                .subscribe(
                    new ThermostatTempConsumer(this, 0),
                    ErrorLogConsumer.PRINT_TRACE_GG
                );


            // Same 500 ms throttle as the reduce button, applied to the add button.
            Observable sub1 = RxView.clicks(binding.buttonAdd)
                .throttleFirst(500L, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread());

            // 温度点击事件
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(sub1)).subscribe(
                new ThermostatTempConsumer(this, 1),
                ErrorLogConsumer.PRINT_TRACE_HH
            );
            // 动画
            smartAnimation = (AnimationDrawable) binding.imageAnimation.getDrawable();
            // Both drawables must be AnimationDrawable or the casts fail. They are kept in fields
            // because every status report checks isRunning on them.
            heatCoolAnimation = (AnimationDrawable) binding.animationWaterValue.getDrawable();
            // 工具栏标题
            setTitle(device.name);
            return;
        }
        // getResourceName returns the full package:type/entry name, which makes the exception
        // message identify the missing view.
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Missing keys do not throw: path() yields a missing node and asInt/asBoolean return the given
     * default.
     */
    @Override
    public final void refreshStatus(JsonNode jn) {
        // 电源状态
        boolean isPowerOn = !IntentExtras.getBoolean("kp1c12 rsp:", jn, "k_close", true);

        // Power stays enabled while the other controls follow isPowerOn, so a switched-off device
        // can still be turned back on.
        binding.buttonPower.setEnabled(true);
        binding.buttonPower.setSelected(isPowerOn);

        binding.buttonMode.setEnabled(isPowerOn);
        binding.buttonMode.setSelected(isPowerOn);

        binding.buttonFan.setEnabled(isPowerOn);
        binding.buttonLock.setEnabled(isPowerOn);

        // 温度
        int currentTemp = jn.path("sw").asInt(0);
        binding.textCurrentTemp.setText(String.valueOf(currentTemp));

        // Three colour bands for the tip view: at most 15, from 16 to 26, and above 26. A report
        // with sw 20 takes the middle band.
        if (currentTemp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (currentTemp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        // 处理100
        if (currentTemp == 100) {
            binding.textCurrentTemp.setText("1N");
        }

        // 处理-20
        if (currentTemp == -20) {
            binding.textCurrentTemp.setText("1F");
        }


        // 智能模式标记
        boolean isSmartOn = jn.path("is_smart_on").asBoolean(false);
        // isRunning guards make start and stop act only on a change, so repeated reports do not
        // restart the animation. The container's visibility changes only on those transitions.
        if ((isSmartOn) && !smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            smartAnimation.start();
        }
        if (!(isSmartOn) && smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            smartAnimation.stop();
        }

        // 制热、制冷标记
        boolean isHot = jn.path("is_heat").asBoolean(false);
        boolean isCoolv = jn.path("is_refri").asBoolean(false);
        // Heating or cooling alone is enough to run this animation; unlike the smart animation, no
        // visibility is toggled.
        if ((isHot || isCoolv) && !heatCoolAnimation.isRunning()) {
            heatCoolAnimation.start();
        }
        if (!(isHot || isCoolv) && heatCoolAnimation.isRunning()) {
            heatCoolAnimation.stop();
        }

        //  获取上报的工作模式状态
        int curMode = jn.path("work_mode").asInt(ZERO);

        // 模式文本
        binding.textMode.setText(isPowerOn ? WorkMode.fromCode(curMode).label : getString(R.string.text_close_power));

        // 模式图标
        binding.imageMode.setImageLevel(curMode);
        binding.imageBackground.setImageLevel(isPowerOn ? curMode : 10);
        // The target temperature is shown as sent and is also the value compared against the
        // limits below.
        int d = jn.path("temp_status").asInt(ZERO);
        binding.textTargetTemp.setText(String.valueOf(d));

        // Up/down buttons can only be enabled when powered and not in smart mode; otherwise the
        // else branch disables both.
        if (isPowerOn && !isSmartOn) {
            // 获取上下限温度
            int tempUpLimit = jn.path("bg_cfg").path(5).asInt(ZERO);
            int tempDownLimit = jn.path("bg_cfg").path(6).asInt(ZERO);
            int maxTemp = ZERO;
            int minTemp = ZERO;
            // Heat uses the reported upper limit over a floor of 5, cool uses the reported lower
            // limit under a ceiling of 40, and other modes use 5 to 40. For example, heat with an
            // upper limit of 30 and a target of 30 enables only reduce.
            if (curMode == WorkMode.AC_HEAT.code) {
                maxTemp = tempUpLimit;
                minTemp = 5;
            } else if (curMode == WorkMode.AC_COOL.code) {
                maxTemp = 40;
                minTemp = tempDownLimit;
            } else {
                maxTemp = 40;
                minTemp = 5;
            }
            // 限定温度范围
            if (maxTemp == minTemp) {
                if (d > maxTemp) {
                    binding.buttonReduce.setEnabled(true);
                    binding.buttonAdd.setEnabled(false);
                } else if (d < minTemp) {
                    binding.buttonReduce.setEnabled(false);
                    binding.buttonAdd.setEnabled(true);
                } else {
                    binding.buttonReduce.setEnabled(false);
                    binding.buttonAdd.setEnabled(false);
                }
            } else {
                // ok
                if (d <= minTemp) {
                    binding.buttonReduce.setEnabled(false);
                    binding.buttonAdd.setEnabled(true);
                } else {
                    if (d >= maxTemp) {
                        // ok
                        binding.buttonReduce.setEnabled(true);
                        binding.buttonAdd.setEnabled(false);
                    } else {
                        binding.buttonAdd.setEnabled(true);
                        binding.buttonReduce.setEnabled(true);
                    }
                }
            }
        } else {
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        // 换气
        if (curMode == WorkMode.AC_AERATION.code) {
            // 禁用温度
            binding.buttonAdd.setEnabled(false);
            binding.buttonReduce.setEnabled(false);
        }

        // An absent fan_mode reads as 0. The small indicator depends on buttonFan's enabled state,
        // which was set from isPowerOn earlier in this method.
        int speed = jn.path("fan_mode").asInt(ZERO);
        binding.buttonFan.setImageLevel(speed);
        // 风速按钮
        if (binding.buttonFan.isEnabled()) {
            if (curMode == WorkMode.AC_AERATION.code && (speed == 0 || speed == 4)) {
                binding.smallWindSpeed.setVisibility(View.GONE);
            } else {
                binding.smallWindSpeed.setVisibility(View.VISIBLE);
            }
        } else {
            binding.smallWindSpeed.setVisibility(View.GONE);
        }
        // The level is set even while the indicator is hidden, so it is already current when the
        // indicator is shown again.
        binding.smallWindSpeed.setImageLevel(speed);
        // 锁定状态
        boolean islock = jn.path("is_key_lock").asBoolean(false);
        // 锁定按钮
        binding.buttonLock.setSelected(islock);
        // The lock label shows only while is_key_lock is true; the button's selected state mirrors
        // the same flag.
        binding.textLock.setVisibility(islock ? View.VISIBLE : View.GONE);

        // 防冻图标
        int antifreezeStatus = jn.path("bg_cfg").path(4).asInt(ZERO);
        // Position 4 of bg_cfg below 5 hides the antifreeze icon; 5 or more shows it, and a
        // missing value (0) hides it.
        binding.imageAntifreeze.setVisibility(antifreezeStatus < 5 ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without an Intent are ignored for both request codes.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0xA1) {
            String param = data.getStringExtra("param_data");
            try {
                // The returned string is parsed and sent unchanged; the cast requires a JSON
                // object. A parse failure only prints the stack trace, and nothing is sent.
                sendSet((ObjectNode) JsonUtils.readTree(param));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        } else if (requestCode == 0xA3) {
            // The extra defaults to -1 when absent. Only a value of 0 sends h_s as 0; any other
            // value sends nothing.
            int icon = data.getIntExtra("h_s", -1);
            if (icon == 0) {
                putIntParam("h_s", ZERO);
            }
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true lets the inflated menu resource be shown in the toolbar.
        return true;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.select_info_op) {

            // This local binding shadows the activity's binding field, so inside this block
            // binding refers to the bottom sheet's views.
            ThermostatBottomWindowBinding binding = ThermostatBottomWindowBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog sheetDialog = new ExpandedBottomSheetDialog(this);
            sheetDialog.setContentView(binding.getRoot());
            sheetDialog.show();

            // Only the toolbar is made visible; the lock, antifreeze and listed info buttons are
            // hidden. The parameter and cancel buttons keep their layout visibility.
            binding.toolbar.setVisibility(View.VISIBLE);
            binding.layoutLockButton.setVisibility(View.GONE);
            binding.antifreezeConfigButton.setVisibility(View.GONE);

            binding.dataStatisticsButton.setVisibility(View.GONE);
            binding.deviceInfoButton.setVisibility(View.GONE);
            binding.smartConfigButton.setVisibility(View.GONE);
            binding.tempMonitorButton.setVisibility(View.GONE);
            binding.alarmMsgButton.setVisibility(View.GONE);

            // Each dialog listener receives the activity, the sheet dialog and an index that
            // selects its action within that listener class.
            binding.paramSetButton.setOnClickListener(new ThermostatDialogClickListener(this, sheetDialog, 0));

            binding.deviceInfoButton.setOnClickListener(new ThermostatDialogActionListener(this, sheetDialog, 0));

            binding.alarmMsgButton.setOnClickListener(new ThermostatDialogClickListener(this, sheetDialog, 1));

            binding.toolbar.setOnClickListener(new ThermostatDialogActionListener(this, sheetDialog, 1));

            binding.cancelButton.setOnClickListener(new DialogDismissClickListener(sheetDialog, 26));

        }
        // The superclass handler is called for every item, including after the sheet has been
        // opened.
        return super.onOptionsItemSelected(item);

    }
}
