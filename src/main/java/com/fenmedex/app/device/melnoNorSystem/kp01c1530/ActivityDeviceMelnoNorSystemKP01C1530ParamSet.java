/*
 * Lets the user review and change a device's parameter set, starting from values passed as intent
 * extras and returning the edited set as the activity result. onCreate checks that every row and
 * text view exists and attaches a click listener to each row and button. It then puts each
 * parameter into an ObservableValue whose stream is mapped to display form and subscribed for the
 * life of the activity. The temperature adjustment row and the mid fan row are set up only when
 * their extras are present. A device details request runs at start, submitResult reads the current
 * values back into JSON and finishes, and onBackPressed asks for confirmation first when modified
 * is set.
 */
package com.fenmedex.app.device.melnoNorSystem.kp01c1530;

import androidx.viewbinding.ViewBindings;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;
import app.api.DeviceApi;
import app.api.MultiFunction;
import app.binding.ActivityDeviceFreshAirSystemKp01c1530ParamSetBinding;
import app.melnonor.listeners.FanCheckedChangeListener;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.json.ViewUtils;
import app.device.listener2.ValueConverter;
import state.ObservableValue;
import app.melnonor.paramdialog.ParamMenuClickListener;
import app.melnonor.paramdialog.ParamSetCallback;
import app.melnonor.paramdialog.ParamSetCallback2;
import app.melnonor.paramdialog.ParamSheetClickListener;

