/*
 * Lets the user edit device parameters that arrive as Intent extras, and returns them as JSON to
 * the caller. In onCreate, each extra that is present makes its row visible and seeds an
 * ObservableValue. Each value's stream is mapped to display text and consumed by a numbered
 * callback. Rows and buttons get numbered listener objects, which call back into the public
 * members here, for example to open the bottom-sheet number picker. Saving runs finishWithResult,
 * which copies selected values into params and sets the result. Back with pending changes asks
 * first, and a device extra triggers a details request whose callbacks are also numbered
 * listeners.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.activity.deviceConfig.CheckedChangeHandler;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.account.DialogClickDispatcher;
import app.account.MultiClickListener;

import app.api.DeviceApi;
import app.api.MultiFunction;

import app.binding.ActivityDeviceParamSettingBinding;
import app.binding.MultiLayoutBinding;

import app.callback.ValueMapper;

import app.chart2.DismissClickListener;
import app.chart2.PickerFormatter;

import app.device.listener2.DeviceParamFieldCallback;
import app.device.listener2.DeviceParamValueCallback;
import app.device.listener2.DialogClickListener;
import app.device.listener2.ParamClickListener;
import app.device.listener2.ParamSettingClickListener;
import app.device.listener2.PickerFormatter2;
import app.device.listener2.ValueConverter;

import app.json.JsonUtils;
import app.json.RxAdapters;
import app.json.ViewUtils;

import state.ObservableValue;

import app.ui.widget.ExpandedBottomSheetDialog;

import extras.IntentExtras;

import views.ViewFinder;


import java.io.Serializable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceParamSetting extends AbstractDeviceActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate only after every required view is found, so any method that uses it
     * must run after onCreate has bound the layout.
     */
    public ActivityDeviceParamSettingBinding binding;

    /**
     * JSON array from the "bg_cfg" extra, or a new empty array when that extra is missing, empty
     * or fails to parse; it seeds bgTemp0 and bgTemp1 and is written back whole under "bg_cfg".
     */
    public ArrayNode bgConfig;
    /**
     * Starts as an empty object in onCreate; finishWithResult adds keys to it and sends its string
     * form as "param_data".
     */
    public ObjectNode params;

    /**
     * Read by onBackPressed to choose between a save prompt and a plain back navigation.
     */
    public boolean modified = false;

    public final PickerFormatter2 defaultModeA = PickerFormatter2.CELSIUS_OFFSET_INT;
    public final PickerFormatter2 defaultModeB = PickerFormatter2.SIGN_LABEL;

    /**
     * Built with this activity and the selector 4; the shown code does not call it.
     */
    public final PickerFormatter handler = new PickerFormatter(this, 4);

    // Names the listeners use for members above.
    public final void showNumberPickerDialog(int min, int max, int val, String title, NumberPicker.Formatter formatter, String key) {
        // Forwards all arguments unchanged, including the key string that ends up in the dialog's
        // confirm listener.
        showPickerDialog(min, max, val, title, formatter, key);
    }

    /**
     * Same mapping as getStatusLabel, e.g. 2 gives the second fixed label and 7 gives the unknown
     * string.
     */
    public final String formatValue(int status) {
        return getStatusLabel(status);
    }

    /**
     * Saving and the default action both end in finishWithResult, so both return RESULT_OK with
     * the current params.
     */
    public final void saveSettings() {
        finishWithResult();
    }

    public final void performDefaultAction() {
        finishWithResult();
    }

    /**
     * Each optional value stays null unless its matching extra was present in onCreate, so code
     * that reads one must first check that the row was shown.
     */
    public ObservableValue brightnessOn;
    public ObservableValue brightnessOff;
    public ObservableValue tempSetMin;

    public ObservableValue kjModeTempSM;
    public ObservableValue kjModeTempET;
    public ObservableValue kjModeTempSS;
    public ObservableValue kjModeTempQL;
    public ObservableValue kjModeTempLJ;

    public ObservableValue adjustF;
    public ObservableValue toleranceF;
    public ObservableValue tempSetF;

    public ObservableValue sleepTimer;

    /**
     * Unlike the optional values, both background values are always created, even when bg_cfg was
     * absent and bgConfig is an empty array.
     */
    public ObservableValue bgTemp0;
    public ObservableValue bgTemp1;

    /**
     * Holds an Integer once created; finishWithResult casts its value to Integer when the
     * "mcu_relay_work" extra exists.
     */
    public ObservableValue mcuRelayWork;

    /**
     * Not created in onCreate, yet finishWithResult casts its value to Pair, so it must hold a
     * Pair before a save or the result cannot be built.
     */
    public ObservableValue timeZone;

    @Override
    public final void onToolbarReady() {
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so newer devices get dark icons
        // on a transparent bar and older ones a half-transparent color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // With a transparent status bar the toolbar must pad itself for the system window, or it
        // would draw under the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Clamps current into [min, max] before setting it; e.g. min 0, max 10, current 15 shows 10,
     * and current -3 shows 0.
     */
    public final void setupNumberPicker(final NumberPicker np, int min, int max, int current, NumberPicker.Formatter formatter) {
        if (current < min)
            current = min;
        if (current > max)
            current = max;
        // Bounds are set before the value so that setValue is checked against the new range, not
        // the picker's previous one.
        np.setMinValue(min);
        np.setMaxValue(max);
        np.setValue(current);

        // A null formatter leaves the picker showing plain integers.
        if (formatter != null) {
            np.setFormatter(formatter);
        }

        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(np);
    }

    public final void finishWithResult() {
        // Read first: a null timeZone or a non-Pair value fails here before any result is written.
        Pair timeZoneRes = (Pair) timeZone.getValue();

        // Written on every save, even when bgConfig is still the empty fallback array.
        params.set("bg_cfg", bgConfig);
        // These keys are written only when the caller sent them, so the returned JSON mirrors the
        // inputs that were offered.
        if (getIntent().hasExtra("temp_always_show")) {
            params.put("temp_always_show", binding.switchTempAlwaysShow.isChecked());
        }
        if (getIntent().hasExtra("mcu_relay_work")) {
            params.put("mcu_relay_work", (Integer) mcuRelayWork.getValue());
        }

        // The Pair's first and second elements go out as separate Serializable extras beside the
        // JSON string.
        Intent data = new Intent().putExtra("param_data", params.toString())
                .putExtra("timezone", (Serializable) timeZoneRes.first)
                .putExtra("timezone_mins", (Serializable) timeZoneRes.second);
        // The result is set before finish so the caller receives RESULT_OK together with data.
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Builds a fresh bottom sheet on each call: title, clamped picker, then a cancel button that
     * dismisses and a confirm button whose listener gets the dialog, its binding and the key
     * string.
     */
    public final void showPickerDialog(int min, int max, int val, String title, NumberPicker.Formatter formatter, String timeZoneMin) {

        MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));

        ((TextView) dialogBinding.smartView).setText(title);

        // Uses the same clamping as setupNumberPicker, so a stored value outside [min, max] opens
        // at the nearest bound.
        setupNumberPicker((NumberPicker) dialogBinding.messageView, min, max, val, formatter);

        final ExpandedBottomSheetDialog dlg = new ExpandedBottomSheetDialog(this);
        dlg.setContentView(dialogBinding.getRoot());
        dlg.show();
        ((Button) dialogBinding.cancelButton).setOnClickListener(new DismissClickListener(dlg, 24));
        ((Button) dialogBinding.holidayView).setOnClickListener(new DialogClickListener(this, dlg, dialogBinding, timeZoneMin, 1));
    }

    /**
     * Codes 1, 2 and 3 return fixed labels; every other code, including 0 and negative numbers,
     * returns the localized unknown text.
     */
    public final String getStatusLabel(int status) {
        if (status == 1) {
            return "温控通断";
        } else if (status == 2) {
            return "常断电";
        } else if (status == 3) {
            return "常通电";
        }
        return getString(R.string.common_unknown);
    }

    @Override
    public final void onBackPressed() {
        // With unsaved changes, back only shows the prompt, and its No and Yes listeners decide
        // what follows; without changes, the default back behaviour runs.
        if (modified) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(R.string.text_configuration_is_modified_save))
                    .setNegativeButton(getString(R.string.text_no), new DialogClickDispatcher(this, 8))
                    .setPositiveButton(getString(R.string.text_yes), new MultiClickListener(this, 7))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent, and the root is later cast to LinearLayout, so the layout's
        // root must be a LinearLayout.
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_param_setting, null, false);
        // Holds the last ID looked up, so the exception can name the view that was missing.
        int id;
        // Bind every required view; a missing one aborts with its resource name.
        bound:
        {
            // Any break missingId skips to the throw below, while break bound, reached only after
            // every lookup succeeds, jumps past it.
            missingId:
            {
                id = R.id.button_cancel;
                Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, id);
                if (buttonCancel == null) break missingId;
                id = R.id.button_save;
                Button buttonSave = (Button) ViewFinder.findChildViewById(rootView, id);
                if (buttonSave == null) break missingId;
                id = R.id.layout_adjust_f;
                LinearLayout layoutAdjustF = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutAdjustF == null) break missingId;
                id = R.id.layout_child_mode_temp;
                LinearLayout layoutChildModeTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutChildModeTemp == null) break missingId;
                id = R.id.layout_comfortable_mode_temp;
                LinearLayout layoutComfortableModeTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutComfortableModeTemp == null) break missingId;
                id = R.id.layout_correction_temp;
                LinearLayout layoutCorrectionTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutCorrectionTemp == null) break missingId;
                id = R.id.layout_leave_mode_temp;
                LinearLayout layoutLeaveModeTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutLeaveModeTemp == null) break missingId;
                id = R.id.layout_relay;
                LinearLayout layoutRelay = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutRelay == null) break missingId;
                id = R.id.layout_screen_light;
                LinearLayout layoutScreenLight = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutScreenLight == null) break missingId;
                id = R.id.layout_screen_rest_light;
                LinearLayout layoutScreenRestLight = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutScreenRestLight == null) break missingId;
                id = R.id.layout_sleep_mode_temp;
                LinearLayout layoutSleepModeTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutSleepModeTemp == null) break missingId;
                id = R.id.layout_sleep_time;
                LinearLayout layoutSleepTime = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutSleepTime == null) break missingId;
                id = R.id.layout_strong_mode_temp;
                LinearLayout layoutStrongModeTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutStrongModeTemp == null) break missingId;
                id = R.id.layout_temp_alw;
                LinearLayout layoutTempAlw = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutTempAlw == null) break missingId;
                id = R.id.layout_temp_min;
                LinearLayout layoutTempMin = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutTempMin == null) break missingId;
                id = R.id.layout_temp_set_f;
                LinearLayout layoutTempSetF = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutTempSetF == null) break missingId;
                id = R.id.layout_time_zone;
                LinearLayout layoutTimeZone = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutTimeZone == null) break missingId;
                id = R.id.layout_tolerance_f;
                LinearLayout layoutToleranceF = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutToleranceF == null) break missingId;
                id = R.id.switch_temp_always_show;
                SwitchCompat switchTempAlwaysShow = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
                if (switchTempAlwaysShow == null) break missingId;
                id = R.id.text_adjust_f;
                TextView textAdjustF = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textAdjustF == null) break missingId;
                id = R.id.text_child_mode_temp;
                TextView textChildModeTemp = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textChildModeTemp == null) break missingId;
                id = R.id.text_comfortable_mode_temp;
                TextView textComfortableModeTemp = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textComfortableModeTemp == null) break missingId;
                id = R.id.text_leave_mode_temp;
                TextView textLeaveModeTemp = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textLeaveModeTemp == null) break missingId;
                id = R.id.text_relay;
                TextView textRelay = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textRelay == null) break missingId;
                id = R.id.text_screen_light;
                TextView textScreenLight = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textScreenLight == null) break missingId;
                id = R.id.text_screen_rest_light;
                TextView textScreenRestLight = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textScreenRestLight == null) break missingId;
                id = R.id.text_sleep_mode_temp;
                TextView textSleepModeTemp = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textSleepModeTemp == null) break missingId;
                id = R.id.text_sleep_timer;
                TextView textSleepTimer = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textSleepTimer == null) break missingId;
                id = R.id.text_strong_mode_temp;
                TextView textStrongModeTemp = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textStrongModeTemp == null) break missingId;
                id = R.id.text_temp_alw;
                TextView textTempAlw = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textTempAlw == null) break missingId;
                id = R.id.text_temp_correction;
                TextView textTempCorrection = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textTempCorrection == null) break missingId;
                id = R.id.text_temp_min;
                TextView textTempMin = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textTempMin == null) break missingId;
                id = R.id.text_temp_set_f;
                TextView textTempSetF = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textTempSetF == null) break missingId;
                id = R.id.text_time_zone;
                TextView textTimeZone = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textTimeZone == null) break missingId;
                id = R.id.text_tolerance_f;
                TextView textToleranceF = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (textToleranceF == null) break missingId;
                id = R.id.toolbar;
                // The toolbar is only checked for presence; it is not passed into the binding.
                if ((MaterialToolbar) ViewFinder.findChildViewById(rootView, id) == null) break missingId;

                // The arguments are positional, so their order must match the binding
                // constructor's parameters exactly.
                binding = new ActivityDeviceParamSettingBinding((LinearLayout) rootView, buttonCancel, buttonSave,
                        layoutAdjustF, layoutChildModeTemp, layoutComfortableModeTemp, layoutCorrectionTemp,
                        layoutLeaveModeTemp, layoutRelay, layoutScreenLight, layoutScreenRestLight,
                        layoutSleepModeTemp, layoutSleepTime, layoutStrongModeTemp, layoutTempAlw,
                        layoutTempMin, layoutTempSetF, layoutTimeZone, layoutToleranceF, switchTempAlwaysShow,
                        textAdjustF, textChildModeTemp, textComfortableModeTemp, textLeaveModeTemp, textRelay,
                        textScreenLight, textScreenRestLight, textSleepModeTemp, textSleepTimer,
                        textStrongModeTemp, textTempAlw, textTempCorrection, textTempMin, textTempSetF,
                        textTimeZone, textToleranceF);
                break bound;
            }
            // getResourceName yields the full resource name of the missing ID, which makes a
            // layout mismatch easy to trace.
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
        }

        // The content is set only after binding exists, so the listeners below attach to the views
        // actually displayed.
        setContentView(rootView);

        // ParamClickListener and ParamSettingClickListener each take an index 0 to 8; the same
        // index on the two classes is attached to different rows, so each class and index pair is
        // unique.
        binding.layoutCorrectionTemp.setOnClickListener(new ParamClickListener(this, 0));
        binding.layoutTempAlw.setOnClickListener(new ParamClickListener(this, 5));

        binding.layoutTempMin.setOnClickListener(new ParamSettingClickListener(this, 5));
        binding.layoutScreenLight.setOnClickListener(new ParamClickListener(this, 6));
        binding.layoutScreenRestLight.setOnClickListener(new ParamSettingClickListener(this, 6));
        binding.layoutSleepTime.setOnClickListener(new ParamClickListener(this, 7));
        binding.layoutTimeZone.setOnClickListener(new ParamSettingClickListener(this, 7));
        binding.buttonCancel.setOnClickListener(new ParamClickListener(this, 8));
        binding.buttonSave.setOnClickListener(new ParamSettingClickListener(this, 8));
        // The switch's changes go through CheckedChangeHandler with index 1; its checked state is
        // read again in finishWithResult.
        binding.switchTempAlwaysShow.setOnCheckedChangeListener(new CheckedChangeHandler(this, 1));

        binding.layoutAdjustF.setOnClickListener(new ParamSettingClickListener(this, 0));
        binding.layoutToleranceF.setOnClickListener(new ParamClickListener(this, 1));
        binding.layoutTempSetF.setOnClickListener(new ParamSettingClickListener(this, 1));

        binding.layoutLeaveModeTemp.setOnClickListener(new ParamClickListener(this, 2));
        binding.layoutSleepModeTemp.setOnClickListener(new ParamSettingClickListener(this, 2));
        binding.layoutChildModeTemp.setOnClickListener(new ParamClickListener(this, 3));
        binding.layoutComfortableModeTemp.setOnClickListener(new ParamSettingClickListener(this, 3));
        binding.layoutStrongModeTemp.setOnClickListener(new ParamClickListener(this, 4));
        binding.layoutRelay.setOnClickListener(new ParamSettingClickListener(this, 4));

        // Starts empty on every create; nothing from the incoming extras is copied here directly.
        params = JsonUtils.newObjectNode();

        Intent intent = getIntent();

        // The switch stays in its layout state unless the caller sent this extra, which also makes
        // finishWithResult include it.
        if (intent.hasExtra("temp_always_show")) {
            binding.switchTempAlwaysShow.setVisibility(View.VISIBLE);
            boolean flag = intent.getBooleanExtra("temp_always_show", false);
            binding.switchTempAlwaysShow.setChecked(flag);
        }

        // Each optional parameter follows the same steps: show the row, wrap the extra in an
        // ObservableValue, map its stream to text, and subscribe a numbered callback through an
        // AutoDisposeConverter obtained from this activity.
        if (intent.hasExtra("adj_f")) {
            // getIntExtra falls back to 0 only if the key exists but does not hold an int.
            int val = intent.getIntExtra("adj_f", 0);
            binding.layoutAdjustF.setVisibility(View.VISIBLE);
            adjustF = new ObservableValue(val);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(new ObservableMap<>(adjustF.toObservable(), ValueMapper.ADJUST_F_FORMATTER))).subscribe(new DeviceParamFieldCallback(this, 0));
        }

        if (intent.hasExtra("tolr_f")) {
            int val = intent.getIntExtra("tolr_f", 0);
            binding.layoutToleranceF.setVisibility(View.VISIBLE);
            toleranceF = new ObservableValue(val);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(new ObservableMap<>(toleranceF.toObservable(), ValueConverter.TENTH_CELSIUS_TEXT_FIRST))).subscribe(new DeviceParamFieldCallback(this, 8));
        }

        if (intent.hasExtra("temp_set_f")) {
            int val = intent.getIntExtra("temp_set_f", 0);
            binding.layoutTempSetF.setVisibility(View.VISIBLE);
            tempSetF = new ObservableValue(val);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(new ObservableMap<>(tempSetF.toObservable(), ValueConverter.TENTH_CELSIUS_TEXT_SECOND))).subscribe(new DeviceParamFieldCallback(this, 9));
        }

        // Here DeviceParamValueCallback acts as the mapping function and DeviceParamFieldCallback
        // as the subscriber, so one class can serve as mapper in one chain and observer in
        // another.
        if (intent.hasExtra("bl_on")) {
            binding.layoutScreenLight.setVisibility(View.VISIBLE);
            brightnessOn = new ObservableValue(intent.getIntExtra("bl_on", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(brightnessOn.toObservable(), new DeviceParamValueCallback(this, 2)))).subscribe(new DeviceParamFieldCallback(this, 10));
        }

        if (intent.hasExtra("bl_off")) {
            binding.layoutScreenRestLight.setVisibility(View.VISIBLE);
            brightnessOff = new ObservableValue(intent.getIntExtra("bl_off", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(brightnessOff.toObservable(), new DeviceParamValueCallback(this, 3)))).subscribe(new DeviceParamFieldCallback(this, 11));
        }

        // Uses a MultiFunction formatter as mapper and a DeviceParamValueCallback as subscriber,
        // the reverse of the brightness chains.
        if (intent.hasExtra("temp_set_min")) {
            binding.layoutTempMin.setVisibility(View.VISIBLE);
            tempSetMin = new ObservableValue(intent.getIntExtra("temp_set_min", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(tempSetMin.toObservable(), MultiFunction.TEMP_MIN_FORMATTER))).subscribe(new DeviceParamValueCallback(this, 0));
        }

        if (intent.hasExtra("kj_mode_temp_SM")) {
            binding.layoutSleepModeTemp.setVisibility(View.VISIBLE);
            kjModeTempSM = new ObservableValue(intent.getIntExtra("kj_mode_temp_SM", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(kjModeTempSM.toObservable(), MultiFunction.SLEEP_MODE_TEMP_FORMATTER))).subscribe(new DeviceParamValueCallback(this, 1));
        }

        if (intent.hasExtra("kj_mode_temp_ET")) {
            binding.layoutChildModeTemp.setVisibility(View.VISIBLE);
            kjModeTempET = new ObservableValue(intent.getIntExtra("kj_mode_temp_ET", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(kjModeTempET.toObservable(), MultiFunction.CHILD_MODE_TEMP_FORMATTER))).subscribe(new DeviceParamValueCallback(this, 2));
        }

        if (intent.hasExtra("kj_mode_temp_SS")) {
            binding.layoutComfortableModeTemp.setVisibility(View.VISIBLE);
            kjModeTempSS = new ObservableValue(intent.getIntExtra("kj_mode_temp_SS", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(kjModeTempSS.toObservable(), MultiFunction.COMFORTABLE_MODE_TEMP_FORMATTER))).subscribe(new DeviceParamValueCallback(this, 3));
        }

        if (intent.hasExtra("kj_mode_temp_QL")) {
            binding.layoutStrongModeTemp.setVisibility(View.VISIBLE);
            kjModeTempQL = new ObservableValue(intent.getIntExtra("kj_mode_temp_QL", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(kjModeTempQL.toObservable(), MultiFunction.STRONG_MODE_TEMP_FORMATTER))).subscribe(new DeviceParamValueCallback(this, 4));
        }

        // Unlike the other mode temperatures, this one maps through a ValueMapper formatter and
        // ends in DeviceParamFieldCallback index 1.
        if (intent.hasExtra("kj_mode_temp_LJ")) {
            binding.layoutLeaveModeTemp.setVisibility(View.VISIBLE);
            kjModeTempLJ = new ObservableValue(intent.getIntExtra("kj_mode_temp_LJ", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(kjModeTempLJ.toObservable(), ValueMapper.LEAVE_MODE_TEMP_FORMATTER))).subscribe(new DeviceParamFieldCallback(this, 1));
        }

        if (intent.hasExtra("mcu_relay_work")) {
            binding.layoutRelay.setVisibility(View.VISIBLE);
            // Falls back to 2 only when the extra exists but is not an int;
            // DeviceParamValueCallback index 0 maps its stream to text.
            mcuRelayWork = new ObservableValue(intent.getIntExtra("mcu_relay_work", 2));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(mcuRelayWork.toObservable(), new DeviceParamValueCallback(this, 0)))).subscribe(new DeviceParamFieldCallback(this, 2));
        }

        String bgConfigJsonText = intent.getStringExtra("bg_cfg");
        // Null and empty strings both skip parsing; a JsonProcessingException is printed and
        // leaves bgConfig null for the fallback below.
        if (!TextUtils.isEmpty(bgConfigJsonText)) {
            try {
                bgConfig = (ArrayNode) JsonUtils.readTree(bgConfigJsonText);
            } catch (JsonProcessingException ex) {
                ex.printStackTrace();
            }
        }
        // Ensures bgConfig is never null after onCreate, which the IntentExtras reads below and
        // finishWithResult both depend on.
        if (bgConfig == null) {
            bgConfig = JsonUtils.newArrayNode();
        }

        // bgTemp0 and bgTemp1 read bgConfig via IntentExtras.getInt with arguments (0, 0) and (1,
        // 0), and each feeds its own Celsius text converter.
        bgTemp0 = new ObservableValue(IntentExtras.getInt(bgConfig, 0, 0));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(bgTemp0.toObservable(), ValueConverter.CELSIUS_TEXT_FIRST))).subscribe(new DeviceParamFieldCallback(this, 3));

        bgTemp1 = new ObservableValue(IntentExtras.getInt(bgConfig, 1, 0));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(bgTemp1.toObservable(), ValueConverter.CELSIUS_TEXT_SECOND))).subscribe(new DeviceParamFieldCallback(this, 4));

        // The sleep timer row appears only with its extra, and its value is shown through the
        // time-range text converter.
        if (intent.hasExtra("sleep_timer")) {
            binding.layoutSleepTime.setVisibility(View.VISIBLE);
            sleepTimer = new ObservableValue(intent.getIntExtra("sleep_timer", 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(sleepTimer.toObservable(), ValueConverter.TIME_RANGE_TEXT))).subscribe(new DeviceParamFieldCallback(this, 5));
        }

        Device device = intent.getParcelableExtra("device");
        // Without a device extra no request is made; with one, its deviceId is requested from
        // DeviceApi.getDeviceDetails.
        if (device != null) {
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(new MaybeDoFinally<>(new MaybePeek<>(DeviceApi.getDeviceDetails(new String[]{device.deviceId}), new DeviceParamFieldCallback(this, 6), Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), new DeviceParamValueCallback(this, 1)))).subscribe(new DeviceParamFieldCallback(this, 7), new DeviceParamValueCallback(this, 5));
        }

        // Removing the navigation icon leaves the cancel button and system back as the ways to
        // leave the screen.
        getToolbar().setNavigationIcon(null);
    }
}
