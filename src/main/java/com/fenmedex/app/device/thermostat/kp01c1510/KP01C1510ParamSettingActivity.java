/*
 * Lets the user edit a thermostat's settings that arrive as Intent extras, then returns the edited
 * set to the caller as an activity result. onCreate binds the layout by hand, shows only the rows
 * whose extras are present, wraps each value in an ObservableValue and subscribes a mapped text
 * stream to it through an AutoDispose converter. Row clicks go to shared listener classes
 * constructed with this activity, and the bottom-sheet pickers come from showPickerDialog and
 * showOptionDialog. finishWithResult gathers bg_cfg, temp_set_min and temp_always_show into
 * paramData and returns it as a JSON string with two timezone extras; onBackPressed routes through
 * it once modified is set.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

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
import androidx.viewbinding.ViewBindings;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.api.DeviceApi;
import app.binding.DeviceDetailBinding;
import app.binding.MultiLayoutBinding;
import app.thermostat.click.FanDelayFormatter;
import app.thermostat.click.ParamClickListener;
import app.thermostat.click.ParamTextConsumer;
import app.thermostat.click.ParamTimeClickListener;
import app.thermostat.click.ParamUpdateHandler;
import app.thermostat.click.ParamValueFormatter;
import app.thermostat.ui.DialogDismissClickListener;
import app.thermostat.function.ValueMapper;
import app.device.handlers.ThermostatFunctions;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.json.ViewUtils;
import app.device.listener2.DialogClickListener;
import app.device.listener2.PickerFormatter2;
import app.melnonor.listeners.FanCheckedChangeListener;
import state.ObservableValue;
import app.thermostat.ui2.PickerConfirmListener;
import extras.IntentExtras;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.io.Serializable;
import java.util.Objects;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * All screen state is in public fields, and every listener and formatter used here is constructed
 * with this activity as an argument. onCreate must complete before finishWithResult or either
 * dialog runs, since it creates the binding, paramData, bgCfg and the value holders they read.
 */
public class KP01C1510ParamSettingActivity extends AbstractDeviceActivity {

    /**
     * Built in onCreate from the inflated layout. Its field names do not match the layout IDs; the
     * visibility code in onCreate shows the pairing, for example imageOne is the temp_set_f row,
     * imageTwo the tolr_f row, layoutCurrent the adj_f row and switchCurvePower the
     * temp_always_show switch.
     */
    public DeviceDetailBinding binding;
    /**
     * Starts as an empty object in onCreate, so it carries only keys written after that;
     * finishWithResult adds bg_cfg, adds temp_always_show when that extra was given and
     * temp_set_min when its row exists, then sends it back as the param_data string.
     */
    public ObjectNode paramData;
    /**
     * Parsed from the bg_cfg string extra or created empty. Only indexes 0 and 1 are edited,
     * through backgroundCfg0 and backgroundCfg1; finishWithResult pads it to at least two entries
     * and leaves any further entries as they were.
     */
    public ArrayNode bgCfg;
    /**
     * Read only by onBackPressed: while false, back leaves without a result; once true, back asks
     * whether to save first. Starts false for every new instance.
     */
    public boolean modified = false;

    /**
     * Each of these holders is created in onCreate only when its Intent extra exists and stays
     * null otherwise; finishWithResult checks tempSetMin for null before reading it.
     * showPickerDialog and finishWithResult read holders with get() cast to Integer, so they must
     * hold Integers.
     */
    public ObservableValue adjustF, temp_set_f, toleranceF, tempSetMin;
    /**
     * onCreate creates either fanDelayShutdown alone or zlFanDelayShutdown together with
     * zrFanDelayShutdown, depending on whether both zone extras are present, so after onCreate
     * exactly one of these two groups is non-null.
     */
    public ObservableValue fanDelayShutdown, zlFanDelayShutdown, zrFanDelayShutdown;
    /**
     * backgroundCfg0 and backgroundCfg1 are always created, from bgCfg entries 0 and 1. timeZone
     * must hold a Pair by the time finishWithResult runs, which puts its first and second members
     * into the timezone and timezone_mins extras; backlightOn, backlightOff and sleepTimer follow
     * the extra-dependent rule above.
     */
    public ObservableValue backlightOn, backlightOff, backgroundCfg0, backgroundCfg1, sleepTimer, timeZone;

    /**
     * Assigned 0 in the static initializer rather than inline, so it is not a compile-time
     * constant and other classes read it at run time instead of copying the value in.
     */
    public static final int defaultValue;

    /**
     * Built during field initialization, before onCreate runs, each holding this activity and 0;
     * pickerFormatter refers to the shared PickerFormatter2.KP01_SIGN instance rather than a new
     * object.
     */
    public final ParamValueFormatter changeListener = new ParamValueFormatter(this, 0);
    public final FanDelayFormatter dismissListener = new FanDelayFormatter(this, 0);
    public final PickerFormatter2 pickerFormatter = PickerFormatter2.KP01_SIGN;

    static {
        defaultValue = 0;
    }

