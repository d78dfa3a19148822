/*
 * Shows and drives a thermostat device screen. onCreate inflates the layout, builds the binding by
 * hand, wires the buttons to listener objects, and caches the two frame animations and the
 * time-slot labels. refreshStatus maps the fields of a JSON status node onto button states, texts,
 * image levels, visibility and animations. It reads the binding, the animations and timeOptions,
 * all set in onCreate, so it relies on onCreate having run first. Changes go out through sendSet,
 * either directly or after a timezone request, and the options menu opens a bottom sheet whose
 * buttons pass the dialog on to further listeners.
 */
package com.fenmedex.app.device.thermostat.t5.kp1c3;

import android.content.Intent;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.application.App;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.oure.R;

import app.api.StatsApi;
import app.binding.ActivityDeviceThermostatKp1c3Binding;
import app.binding.ThermostatBottomWindowBinding;
import app.chart.ActionConsumer;
import extras.IntentExtras;
import app.dispatch.CallbackDispatcher;
import app.selraria.ErrorLogConsumer;
import app.json.JsonUtils;
import app.json.RxAdapters;
import thermostat3.DialogActionClickListener;
import thermostat3.DialogSettingClickListener;
import thermostat3.FastModeDialogClickListener;
import thermostat3.KeyLockMenuClickListener;
import thermostat3.TempStepConsumer;
import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;
import com.orhanobut.logger.Logger;
import io.reactivex.rxjava3.core.Observable;
import app.thermostat.ui.DialogDismissClickListener;
import toolbar.ToolbarHelper;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.jakewharton.rxbinding4.view.RxView;
import views.ViewFinder;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ActivityDeviceThermostatKP1C3 extends DeviceBaseActivity {

    /**
     * Built by hand in onCreate from views looked up one by one; every refreshStatus update goes
     * through it.
     */
    public ActivityDeviceThermostatKp1c3Binding binding;
    /**
     * Frame animation taken from imageAnimation; refreshStatus starts and stops it, together with
     * layoutAnimation, when the smart flag changes.
     */
    public AnimationDrawable smartAnimation;
    public AnimationDrawable heatAnimation;
    /**
     * Time-slot labels indexed by the start and end slots unpacked from next_time, so a slot value
     * past the array's end would throw.
     */
    public String[] timeOptions;

    /**
     * Fallback for missing sw, temp_status, work_mode and fan_mode fields, so an absent field
     * reads as 0.
     */
    public static final int DEFAULT_VALUE = 0;

    @Override
    public final boolean supportsUdpControl() {
        return false;
    }

    @Override
    public final void onToolbarReady() {
        ToolbarHelper.setup(this, 0, getToolbar());
    }

    @Override
    public final void refreshStatus(JsonNode params) {
        // isOn is the negation of the k_close flag. The power button stays enabled either way,
        // while mode, lock and fan are usable only when on.
        boolean isOn = !IntentExtras.getBoolean("kp1c3 rsp:", params, "k_close", true);

        ((ImageButton) binding.buttonPower).setEnabled(true);
        ((ImageButton) binding.buttonPower).setSelected(isOn);
        ((ImageButton) binding.buttonMode).setEnabled(isOn);
        ((ImageButton) binding.buttonMode).setSelected(isOn);
        ((ImageButton) binding.buttonLock).setEnabled(isOn);
        ((ImageButton) binding.buttonLock).setSelected(false);
        ((ImageButton) binding.buttonFan).setEnabled(isOn);
        ((ImageView) binding.imageFan).setVisibility(isOn ? View.VISIBLE : View.GONE);

        // The sw value is what fills textCurrentTemp, shown with one decimal in the default
        // locale, and it also picks the tip color below.
        double targetTemp = params.path("sw").asDouble(DEFAULT_VALUE);
        binding.textCurrentTemp.setText(String.format(Locale.getDefault(), "%.1f", targetTemp));

        // Three bands for the tip color: 15 or below, above 15 up to 26, and above 26. For
        // example, 26.0 takes the middle color and 26.1 the last.
        if (targetTemp <= 15) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#3444d1"));
        } else if (targetTemp <= 26) {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#7affbb"));
        } else {
            binding.viewTempTip.setBackgroundColor(Color.parseColor("#ff8787"));
        }

        boolean isSmartState = params.path("is_smart_on").asBoolean(false);
        // Starting only when not running keeps a repeated refresh from restarting the frames.
        // layoutAnimation is shown or hidden only on these transitions, so the two stay paired.
        if (isSmartState && !smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.VISIBLE);
            smartAnimation.start();
        }
        // Mirror of the start check: stops only a running animation and hides its container.
        if (!isSmartState && smartAnimation.isRunning()) {
            binding.layoutAnimation.setVisibility(View.GONE);
            smartAnimation.stop();
        }

        boolean isHeatState = params.path("is_heat").asBoolean(false);
        boolean isRefriState = params.path("is_refri").asBoolean(false);
        // One animation covers both heating and cooling. It runs while either flag is set and
        // stops once both are clear.
        if ((isHeatState || isRefriState) && !heatAnimation.isRunning()) {
            heatAnimation.start();
        }
        if (!isHeatState && !isRefriState && heatAnimation.isRunning()) {
            heatAnimation.stop();
        }

        int temp_status = params.path("temp_status").asInt(DEFAULT_VALUE);
        ((TextView) binding.textTargetTemp).setText(String.valueOf(temp_status));

        // The step buttons are live only when the device is on and smart mode is off. Otherwise
        // both are disabled whatever temp_status is.
        if (isOn && !isSmartState) {
            // Keeps temp_status within 5 to 35 from the UI side. At 5 only add is enabled, at 35
            // only reduce, and for example 20 enables both.
            if (temp_status <= 5) {
                ((ImageButton) binding.buttonReduce).setEnabled(false);
                ((ImageButton) binding.buttonAdd).setEnabled(true);
            } else if (temp_status >= 35) {
                ((ImageButton) binding.buttonAdd).setEnabled(false);
                ((ImageButton) binding.buttonReduce).setEnabled(true);
            } else {
                ((ImageButton) binding.buttonAdd).setEnabled(true);
                ((ImageButton) binding.buttonReduce).setEnabled(true);
            }
        } else {
            ((ImageButton) binding.buttonAdd).setEnabled(false);
            ((ImageButton) binding.buttonReduce).setEnabled(false);
        }

        // text_mode
        int workMode = params.path("work_mode").asInt(DEFAULT_VALUE);
        // When off, the mode text shows the power-off string instead of a mode label. An unknown
        // work_mode maps to UNKNOWN's label through fromValue.
        binding.textMode.setText(isOn ? WorkMode.fromValue(workMode).label : getString(R.string.text_close_power));

        // image_mode
        ((ImageView) binding.imageMode).setImageLevel(workMode);

        // image_background
        ((ImageView) binding.imageBackground).setImageLevel(isOn ? workMode : 10);

        // Mode 3 disables the fan button and hides the fan image even when on. It has to come
        // after the isOn-based settings above so that it overrides them.
        if (workMode == 3) {
            ((ImageButton) binding.buttonFan).setEnabled(false);
            ((ImageView) binding.imageFan).setVisibility(View.GONE);
        }

        // image_fan
        int fanMode = params.path("fan_mode").asInt(DEFAULT_VALUE);
        ((ImageButton) binding.buttonFan).setImageLevel(fanMode);
        ((ImageView) binding.imageFan).setImageLevel(fanMode);

        // The lock button was reset to unselected earlier in this method; here it takes the
        // is_key_lock flag, so the final state follows the device.
        boolean isKeyLock = params.path("is_key_lock").asBoolean(false);
        ((ImageView) binding.imageLock).setVisibility(isKeyLock ? View.VISIBLE : View.GONE);
        ((ImageButton) binding.buttonLock).setSelected(isKeyLock);

        // The antifreeze icon shows only when the flag is set and the device is on.
        boolean isAntiFreeze = params.path("is_antif_on").asBoolean(false);
        ((ImageView) binding.imageAntifreeze).setVisibility(isAntiFreeze && isOn ? View.VISIBLE : View.GONE);

        // next_time packs the end slot (bits 16-23), the start slot (bits 8-15)
        // and either a power action (< 3) or a temperature (bits 0-7)
        int nextTime = params.path("next_time").asInt(-1);
        // -1, which is also the fallback when next_time is absent, means no schedule, and the line
        // is hidden with INVISIBLE so it still keeps its space.
        if (nextTime != -1) {
            // Example: next_time 0x0C0817 gives end slot 12 (0x0C), start slot 8 (0x08) and action
            // 23 (0x17).
            int startUnit = (nextTime >> 8) & 0xFF;
            int endUnit = (nextTime >> 16) & 0xFF;
            int actionId = nextTime & 0xFF;

            String result;
            // Action values below 3 are power actions, where 1 shows the power-on string and 0 or
            // 2 show the power-off string. Anything from 3 up is printed as a temperature.
            if (actionId < 3) {
                result = String.format("%s ~ %s %s", timeOptions[startUnit], timeOptions[endUnit], actionId == 1 ? getString(R.string.text_open_power) : getString(R.string.text_close_power));
            } else {
                // With the example above this prints timeOptions[8] ~ timeOptions[12]  23℃.
                result = String.format(Locale.getDefault(), "%s ~ %s  %d℃", timeOptions[startUnit], timeOptions[endUnit], actionId);
            }

            binding.textNextTime.setText(String.format("%s : %s", getString(R.string.holiday_text_timer), result));
            binding.textNextTime.setVisibility(View.VISIBLE);
        } else {
            binding.textNextTime.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Sends a one-field JSON object, such as {"name": value}, through sendSet.
     */
    public final void updateIntProperty(String name, int value) {
        sendSet(JsonUtils.newObjectNode().put(name, value));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data are ignored for every request code.
        if (resultCode != RESULT_OK || data == null) return;

        if (requestCode == 161) {
            String json = data.getStringExtra("param_data");
            if (TextUtils.isEmpty(json)) return;

            // -1, the fallback when the extra is absent, sends the parsed JSON straight away. Any
            // other value first goes to StatsApi.setTimezone, and rd is handed to ActionConsumer
            // for the success path.
            int timezone = data.getIntExtra("timezone", -1);
            try {
                ObjectNode rd = (ObjectNode) JsonUtils.readTree(json);
                if (timezone == -1) {
                    sendSet(rd);
                } else {
                    // The request is bound to this activity through RxAdapters.autoDispose, and
                    // errors go to a CallbackDispatcher.
                    StatsApi.setTimezone(device.deviceId, timezone, 0)
                            .to(RxAdapters.autoDispose(this))
                            .subscribe(new ActionConsumer(this, rd, 12), new CallbackDispatcher(this, 2));
                }

            } catch (JsonProcessingException e) {
                // A JSON parse failure is only printed, so nothing is sent for that result.
                e.printStackTrace();
            }
        } else if (requestCode == 8 && data.getIntExtra("h_s", -1) == 0) {
            // Acts only when request 8 returns h_s equal to 0, and then sends h_s 0 to the device.
            sendSet(JsonUtils.newObjectNode().put("h_s", 0));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, then set as the content view below as the ConstraintLayout
        // root.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_thermostat_kp1c3, null, false);
        ImageView animationWaterValue = (ImageView) requireChild(root, R.id.animationWaterValue);
        ImageButton buttonAdd = (ImageButton) requireChild(root, R.id.buttonAdd);
        ImageButton buttonFan = (ImageButton) requireChild(root, R.id.buttonFan);
        ImageButton buttonLock = (ImageButton) requireChild(root, R.id.buttonLock);
        ImageButton buttonMode = (ImageButton) requireChild(root, R.id.buttonMode);
        ImageButton buttonPower = (ImageButton) requireChild(root, R.id.buttonPower);
        ImageButton buttonReduce = (ImageButton) requireChild(root, R.id.buttonReduce);
        ImageView imageAnimation = (ImageView) requireChild(root, R.id.imageAnimation);
        ImageView imageAntifreeze = (ImageView) requireChild(root, R.id.imageAntifreeze);
        ImageView imageBackground = (ImageView) requireChild(root, R.id.imageBackground);
        ImageView imageFan = (ImageView) requireChild(root, R.id.imageFan);
        ImageView imageLock = (ImageView) requireChild(root, R.id.imageLock);
        ImageView imageMode = (ImageView) requireChild(root, R.id.imageMode);
        RelativeLayout layoutAnimation = (RelativeLayout) requireChild(root, R.id.layout_animation);
        TextView textCurrentTemp = (TextView) requireChild(root, R.id.textCurrentTemp);
        TextView textMode = (TextView) requireChild(root, R.id.textMode);
        TextView textNextTime = (TextView) requireChild(root, R.id.textNextTime);
        TextView textTargetTemp = (TextView) requireChild(root, R.id.textTargetTemp);
        // The toolbar is looked up only so that a missing toolbar fails here like the other views;
        // the result is not kept.
        requireChild(root, R.id.toolbar);
        View viewTempTip = requireChild(root, R.id.viewTempTip);

        ConstraintLayout rootLayout = (ConstraintLayout) root;
        // The argument order must match the binding constructor, since the views are passed
        // positionally.
        binding = new ActivityDeviceThermostatKp1c3Binding(rootLayout, animationWaterValue, buttonAdd, buttonFan, buttonLock,
                buttonMode, buttonPower, buttonReduce, imageAnimation, imageAntifreeze, imageBackground,
                imageFan, imageLock, imageMode, layoutAnimation, textCurrentTemp, textMode, textNextTime,
                textTargetTemp, viewTempTip);
        setContentView(rootLayout);

        ((ImageButton) binding.buttonPower).setOnClickListener(new FastModeDialogClickListener(this, 0));
        ((ImageButton) binding.buttonLock).setOnClickListener(new KeyLockMenuClickListener(this, 0));

        ((ImageButton) binding.buttonMode).setOnClickListener(new FastModeDialogClickListener(this, 1));
        ((ImageButton) binding.buttonFan).setOnClickListener(new KeyLockMenuClickListener(this, 1));

        // Clicks are observed on the main thread and tied to bindUntilDestroy, so the subscription
        // ends with the activity. Reduce uses TempStepConsumer index 0 and add below uses index 1.
        Observable reduceClicks = RxView.clicks((ImageButton) binding.buttonReduce);
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Observable reduceClicksOnMain = reduceClicks.observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(reduceClicksOnMain))
                .subscribe(new TempStepConsumer(this, 0), ErrorLogConsumer.PRINT_TRACE_Y);

        Observable addClicksOnMain = RxView.clicks((ImageButton) binding.buttonAdd).observeOn(AndroidSchedulers.mainThread());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(addClicksOnMain))
                .subscribe(new TempStepConsumer(this, 1), ErrorLogConsumer.PRINT_TRACE_Z);

        // Loaded here because refreshStatus indexes it whenever next_time is present.
        timeOptions = getResources().getStringArray(R.array.smart_config_time);
        // The casts require the image drawables to be AnimationDrawable instances, or onCreate
        // throws ClassCastException.
        smartAnimation = (AnimationDrawable) ((ImageView) binding.imageAnimation).getDrawable();
        heatAnimation = (AnimationDrawable) ((ImageView) binding.animationWaterValue).getDrawable();

        getToolbar().setTitle(device.name);
    }

    // Looks up a required child view and fails the same way a generated view binding does
    private static View requireChild(View root, int id) {
        // Throws NullPointerException with the resource name when the view is absent, so a layout
        // mismatch fails at creation rather than later.
        View child = ViewFinder.findChildViewById(root, id);
        if (child == null) {
            throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
        }
        return child;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Only select_info_op opens the bottom sheet. The dialog is shown before its buttons are
        // set up, and every path still falls through to the superclass handler.
        if (item.getItemId() == R.id.select_info_op) {
            ThermostatBottomWindowBinding thermostatBinding = ThermostatBottomWindowBinding.inflate(LayoutInflater.from(this));
            ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
            dialog.setContentView(thermostatBinding.getRoot());
            dialog.show();

            ((MaterialButton) thermostatBinding.tempMonitorButton).setVisibility(View.GONE);
            ((MaterialButton) thermostatBinding.layoutLockButton).setVisibility(View.GONE);
            ((MaterialButton) thermostatBinding.alarmMsgButton).setVisibility(View.GONE);
            ((MaterialButton) thermostatBinding.dataStatisticsButton).setOnClickListener(new DialogActionClickListener(this, dialog, 0));
            ((MaterialButton) thermostatBinding.antifreezeConfigButton).setOnClickListener(new DialogSettingClickListener(this, dialog, 0));
            ((MaterialButton) thermostatBinding.smartConfigButton).setOnClickListener(new DialogActionClickListener(this, dialog, 1));
            ((MaterialButton) thermostatBinding.paramSetButton).setOnClickListener(new DialogSettingClickListener(this, dialog, 1));
            ((MaterialButton) thermostatBinding.deviceInfoButton).setOnClickListener(new DialogActionClickListener(this, dialog, 2));
            ((MaterialButton) thermostatBinding.alarmMsgButton).setOnClickListener(new DialogSettingClickListener(this, dialog, 2));
            ((MaterialButton) thermostatBinding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 23));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_empty_menu, menu);
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    /**
     * Maps the numeric work_mode reported by the device to a display label.
     */
    public enum WorkMode {

        /**
         * Labels are resolved once, when the enum is first used, from App.instance resources, so
         * App.instance must already be set by then.
         */
        AC_HEAT(0, App.instance.getResources().getString(R.string.text_ac_heat)),

        AC_COOL(1, App.instance.getResources().getString(R.string.text_ac_cool)),

        AC_AERATION(2, App.instance.getResources().getString(R.string.text_ac_fan)),

        FLOOR_HEAT(3, App.instance.getResources().getString(R.string.text_floor_heat)),

        ALL_HEAT(4, App.instance.getResources().getString(R.string.text_ac_floor_heat)),

        UNKNOWN(-1, App.instance.getString(R.string.common_unknown));

        public final int value;

        public final String label;

        WorkMode(int value, String text) {
            this.value = value;
            this.label = text;
        }

        /**
         * Linear scan over the constants. For example, 4 returns ALL_HEAT, while 7 finds no match,
         * logs an error and returns UNKNOWN; it never returns null.
         */
        public static WorkMode fromValue(int workMode) {
            for (WorkMode value : values()) {
                if (value.value == workMode) {
                    return value;
                }
            }
            Logger.e("模式状态错误");
            return UNKNOWN;
        }
    }

}