import java.util.Locale;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceMelnoNorSystemKP01C1530ParamSet extends AbstractDeviceActivity {

    public static final int INITIAL_MODE = 0;

    /**
     * adjustment and fanMidOn stay null unless the intent carried adj or fan_mid_on. submitResult
     * relies on that null to decide whether to send those keys.
     */
    public ObservableValue<Integer> adjustment;
    public ObservableValue<Boolean> fanMidOn;
    public ObservableValue<Integer> blOn;
    public ObservableValue<Integer> blOff;
    public ObservableValue<Integer> sleepClockTime;
    public ObservableValue<Integer> mainData;
    /**
     * Starts as (0, 0) rather than from an extra. first and second are returned as two separate
     * result extras, timezone and timezone_mins.
     */
    public ObservableValue<Pair<Integer, Integer>> timezone;

    public ActivityDeviceFreshAirSystemKp01c1530ParamSetBinding binding;

    public ObservableValue<Integer> xfMode;

    /**
     * Read only by onBackPressed. While false, back leaves at once; while true, a yes/no dialog is
     * shown instead.
     */
    public boolean modified = false;

    @Override
    public final void onBackPressed() {
        // super.onBackPressed is not called on this path, so the activity stays open until one of
        // the two dialog listeners acts.
        if (modified) { // 参数被修改
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(getString(R.string.text_configuration_is_modified_save));
            builder.setNegativeButton(getString(R.string.text_no), new MultiClickListener(this, 13));
            builder.setPositiveButton(getString(R.string.text_yes), new DialogClickDispatcher(this, 13));
            builder.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onToolbarReady() {
        // 取消状态栏白条
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Same status bar handling as the mode config screen: dark icons on a transparent bar
            // from API 23, and a half-transparent colour below that.
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR); // 黑色字体
            this.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            this.getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // 为状态栏留出内边距
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated unattached; it becomes the content view only once every required child has been
        // found.
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_kp01c1530_param_set, null, false);

        // 依次查找布局中的控件，缺少任一控件时抛出异常
        int missingId;
        // Any missing view breaks out to the throw below, with missingId naming it; the success
        // path returns inside the block.
        missingViews:
        {
            missingId = R.id.button_cancel;
            Button cancelButton = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
            if (cancelButton == null) {
                break missingViews;
            }
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
            if (saveButton == null) {
                break missingViews;
            }
            missingId = R.id.layout_fan_mid_on;
            ConstraintLayout fanMidOnLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_fan_mid_on);
            if (fanMidOnLayout == null) {
                break missingViews;
            }
            missingId = R.id.layout_main_data;
            ConstraintLayout mainDataLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_main_data);
            if (mainDataLayout == null) {
                break missingViews;
            }
            missingId = R.id.layout_run_mode;
            ConstraintLayout runModeLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_run_mode);
            if (runModeLayout == null) {
                break missingViews;
            }
            missingId = R.id.layout_screen_brightness;
            ConstraintLayout screenBrightnessLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_screen_brightness);
            if (screenBrightnessLayout == null) {
                break missingViews;
            }
            missingId = R.id.layout_sleep_timer;
            ConstraintLayout sleepTimerLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_sleep_timer);
            if (sleepTimerLayout == null) {
                break missingViews;
            }
            missingId = R.id.layout_standby_brightness;
            ConstraintLayout standbyBrightnessLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_standby_brightness);
            if (standbyBrightnessLayout == null) {
                break missingViews;
            }
            missingId = R.id.layout_temp_adj;
            ConstraintLayout tempAdjLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_temp_adj);
            if (tempAdjLayout == null) {
                break missingViews;
            }
            missingId = R.id.layout_timezone;
            ConstraintLayout timezoneLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_timezone);
            if (timezoneLayout == null) {
                break missingViews;
            }
            missingId = R.id.switch_show_temp;
            SwitchCompat showTempSwitch = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_show_temp);
            if (showTempSwitch == null) {
                break missingViews;
            }
            missingId = R.id.text_fan_mid_on;
            TextView fanMidOnText = (TextView) ViewBindings.findChildViewById(view, R.id.text_fan_mid_on);
            if (fanMidOnText == null) {
                break missingViews;
            }
            missingId = R.id.text_main_data;
            TextView mainDataText = (TextView) ViewBindings.findChildViewById(view, R.id.text_main_data);
            if (mainDataText == null) {
                break missingViews;
            }
            missingId = R.id.text_run_mode;
            TextView runModeText = (TextView) ViewBindings.findChildViewById(view, R.id.text_run_mode);
            if (runModeText == null) {
                break missingViews;
            }
            missingId = R.id.text_screen_brightness;
            TextView screenBrightnessText = (TextView) ViewBindings.findChildViewById(view, R.id.text_screen_brightness);
            if (screenBrightnessText == null) {
                break missingViews;
            }
            missingId = R.id.text_sleep_timer;
            TextView sleepTimerText = (TextView) ViewBindings.findChildViewById(view, R.id.text_sleep_timer);
            if (sleepTimerText == null) {
                break missingViews;
            }
            missingId = R.id.text_standby_brightness;
            TextView standbyBrightnessText = (TextView) ViewBindings.findChildViewById(view, R.id.text_standby_brightness);
            if (standbyBrightnessText == null) {
                break missingViews;
            }
            missingId = R.id.text_temp_adj;
            TextView tempAdjText = (TextView) ViewBindings.findChildViewById(view, R.id.text_temp_adj);
            if (tempAdjText == null) {
                break missingViews;
            }
            missingId = R.id.text_timezone;
            TextView timezoneText = (TextView) ViewBindings.findChildViewById(view, R.id.text_timezone);
            if (timezoneText == null) {
                break missingViews;
            }
            missingId = R.id.toolbar;
            // The toolbar is only checked for presence. It is neither kept nor passed to the
            // binding, and the toolbar used later comes from getToolbar().
            if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar) == null) {
                break missingViews;
            }

            LinearLayout root = (LinearLayout) view;
            // The root and nineteen children go to the binding. The root is cast to LinearLayout,
            // so a layout with another root type fails with ClassCastException.
            binding = new ActivityDeviceFreshAirSystemKp01c1530ParamSetBinding(root, cancelButton, saveButton, fanMidOnLayout, mainDataLayout,
                    runModeLayout, screenBrightnessLayout, sleepTimerLayout, standbyBrightnessLayout, tempAdjLayout,
                    timezoneLayout, showTempSwitch, fanMidOnText, mainDataText, runModeText, screenBrightnessText,
                    sleepTimerText, standbyBrightnessText, tempAdjText, timezoneText);
            setContentView(root);

            ((ConstraintLayout) binding.layoutRunMode).setOnClickListener(new ParamMenuClickListener(this, 0));
            ((ConstraintLayout) binding.layoutTempAdj).setOnClickListener(new ParamMenuClickListener(this, 1));
            // Rows, save and cancel are split between two listener classes. Each instance gets
            // this activity and a distinct index within its class: menu 0 to 5, sheet 0 to 3.
            binding.layoutFanMidOn.setOnClickListener(new ParamSheetClickListener(this, 0));
            ((ConstraintLayout) binding.layoutScreenBrightness).setOnClickListener(new ParamMenuClickListener(this, 2));
            ((ConstraintLayout) binding.layoutStandbyBrightness).setOnClickListener(new ParamSheetClickListener(this, 1));
            ((ConstraintLayout) binding.layoutSleepTimer).setOnClickListener(new ParamMenuClickListener(this, 3));
            ((ConstraintLayout) binding.layoutTimezone).setOnClickListener(new ParamSheetClickListener(this, 2));
            ((ConstraintLayout) binding.layoutMainData).setOnClickListener(new ParamMenuClickListener(this, 4));
            ((Button) binding.buttonSave).setOnClickListener(new ParamSheetClickListener(this, 3));
            ((Button) binding.cancelButton).setOnClickListener(new ParamMenuClickListener(this, 5));
            ((SwitchCompat) binding.switchShowTemp).setOnCheckedChangeListener(new FanCheckedChangeListener(this, 1));

            // Every extra falls back to 0 or false when absent, so a missing parameter starts at
            // the value 0.
            Intent intent = getIntent();

            int xf = intent.getIntExtra("xf_mode", 0);
            int blOn = intent.getIntExtra("bl_on", 0);
            int blOff = intent.getIntExtra("bl_off", 0);
            int sleep = intent.getIntExtra("sleep_cl_t", 0);
            int mainData = intent.getIntExtra("main_data", 0);
            // The show-temperature state lives only in the switch. submitResult reads it back from
            // the switch rather than from an ObservableValue.
            boolean tempAlwaysShow = intent.getBooleanExtra("temp_always_show", false);

            ((SwitchCompat) binding.switchShowTemp).setChecked(tempAlwaysShow);

            // Each ObservableValue is wrapped in an ObservableMap, which applies the mapper to
            // every value observe() emits. The mapped stream is then subscribed through an
            // AutoDispose converter built from this activity.
            this.xfMode = new ObservableValue<>(xf);
            ObservableMap xfModeMapped = new ObservableMap<>(xfMode.observe(), new ParamSetCallback(this, 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(xfModeMapped))
                    .subscribe(new ParamSetCallback(this, 2));

            // The temperature adjustment row is made visible, and adjustment created, only when an
            // adj extra is present. Its values are mapped by MultiFunction.ADJUST_MAPPER.
            if (intent.hasExtra("adj")) {
                ((ConstraintLayout) binding.layoutTempAdj).setVisibility(View.VISIBLE);
                int adj = intent.getIntExtra("adj", 0);
                this.adjustment = new ObservableValue<>(adj);
                ObservableMap adjustmentMapped = new ObservableMap<>(adjustment.observe(), MultiFunction.ADJUST_MAPPER);
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(adjustmentMapped))
                        .subscribe(new ParamSetCallback(this, 3));
            }

            // The same rule applies to fan_mid_on: without the extra, the row's visibility is not
            // changed and fanMidOn stays null.
            if (intent.hasExtra("fan_mid_on")) {
                binding.layoutFanMidOn.setVisibility(View.VISIBLE);
                boolean fanMidOn = intent.getBooleanExtra("fan_mid_on", false);
                this.fanMidOn = new ObservableValue<>(fanMidOn);
                ObservableMap fanMidOnMapped = new ObservableMap<>(this.fanMidOn.observe(), new ParamSetCallback(this, 2));
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(fanMidOnMapped))
                        .subscribe(new ParamSetCallback(this, 4));
            }

            this.blOn = new ObservableValue<>(blOn);
            ObservableMap blOnMapped = new ObservableMap<>(this.blOn.observe(), new ParamSetCallback(this, 3));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(blOnMapped))
                    .subscribe(new ParamSetCallback(this, 5));

            this.blOff = new ObservableValue<>(blOff);
            ObservableMap blOffMapped = new ObservableMap<>(this.blOff.observe(), new ParamSetCallback(this, 4));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(blOffMapped))
                    .subscribe(new ParamSetCallback(this, 6));

            this.sleepClockTime = new ObservableValue<>(sleep);
            ObservableMap sleepMapped = new ObservableMap<>(sleepClockTime.observe(), new ParamSetCallback2(this, 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(sleepMapped))
                    .subscribe(new ParamSetCallback2(this, 0));

            this.mainData = new ObservableValue<>(mainData);
            ObservableMap mainDataMapped = new ObservableMap<>(this.mainData.observe(), new ParamSetCallback2(this, 1));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(mainDataMapped))
                    .subscribe(new ParamSetCallback2(this, 1));

            // 时区
            timezone = new ObservableValue<>(Pair.create(0, 0));
            // Each pair is mapped by GMT_OFFSET_TEXT before ParamSetCallback2 index 2 receives it.
            // Unlike the other streams, this one is scoped by the inherited bindUntilDestroy()
            // instead of RxAdapters.autoDispose(this).
            ObservableMap timezoneMapped = new ObservableMap<>(timezone.observe(), ValueConverter.GMT_OFFSET_TEXT);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(timezoneMapped))
                    .subscribe(new ParamSetCallback2(this, 2));

            // Details are requested for a one-element array that holds only this device's ID.
            Maybe request = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
            Consumer action = Functions.emptyConsumer();
            // In MaybePeek's argument order, ParamSetCallback index 0 is the on-subscribe hook.
            // The success, error, complete, after-terminate and dispose hooks are all no-ops.
            Maybe observedRequest = new MaybePeek<>(request, new ParamSetCallback(this, 0), action, action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            // MaybeDoFinally runs ParamSetCallback index 1 once, after success, error, empty
            // completion or disposal. A successful reply also goes to a ParamSetCallback index 1
            // instance, and an error goes to ParamSetCallback2 index 3.
            MaybeDoFinally handledRequest = new MaybeDoFinally<>(observedRequest, new ParamSetCallback(this, 1));
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(handledRequest))
                    .subscribe(new ParamSetCallback(this, 1),
                            new ParamSetCallback2(this, 3));

            getToolbar().setNavigationIcon(null); // 去除返回箭头
            return;
        }
        // This line is reached only through a break; the message names the missing view by its
        // resource name.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }

    /**
     * Codes 0 to 5 map to fixed labels, and two of them are literals rather than string resources.
     * Any other code returns an empty string.
     */
    public final String getModeLabel(int mode) {
        switch (mode) {
            case 0:
                return getString(R.string.label_status_temperature);
            case 1:
                return getString(R.string.text_air_quality);
            case 2:
                return "E-CO2";
            case 3:
                return getString(R.string.text_ch2o);
            case 4:
                return getString(R.string.label_status_humidity);
            case 5:
                return "PM2.5";
            default:
                return "";
        }
    }

    /**
     * Exactly 1, 2 and 3 pick the low, middle and high labels. Every other value, 0 included, gets
     * the close label.
     */
    public final String getLevelLabel(int brightness) {
        if (brightness == 1) {
            return getString(R.string.low);
        } else if (brightness == 2) {
            return getString(R.string.label_status_air_quality_slight);
        } else if (brightness == 3) {
            return getString(R.string.high);
        } else {
            return getString(R.string.text_close);
        }
    }

    /**
     * Tiers for non-negative input: 0 to 5 low, 6 to 10 middle, 11 to 20 high, above 20 close. For
     * example, 8 fails the first test and passes the <= 10 test, so it gets the middle label.
     */
    public final String getBrightnessLabel(int brightness) {
        if (brightness >= 0 && brightness <= 5) {
            return getString(R.string.low);
        } else if (brightness <= 10) {
            return getString(R.string.label_status_air_quality_slight);
        } else if (brightness <= 20) {
            return getString(R.string.high);
        } else {
            return getString(R.string.text_close);
        }
    }

    /**
     * Same tier shape with wider bounds: 0 to 20 low, 21 to 30 middle, 31 to 50 high, above 50
     * close. For example, 45 falls through to the <= 50 test and gets the high label.
     */
    public final String getSensitivityLabel(int brightness) {
        if (brightness >= 0 && brightness <= 20) {
            return getString(R.string.low);
        } else if (brightness <= 30) {
            return getString(R.string.label_status_air_quality_slight);
        } else if (brightness <= 50) {
            return getString(R.string.high);
        } else {
            return getString(R.string.text_close);
        }
    }

    /**
     * The range always starts at 0. maxValue is set before value because NumberPicker keeps
     * setValue inside the current range, so setting the value first could move it.
     */
    public final void setupPicker(NumberPicker picker, int maxValue, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(0);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are picked by scrolling rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
        // With a null formatter the picker keeps its default plain number display.
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
    }

    /** The sleep period label under the names the sleep picker (ParamMenuClickListener) and its text (ParamSetCallback2 0) use. */
    public final String getSleepTimeLabel(int totalMinutes) {
        return formatTimeRange(totalMinutes);
    }

    /**
     * Gives the same result as getSleepTimeLabel, under a second name.
     */
    public final String getValueLabel(int totalMinutes) {
        return formatTimeRange(totalMinutes);
    }

    /**
     * The low 16 bits hold the start and the next 16 bits hold the stop, each in minutes since
     * midnight, split into hours and minutes. For example, 90440100 = 1380 << 16 | 420 gives start
     * 420 and stop 1380, formatted as "07:00 ~ 23:00".
     */
    public final String formatTimeRange(int totalMinutes) {
        int startMin = totalMinutes & 0xFFFF;
        // The mask after the shift drops any sign bits, so even a negative packed value yields a
        // stop between 0 and 65535.
        int stopMin = (totalMinutes >> 16) & 0xFFFF;
        return String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", startMin / 60, startMin % 60, stopMin / 60, stopMin % 60);
    }

    /**
     * Reads each ObservableValue that onCreate always creates, so calling this before onCreate has
     * run fails with NullPointerException.
     */
    public final void submitResult() {
        int xf = xfMode.get();
        int blOn = this.blOn.get();
        int blOff = this.blOff.get();
        int sleep = sleepClockTime.get();
        Pair<Integer, Integer> timezone = this.timezone.get();
        int mainData = this.mainData.get();

        // The JSON reuses the extra keys read in onCreate, so the caller gets its own keys back
        // with the edited values.
        ObjectNode actionData = JsonUtils.newObjectNode();
        actionData.put("xf_mode", xf);
        actionData.put("bl_on", blOn);
        actionData.put("bl_off", blOff);
        actionData.put("sleep_cl_t", sleep);
        actionData.put("main_data", mainData);
        actionData.put("temp_always_show", ((SwitchCompat) binding.switchShowTemp).isChecked());

        // adj and fan_mid_on are written only when their ObservableValues were created, which
        // happens only when the caller supplied those extras.
        if (adjustment != null) {
            actionData.put("adj", adjustment.get());
        }

        if (fanMidOn != null) {
            actionData.put("fan_mid_on", fanMidOn.get());
        }

        // The timezone travels outside the JSON string, as two int extras.
        Intent resultData = new Intent();
        resultData.putExtra("data", actionData.toString());
        resultData.putExtra("timezone", timezone.first);
        resultData.putExtra("timezone_mins", timezone.second);
        setResult(Activity.RESULT_OK, resultData);

        finish();
    }

}