    /**
     * Applies a range, starting value and optional formatter to a picker. The value is clamped
     * into min..max first, and the bounds are set before the value so setValue is checked against
     * the new range. Example: min 0, max 3, value 5 gives 3; value -2 gives 0. NumberPicker
     * rejects a negative min or max with IllegalArgumentException, so callers must pass bounds of
     * 0 or more.
     */
    public final void setupPicker(NumberPicker np, int min, int max, int value, NumberPicker.Formatter formatter) {
        if (value < min) {
            value = min;
        }
        if (value > max) {
            value = max;
        }
        np.setMinValue(min);
        np.setMaxValue(max);
        np.setValue(value);
        // A null formatter leaves the picker's current formatter in place, which on a freshly
        // inflated sheet means the plain number display.
        if (formatter != null) {
            np.setFormatter(formatter);
        }
        // Blocks focus on the picker's inner text field so the number cannot be typed and the soft
        // keyboard does not open; the value changes only through the picker's own scrolling.
        np.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(np);
    }

    /**
     * Static, with the activity passed in for its resources. 0 and 1 map to fixed strings; every
     * other value, 15 and 30 included, is formatted with the delay_minute plural using the value
     * both to pick the plural form and as the format argument, so 15 gives that plural's text for
     * 15. Negative values also reach the plural path.
     */
    public static String formatDelayText(KP01C1510ParamSettingActivity activity, int index) {
        if (index == 0) {
            return activity.getString(R.string.text_keep_setting);
        } else if (index == 1) {
            return activity.getString(R.string.text_close_immediately);
        } else if (index != 15 && index != 30) {
            return activity.getResources().getQuantityString(R.plurals.delay_minute, index, index);
        } else {
            return activity.getResources().getQuantityString(R.plurals.delay_minute, index, index);
        }
    }

    /**
     * Opens a bottom sheet with a number picker for an ObservableValue whose stored number is
     * offset by step from the picker position: the picker starts at the current value minus step,
     * clamped by setupPicker. min and max are therefore limits on that shifted position, not on
     * the stored value. Example: min 0, max 20, current 25, step 10 gives position 15; current 5
     * with the same step gives -5, clamped to 0.
     */
    public final void showPickerDialog(int min, int max, ObservableValue value, int step, String label, NumberPicker.Formatter formatter) {
        // The sheet binding's fields are used by role here: smartView holds the title text,
        // messageView the NumberPicker, cancelButton closes the sheet and holidayView carries the
        // confirm listener.
        MultiLayoutBinding sheetBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));
        ((TextView) sheetBinding.smartView).setText(label);

        // value must hold an Integer; a null content fails on unboxing before any dialog appears.
        int current = (Integer) value.get();
        setupPicker((NumberPicker) sheetBinding.messageView, min, max, current - step, formatter);

        // The dialog is shown before the buttons get listeners; both setters run on the UI thread
        // within this same call, so no click can be handled in between.
        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(sheetBinding.getRoot());
        // The confirm listener receives the sheet binding, step, value holder and dialog, the same
        // objects this method used to set the picker up, so any change to the offset rule here
        // must match what that listener does with step.
        dialog.show();

        ((Button) sheetBinding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 12));
        ((Button) sheetBinding.holidayView).setOnClickListener(new PickerConfirmListener(sheetBinding, step, value, dialog, 1));
    }

    /**
     * Maps a fan-delay minute value to a picker position 0..3 for the four supported values 0, 1,
     * 15 and 30. Any other minute count, such as 5 or a negative number, falls back to position 0,
     * the same as 0 minutes, so an unsupported stored delay opens the picker at its first entry.
     */
    public final int minutesToIndex(int minutes) {
        if (minutes == 0) {
            return 0;
        } else if (minutes == 1) {
            return 1;
        } else if (minutes == 15) {
            return 2;
        } else if (minutes == 30) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Inverse of minutesToIndex: positions 0 and 1 map to themselves, 2→15 and 3→30. Any other
     * position gives 0 minutes. The two methods round-trip exactly for 0, 1, 15 and 30 minutes and
     * for no other values.
     */
    // Names the listeners use: convertDelay for the picker position -> minutes step, saveParams
    // for the save button / "yes, save" of the back prompt.
    public final int convertDelay(int index) {
        // Adds no logic of its own, so any change to indexToMinutes changes what callers of
        // convertDelay receive.
        return indexToMinutes(index);
    }

    /**
     * Because it only delegates, every path that saves ends with RESULT_OK and the same extras
     * built in finishWithResult.
     */
    public final void saveParams() {
        finishWithResult();
    }

    public final int indexToMinutes(int index) {
        if (index == 0 || index == 1) {
            return index;
        }
        if (index == 2) {
            return 15;
        } else if (index == 3) {
            return 30;
        } else {
            return 0;
        }
    }

    /**
     * Like showPickerDialog but without the step offset or an ObservableValue: the picker runs
     * from 0 to max and starts at current, clamped into that range, so current 7 with max 3 opens
     * at 3, and max must be 0 or more. The caller's configKey is passed to DialogClickListener
     * along with the sheet, the dialog and this activity, and is the only link this method gives
     * between the picker and the setting being edited.
     */
    public final void showOptionDialog(int max, int current, String label, NumberPicker.Formatter formatter, String configKey) {
        MultiLayoutBinding sheetBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));
        ((TextView) sheetBinding.smartView).setText(label);

        setupPicker((NumberPicker) sheetBinding.messageView, 0, max, current, formatter);

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(sheetBinding.getRoot());
        dialog.show();

        ((Button) sheetBinding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 15));
        ((Button) sheetBinding.holidayView).setOnClickListener(new DialogClickListener(this, dialog, sheetBinding, configKey, 5));
    }

    /**
     * Builds the result and closes the screen. timeZone is read first and must already hold a
     * Pair; its first and second members must be Serializable, since they are cast to Serializable
     * for putExtra and any other type fails that cast.
     */
    public final void finishWithResult() {
        Pair timezone = (Pair) timeZone.get();

        // Pads bgCfg with zeros until it has two entries so indexes 0 and 1 exist before they are
        // overwritten. Example: [] becomes [0,0], [7] becomes [7,0], and [1,2,3] stays at size
        // three with entries 0 and 1 replaced.
        while (bgCfg.size() < 2) {
            bgCfg.add(0);
        }
        // Entries 0 and 1 are always rewritten from the holders, so bg_cfg appears in the result
        // even when the user never touched it.
        bgCfg.set(0, (Integer) backgroundCfg0.getValue());
        bgCfg.set(1, (Integer) backgroundCfg1.getValue());
        paramData.set("bg_cfg", bgCfg);

        // tempSetMin is null when the temp_set_min extra was absent, so the key is added only when
        // that row existed.
        if (tempSetMin != null)
            paramData.put("temp_set_min", (Integer) tempSetMin.get());

        // The switch state is returned only when the caller sent temp_always_show, matching
        // onCreate, which shows the switch only in that case.
        if (getIntent().hasExtra("temp_always_show")) {
            SwitchCompat switchView = (SwitchCompat) binding.switchCurvePower;
            paramData.put("temp_always_show", switchView.isChecked());
        }

        // param_data is the JSON text of paramData produced by toString, so the caller must parse
        // it back. The result is set before finish so the caller receives it together with
        // RESULT_OK.
        Intent result = new Intent();
        result.putExtra("param_data", paramData.toString());
        result.putExtra("timezone", (Serializable) timezone.first);
        result.putExtra("timezone_mins", (Serializable) timezone.second);
        setResult(RESULT_OK, result);
        finish();
    }

    /**
     * On API 23 and later the status bar becomes transparent with dark icons through
     * SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which exists only from that level; older versions cannot
     * switch to dark icons and get the color_translate_half background instead.
     * setSystemUiVisibility replaces all earlier visibility flags with this single flag.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // With the status bar drawn over the content, fitsSystemWindows lets the toolbar take the
        // system-window insets so its contents sit below the bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * While modified is false, the default back handling closes the screen with no result set
     * here, which the caller sees as RESULT_CANCELED. Otherwise a yes/no prompt decides between
     * dropping and saving the edits.
     */
    @Override
    public final void onBackPressed() {
        if (!modified) {
            super.onBackPressed();
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(getString(R.string.text_configuration_is_modified_save));
        // No closes the prompt and finishes without setResult, dropping the edits; the dialog is
        // dismissed before finish so its window is gone when the activity closes.
        builder.setNegativeButton(getString(R.string.text_no), (dialog, btn) -> {
            dialog.dismiss();
            finish();
        });
        // Yes goes through finishWithResult, the same exit as saveParams, so the result carries
        // the same extras either way.
        builder.setPositiveButton(getString(R.string.text_yes), (dialog, btn) -> {
            dialog.dismiss();
            finishWithResult();
        });
        // The prompt is left cancelable, so pressing back while it is open only closes it and
        // keeps the user on this screen with the edits intact.
        builder.show();
    }

    /**
     * Binds the layout by hand, wires listeners, then fills each row from Intent extras. Each
     * required view is looked up in a fixed order and all must exist, or control falls through
     * every nested if to the exception at the end. Only the innermost branch finishes normally,
     * through the return after the toolbar setup.
     */
    @Override
    public final void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        // Inflated with no parent and not attached; the root is later cast to LinearLayout and
        // passed to setContentView, so the layout's root view must be a LinearLayout.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_kp01c1510_param_setting, null, false);
        // id is updated before every lookup, so when one fails it still holds the ID of the view
        // that was not found and the exception message can name it.
        int id = R.id.button_cancel;
        Button buttonCancel = ViewBindings.findChildViewById(root, id);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = ViewBindings.findChildViewById(root, id);
            if (buttonSave != null) {
                id = R.id.layout_adjust_f;
                LinearLayout layoutAdjustF = ViewBindings.findChildViewById(root, id);
                if (layoutAdjustF != null) {
                    id = R.id.layout_correction_temp;
                    LinearLayout layoutCorrectionTemp = ViewBindings.findChildViewById(root, id);
                    if (layoutCorrectionTemp != null) {
                        id = R.id.layout_fan_delay_off;
                        LinearLayout layoutFanDelayOff = ViewBindings.findChildViewById(root, id);
                        if (layoutFanDelayOff != null) {
                            id = R.id.layout_screen_light;
                            LinearLayout layoutScreenLight = ViewBindings.findChildViewById(root, id);
                            if (layoutScreenLight != null) {
                                id = R.id.layout_screen_rest_light;
                                LinearLayout layoutScreenRestLight = ViewBindings.findChildViewById(root, id);
                                if (layoutScreenRestLight != null) {
                                    id = R.id.layout_sleep_time;
                                    LinearLayout layoutSleepTime = ViewBindings.findChildViewById(root, id);
                                    if (layoutSleepTime != null) {
                                        id = R.id.layout_temp_alw;
                                        LinearLayout layoutTempAlw = ViewBindings.findChildViewById(root, id);
                                        if (layoutTempAlw != null) {
                                            id = R.id.layout_temp_min;
                                            LinearLayout layoutTempMin = ViewBindings.findChildViewById(root, id);
                                            if (layoutTempMin != null) {
                                                id = R.id.layout_temp_set_f;
                                                LinearLayout layoutTempSetF = ViewBindings.findChildViewById(root, id);
                                                if (layoutTempSetF != null) {
                                                    id = R.id.layout_time_zone;
                                                    LinearLayout layoutTimeZone = ViewBindings.findChildViewById(root, id);
                                                    if (layoutTimeZone != null) {
                                                        id = R.id.layout_tolerance_f;
                                                        LinearLayout layoutToleranceF = ViewBindings.findChildViewById(root, id);
                                                        if (layoutToleranceF != null) {
                                                            id = R.id.layout_zl_fan_delay_off;
                                                            LinearLayout layoutZlFanDelayOff = ViewBindings.findChildViewById(root, id);
                                                            if (layoutZlFanDelayOff != null) {
                                                                id = R.id.layout_zr_fan_delay_off;
                                                                LinearLayout layoutZrFanDelayOff = ViewBindings.findChildViewById(root, id);
                                                                if (layoutZrFanDelayOff != null) {
                                                                    id = R.id.switch_temp_always_show;
                                                                    SwitchCompat switchTempAlwaysShow = ViewBindings.findChildViewById(root, id);
                                                                    if (switchTempAlwaysShow != null) {
                                                                        id = R.id.text_adjust_f;
                                                                        TextView textAdjustF = ViewBindings.findChildViewById(root, id);
                                                                        if (textAdjustF != null) {
                                                                            id = R.id.text_fan_delay_off;
                                                                            TextView textFanDelayOff = ViewBindings.findChildViewById(root, id);
                                                                            if (textFanDelayOff != null) {
                                                                                id = R.id.text_screen_light;
                                                                                TextView textScreenLight = ViewBindings.findChildViewById(root, id);
                                                                                if (textScreenLight != null) {
                                                                                    id = R.id.text_screen_rest_light;
                                                                                    TextView textScreenRestLight = ViewBindings.findChildViewById(root, id);
                                                                                    if (textScreenRestLight != null) {
                                                                                        id = R.id.text_sleep_timer;
                                                                                        TextView textSleepTimer = ViewBindings.findChildViewById(root, id);
                                                                                        if (textSleepTimer != null) {
                                                                                            id = R.id.text_temp_alw;
                                                                                            TextView textTempAlw = ViewBindings.findChildViewById(root, id);
                                                                                            if (textTempAlw != null) {
                                                                                                id = R.id.text_temp_correction;
                                                                                                TextView textTempCorrection = ViewBindings.findChildViewById(root, id);
                                                                                                if (textTempCorrection != null) {
                                                                                                    id = R.id.text_temp_min;
                                                                                                    TextView textTempMin = ViewBindings.findChildViewById(root, id);
                                                                                                    if (textTempMin != null) {
                                                                                                        id = R.id.text_temp_set_f;
                                                                                                        TextView textTempSetF = ViewBindings.findChildViewById(root, id);
                                                                                                        if (textTempSetF != null) {
                                                                                                            id = R.id.text_time_zone;
                                                                                                            TextView textTimeZone = ViewBindings.findChildViewById(root, id);
                                                                                                            if (textTimeZone != null) {
                                                                                                                id = R.id.text_tolerance_f;
                                                                                                                TextView textToleranceF = ViewBindings.findChildViewById(root, id);
                                                                                                                if (textToleranceF != null) {
                                                                                                                    id = R.id.text_zl_fan_delay_off;
                                                                                                                    TextView textZlFanDelayOff = ViewBindings.findChildViewById(root, id);
                                                                                                                    if (textZlFanDelayOff != null) {
                                                                                                                        id = R.id.text_zr_fan_delay_off;
                                                                                                                        TextView textZrFanDelayOff = ViewBindings.findChildViewById(root, id);
                                                                                                                        if (textZrFanDelayOff != null) {
                                                                                                                            id = R.id.toolbar;
                                                                                                                            MaterialToolbar toolbar = ViewBindings.findChildViewById(root, id);
                                                                                                                            if (toolbar != null) {
                                                                                                                                LinearLayout linearLayout = (LinearLayout) root;
                                                                                                                                // The constructor takes the root followed by the
                                                                                                                                // found views in lookup order; swapping two
                                                                                                                                // arguments of the same type would still compile but
                                                                                                                                // bind the wrong view to a field.
                                                                                                                                DeviceDetailBinding detailBinding = new DeviceDetailBinding(linearLayout, buttonCancel, buttonSave, layoutAdjustF, layoutCorrectionTemp, layoutFanDelayOff, layoutScreenLight, layoutScreenRestLight, layoutSleepTime, layoutTempAlw, layoutTempMin, layoutTempSetF, layoutTimeZone, layoutToleranceF, layoutZlFanDelayOff, layoutZrFanDelayOff, switchTempAlwaysShow, textAdjustF, textFanDelayOff, textScreenLight, textScreenRestLight, textSleepTimer, textTempAlw, textTempCorrection, textTempMin, textTempSetF, textTimeZone, textToleranceF, textZlFanDelayOff, textZrFanDelayOff);
                                                                                                                                this.binding = detailBinding;
                                                                                                                                setContentView(linearLayout);

                                                                                                                                // Every row gets a listener whether or not its extra
                                                                                                                                // is present; rows that stay hidden receive no
                                                                                                                                // clicks. The listeners come from ParamClickListener
                                                                                                                                // and ParamTimeClickListener, each given this
                                                                                                                                // activity and an integer, and the same integer can
                                                                                                                                // appear in both classes on different rows, for
                                                                                                                                // example 2 on imageOne and on buttonOne.
                                                                                                                                binding.layoutGroupDevice.setOnClickListener(new ParamClickListener(this, 0));
                                                                                                                                LinearLayout linearLayoutFive = (LinearLayout) binding.buttonOne;
                                                                                                                                linearLayoutFive.setOnClickListener(new ParamTimeClickListener(this, 2));
                                                                                                                                LinearLayout linearLayoutSix = (LinearLayout) binding.buttonThree;
                                                                                                                                linearLayoutSix.setOnClickListener(new ParamClickListener(this, 4));
                                                                                                                                binding.layoutTemp.setOnClickListener(new ParamTimeClickListener(this, 3));
                                                                                                                                LinearLayout linearLayoutThree = (LinearLayout) binding.buttonAddGroup;
                                                                                                                                linearLayoutThree.setOnClickListener(new ParamClickListener(this, 5));
                                                                                                                                LinearLayout linearLayoutFour = (LinearLayout) binding.buttonConfirmUpdate;
                                                                                                                                linearLayoutFour.setOnClickListener(new ParamTimeClickListener(this, 4));
                                                                                                                                LinearLayout linearLayoutTwo = (LinearLayout) binding.imageThree;
                                                                                                                                linearLayoutTwo.setOnClickListener(new ParamClickListener(this, 6));
                                                                                                                                binding.layoutHumidity.setOnClickListener(new ParamTimeClickListener(this, 5));
                                                                                                                                Button buttonOne = (Button) binding.buttonOff;
                                                                                                                                buttonOne.setOnClickListener(new ParamClickListener(this, 7));
                                                                                                                                Button buttonTwo = (Button) binding.buttonOn;
                                                                                                                                buttonTwo.setOnClickListener(new ParamTimeClickListener(this, 6));
                                                                                                                                SwitchCompat enableSwitch = (SwitchCompat) binding.switchCurvePower;
                                                                                                                                // The checked-change listener is attached before
                                                                                                                                // onCreate sets the switch from temp_always_show, so
                                                                                                                                // that initial setChecked also reaches the listener
                                                                                                                                // whenever it changes the state.
                                                                                                                                enableSwitch.setOnCheckedChangeListener(new FanCheckedChangeListener(this, 2));
                                                                                                                                binding.layoutCurrent.setOnClickListener(new ParamClickListener(this, 1));
                                                                                                                                LinearLayout linearLayoutThreeAlt = (LinearLayout) binding.imageTwo;
                                                                                                                                linearLayoutThreeAlt.setOnClickListener(new ParamTimeClickListener(this, 0));
                                                                                                                                LinearLayout linearLayoutOne = (LinearLayout) binding.imageOne;
                                                                                                                                linearLayoutOne.setOnClickListener(new ParamClickListener(this, 2));
                                                                                                                                LinearLayout linearLayoutFourAlt = (LinearLayout) binding.fourthImage;
                                                                                                                                linearLayoutFourAlt.setOnClickListener(new ParamTimeClickListener(this, 1));
                                                                                                                                LinearLayout linearLayoutContent = (LinearLayout) binding.layoutControl;
                                                                                                                                linearLayoutContent.setOnClickListener(new ParamClickListener(this, 3));

                                                                                                                                // A fresh empty object: values that arrived in the
                                                                                                                                // extras are not copied into it here.
                                                                                                                                paramData = JsonUtils.newObjectNode();

                                                                                                                                Intent intent = getIntent();
                                                                                                                                // getBooleanExtra falls back to false if the value
                                                                                                                                // is not a boolean, so a wrongly typed extra still
                                                                                                                                // shows the switch, unchecked.
                                                                                                                                if (intent.hasExtra("temp_always_show")) {
                                                                                                                                    SwitchCompat switchView = (SwitchCompat) binding.switchCurvePower;
                                                                                                                                    switchView.setVisibility(View.VISIBLE);
                                                                                                                                    boolean isChecked = intent.getBooleanExtra("temp_always_show", false);
                                                                                                                                    switchView.setChecked(isChecked);
                                                                                                                                }

                                                                                                                                // Both zone extras must be present to use the
                                                                                                                                // two-zone rows fourthImage and layoutControl; with
                                                                                                                                // only one of them, the single layoutHumidity row
                                                                                                                                // and fan_delay_shutdown are used instead and the
                                                                                                                                // lone zone value is ignored.
                                                                                                                                if (intent.hasExtra("zl_fan_delay_shutdown") && intent.hasExtra("zr_fan_delay_shutdown")) {
                                                                                                                                    LinearLayout linearLayout1 = (LinearLayout) binding.fourthImage;
                                                                                                                                    linearLayout1.setVisibility(View.VISIBLE);
                                                                                                                                    LinearLayout layoutZl = (LinearLayout) binding.layoutControl;
                                                                                                                                    layoutZl.setVisibility(View.VISIBLE);

                                                                                                                                    // Each holder feeds a map step built directly as
                                                                                                                                    // ObservableMap, the operator that map() creates,
                                                                                                                                    // and the mapped stream is subscribed through the
                                                                                                                                    // AutoDispose converter from bindUntilDestroy, which
                                                                                                                                    // disposes the subscription when that converter's
                                                                                                                                    // scope ends. ParamTextConsumer appears on both
                                                                                                                                    // sides here, as the mapper and as the subscriber.
                                                                                                                                    zlFanDelayShutdown = new ObservableValue(intent.getIntExtra("zl_fan_delay_shutdown", 0));
                                                                                                                                    ObservableMap observableZl = new ObservableMap<>(zlFanDelayShutdown.observe(), new ParamTextConsumer(this, 0));
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(observableZl))
                                                                                                                                        .subscribe(new ParamTextConsumer(this, 0));

                                                                                                                                    zrFanDelayShutdown = new ObservableValue(intent.getIntExtra("zr_fan_delay_shutdown", 0));
                                                                                                                                    ObservableMap observableZr = new ObservableMap<>(zrFanDelayShutdown.observe(), new ParamTextConsumer(this, 1));
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(observableZr))
                                                                                                                                        .subscribe(new ParamTextConsumer(this, 4));
                                                                                                                                } else {
                                                                                                                                    // This path has no hasExtra check: layoutHumidity is
                                                                                                                                    // shown and fan_delay_shutdown read as 0 even when
                                                                                                                                    // that extra is absent or not an int.
                                                                                                                                    binding.layoutHumidity.setVisibility(View.VISIBLE);
                                                                                                                                    fanDelayShutdown = new ObservableValue(intent.getIntExtra("fan_delay_shutdown", 0));
                                                                                                                                    // Subscribed through the converter from
                                                                                                                                    // RxAdapters.autoDispose(this) instead of
                                                                                                                                    // bindUntilDestroy; both are cast to
                                                                                                                                    // AutoDisposeConverter and applied the same way.
                                                                                                                                    ObservableMap observableDelay = new ObservableMap<>(fanDelayShutdown.asObservable(), new ParamTextConsumer(this, 2));
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(observableDelay))
                                                                                                                                        .subscribe(new ParamTextConsumer(this, 5));
                                                                                                                                }

                                                                                                                                // getIntExtra returns its default 0 when the extra
                                                                                                                                // holds another type, so an adj_f sent as a string
                                                                                                                                // still shows the row, with 0.
                                                                                                                                if (intent.hasExtra("adj_f")) {
                                                                                                                                    int adjValue = intent.getIntExtra("adj_f", 0);
                                                                                                                                    binding.layoutCurrent.setVisibility(View.VISIBLE);
                                                                                                                                    adjustF = new ObservableValue(adjValue);
                                                                                                                                    ObservableMap adjustObservable = new ObservableMap<>(adjustF.asObservable(), ThermostatFunctions.tenthsCelsiusFormat);
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(adjustObservable))
                                                                                                                                        .subscribe(new ParamTextConsumer(this, 6));
                                                                                                                                }

                                                                                                                                // Same pattern as adj_f: hasExtra decides both
                                                                                                                                // visibility and holder creation, so toleranceF
                                                                                                                                // stays null when tolr_f is absent.
                                                                                                                                if (intent.hasExtra("tolr_f")) {
                                                                                                                                    int tolerance = intent.getIntExtra("tolr_f", 0);
                                                                                                                                    ((LinearLayout) binding.imageTwo).setVisibility(View.VISIBLE);
                                                                                                                                    toleranceF = new ObservableValue(tolerance);
                                                                                                                                    ObservableMap toleranceObservable = new ObservableMap<>(toleranceF.asObservable(), ThermostatFunctions.tenthsCelsiusFormatAlt);
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(toleranceObservable))
                                                                                                                                        .subscribe(new ParamTextConsumer(this, 7));
                                                                                                                                }

                                                                                                                                // The temp_set_f stream is consumed by
                                                                                                                                // ParamUpdateHandler rather than ParamTextConsumer;
                                                                                                                                // the holder field keeps the extra's key as its
                                                                                                                                // name.
                                                                                                                                if (intent.hasExtra("temp_set_f")) {
                                                                                                                                    int tempSet = intent.getIntExtra("temp_set_f", 0);
                                                                                                                                    ((LinearLayout) binding.imageOne).setVisibility(View.VISIBLE);
                                                                                                                                    temp_set_f = new ObservableValue(tempSet);
                                                                                                                                    ObservableMap tempSetObservable = new ObservableMap<>(temp_set_f.observe(), ValueMapper.CELSIUS_TENTHS_FORMAT);
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(tempSetObservable))
                                                                                                                                        .subscribe(new ParamUpdateHandler(this, 0));
                                                                                                                                }

                                                                                                                                // For bl_on, ParamUpdateHandler serves as the map
                                                                                                                                // function as well as the subscriber, so that class
                                                                                                                                // fills both roles; integer 0 here is the same value
                                                                                                                                // given to the temp_set_f subscriber above.
                                                                                                                                if (intent.hasExtra("bl_on")) {
                                                                                                                                    LinearLayout linearLayout2 = (LinearLayout) binding.layoutTemp;
                                                                                                                                    linearLayout2.setVisibility(View.VISIBLE);
                                                                                                                                    backlightOn = new ObservableValue(intent.getIntExtra("bl_on", 0));
                                                                                                                                    ObservableMap blOnObservable = new ObservableMap<>(backlightOn.asObservable(), new ParamUpdateHandler(this, 0));
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(blOnObservable))
                                                                                                                                        .subscribe(new ParamUpdateHandler(this, 1));
                                                                                                                                }

                                                                                                                                // Mirrors bl_on with buttonAddGroup as the row; the
                                                                                                                                // mapper and subscriber integers are each one higher
                                                                                                                                // than for bl_on.
                                                                                                                                if (intent.hasExtra("bl_off")) {
                                                                                                                                    LinearLayout linearLayout3 = (LinearLayout) binding.buttonAddGroup;
                                                                                                                                    linearLayout3.setVisibility(View.VISIBLE);
                                                                                                                                    backlightOff = new ObservableValue(intent.getIntExtra("bl_off", 0));
                                                                                                                                    ObservableMap blOffObservable = new ObservableMap<>(backlightOff.observe(), new ParamUpdateHandler(this, 1));
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(blOffObservable))
                                                                                                                                        .subscribe(new ParamUpdateHandler(this, 2));
                                                                                                                                }

                                                                                                                                // Creating tempSetMin only here is what lets
                                                                                                                                // finishWithResult use a null check to decide
                                                                                                                                // whether temp_set_min goes into the result.
                                                                                                                                if (intent.hasExtra("temp_set_min")) {
                                                                                                                                    LinearLayout linearLayout4 = (LinearLayout) binding.buttonThree;
                                                                                                                                    linearLayout4.setVisibility(View.VISIBLE);
                                                                                                                                    tempSetMin = new ObservableValue(intent.getIntExtra("temp_set_min", 0));
                                                                                                                                    ObservableMap tempMinObservable = new ObservableMap<>(tempSetMin.asObservable(), ValueMapper.CELSIUS_INT_FORMAT);
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(tempMinObservable))
                                                                                                                                        .subscribe(new ParamUpdateHandler(this, 3));
                                                                                                                                }

                                                                                                                                // bg_cfg arrives as JSON text rather than as an
                                                                                                                                // array extra. Null or empty text skips parsing; a
                                                                                                                                // parse failure is printed and leaves bgCfg null.
                                                                                                                                String bgCfgJson = intent.getStringExtra("bg_cfg");
                                                                                                                                if (!TextUtils.isEmpty(bgCfgJson)) {
                                                                                                                                    try {
                                                                                                                                        bgCfg = (ArrayNode) JsonUtils.readTree(bgCfgJson);
                                                                                                                                    } catch (JsonProcessingException e) {
                                                                                                                                        e.printStackTrace();
                                                                                                                                    }
                                                                                                                                }

                                                                                                                                // Covers absent, empty and unparseable input alike,
                                                                                                                                // so the rest of onCreate and finishWithResult can
                                                                                                                                // index bgCfg without null checks.
                                                                                                                                if (bgCfg == null) {
                                                                                                                                    bgCfg = JsonUtils.newArrayNode();
                                                                                                                                }

                                                                                                                                // Unlike the other rows, both background entries
                                                                                                                                // always get a holder and a subscribed display, with
                                                                                                                                // no extra check, matching finishWithResult, which
                                                                                                                                // writes them back unconditionally.
                                                                                                                                Integer bgVal0 = IntentExtras.intAt(bgCfg, 0, 0);
                                                                                                                                backgroundCfg0 = new ObservableValue(bgVal0);
                                                                                                                                ObservableMap bgObservable0 = new ObservableMap<>(backgroundCfg0.observe(), ValueMapper.CELSIUS_SPACED_FORMAT);
                                                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(bgObservable0))
                                                                                                                                    .subscribe(new ParamUpdateHandler(this, 4));

                                                                                                                                // Entry 1 pairs
                                                                                                                                // ThermostatFunctions.celsiusIntFormatSecond with
                                                                                                                                // ParamTextConsumer, while entry 0 uses
                                                                                                                                // ValueMapper.CELSIUS_SPACED_FORMAT with
                                                                                                                                // ParamUpdateHandler, so the two entries are
                                                                                                                                // displayed through different classes.
                                                                                                                                Integer bgVal1 = IntentExtras.intAt(bgCfg, 1, 0);
                                                                                                                                backgroundCfg1 = new ObservableValue(bgVal1);
                                                                                                                                ObservableMap bgObservable1 = new ObservableMap<>(backgroundCfg1.observe(), ThermostatFunctions.celsiusIntFormatSecond);
                                                                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(bgObservable1))
                                                                                                                                    .subscribe(new ParamTextConsumer(this, 1));

                                                                                                                                // The sleep_timer row is buttonConfirmUpdate,
                                                                                                                                // formatted with
                                                                                                                                // ThermostatFunctions.timeRangeFormat; sleepTimer
                                                                                                                                // stays null without the extra.
                                                                                                                                if (intent.hasExtra("sleep_timer")) {
                                                                                                                                    LinearLayout linearLayout5 = (LinearLayout) binding.buttonConfirmUpdate;
                                                                                                                                    linearLayout5.setVisibility(View.VISIBLE);
                                                                                                                                    sleepTimer = new ObservableValue(intent.getIntExtra("sleep_timer", 0));
                                                                                                                                    ObservableMap sleepObservable = new ObservableMap<>(sleepTimer.asObservable(), ThermostatFunctions.timeRangeFormat);
                                                                                                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) this.bindUntilDestroy()).apply(sleepObservable))
                                                                                                                                        .subscribe(new ParamTextConsumer(this, 2));
                                                                                                                                }

                                                                                                                                // Without a device extra no request is made, so none
                                                                                                                                // of the handlers below run. With one, details are
                                                                                                                                // requested for a one-element array holding its
                                                                                                                                // deviceId.
                                                                                                                                Device device = (Device) intent.getParcelableExtra("device");
                                                                                                                                if (device != null) {
                                                                                                                                    Maybe deviceRequest = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
                                                                                                                                    ParamUpdateHandler requestHandler = new ParamUpdateHandler(this, 5);
                                                                                                                                    // requireNonNull makes a null return from
                                                                                                                                    // getDeviceDetails fail here with
                                                                                                                                    // NullPointerException instead of inside the
                                                                                                                                    // operators built around it.
                                                                                                                                    Objects.requireNonNull(deviceRequest);
                                                                                                                                    Consumer action = Functions.emptyConsumer();
                                                                                                                                    // MaybePeek is built directly; its arguments are, in
                                                                                                                                    // order, the onSubscribe, onSuccess, onError,
                                                                                                                                    // onComplete, after-terminate and dispose callbacks,
                                                                                                                                    // so ParamUpdateHandler 5 runs when the subscription
                                                                                                                                    // starts and the rest do nothing.
                                                                                                                                    Maybe mapOp = new MaybePeek<>(deviceRequest, requestHandler, action, action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                                                                                                                                    // MaybeDoFinally runs ParamUpdateHandler 2 once
                                                                                                                                    // however the request ends: success, error, empty
                                                                                                                                    // completion or disposal by AutoDispose. The final
                                                                                                                                    // subscribe passes ParamUpdateHandler 6 for success
                                                                                                                                    // and ParamTextConsumer 3 for errors; an empty Maybe
                                                                                                                                    // calls neither, but the finally action still runs.
                                                                                                                                    MaybeDoFinally tzObservable = new MaybeDoFinally<>(mapOp, new ParamUpdateHandler(this, 2));
                                                                                                                                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(tzObservable))
                                                                                                                                        .subscribe(new ParamUpdateHandler(this, 6), new ParamTextConsumer(this, 3));
                                                                                                                                }

                                                                                                                                // Removes the toolbar's navigation icon, so the
                                                                                                                                // screen shows no up arrow and the system back goes
                                                                                                                                // through onBackPressed. The return that follows
                                                                                                                                // skips the exception below.
                                                                                                                                getToolbar().setNavigationIcon(null);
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
        // Reached only when a lookup returned null; id then holds that view's ID, for example
        // R.id.layout_sleep_time if that view is absent from the layout, and getResourceName turns
        // it into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
