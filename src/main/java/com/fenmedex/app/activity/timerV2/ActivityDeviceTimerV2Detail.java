/*
 * Builds the editing screen for one stored device timer. It checks the inflated layout, then reads
 * the timer's index, temperature bounds and JSON record from the launching intent. It seeds one
 * ObservableValue per setting: time, week, power, mode, temperature, fan and swing. Each value is
 * observed through a mapping step and a subscriber, and every stream passes through the
 * AutoDispose converter from bindUntilDestroy. Rows for mode, temperature, fan and swing are made
 * visible only when the controller reports options for them or the intent carries usable bounds,
 * and power is combined with mode so that rows can react to both together.
 */
package com.fenmedex.app.activity.timerV2;

import androidx.viewbinding.ViewBindings;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import binding.ActivityDeviceTimerV2DetailBinding;
import app.chart.SwitchCallback;
import app.util.ContentUtils;
import app.device.type.DeviceTypeRegistry;
import app.rx.functions.StepFunction;
import app.callback.ValueMapper;
import app.device.options.DeviceOptionProvider;
import state.ObservableValue;
import app.timer.listener.TimerDetailBinder;
import app.timer.listener.TimerDetailClickListener;
import app.timer.listener.TimerDetailConsumer;
import app.timer.listener.TimerDetailClickListener2;
import app.timer.listener.TimerSelectionFilter;
import app.timer.listener.TimerSelectionMatcher;
import app.timer.listener.WorkModeOption;
import app.json.JsonUtils;
import app.json.ViewUtils;


import java.util.Optional;


import java.util.List;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.core.Observable;


/**
 * Extends AbstractDeviceActivity, whose device field supplies both the type code used to pick the
 * controller factory and the instance handed to it in onCreate.
 */
public class ActivityDeviceTimerV2Detail extends AbstractDeviceActivity {
    /**
     * Created in onCreate after setContentView and queried there for mode, temperature and preset
     * option lists, so it must be set before any of those lookups run.
     */
    public DeviceOptionProvider presenter;
    public ActivityDeviceTimerV2DetailBinding binding;
    /**
     * Position of the timer being edited, read from the "index" extra; it stays -1 when the extra
     * is absent.
     */
    public int timerIndex = -1;
    /**
     * The bounds come from the "temp_min" and "temp_max" extras and are -1 when absent; the
     * temperature row is shown only when both are above zero.
     */
    public int tempMin;
    public int tempMax;
    /**
     * Taken from the record's "enable" field; false when the field is missing or the data could
     * not be parsed.
     */
    public boolean enabled;
    /**
     * Seeded from the record's "week" field, 0 when absent.
     */
    public ObservableValue<Integer> weekSubject;
    /**
     * Holds power code 0, 1 or 2 as derived in onCreate; the same codes select the label in
     * powerText.
     */
    public ObservableValue<Integer> powerSubject;
    /**
     * Always assigned in onCreate, even when the controller offers no modes, because the power and
     * mode streams are combined unconditionally; in that case it holds an empty Optional.
     */
    public ObservableValue<Optional<WorkModeOption>> modeOption;
    /**
     * Assigned only when the temperature row is shown; otherwise it stays null, so any reader must
     * check it first.
     */
    public ObservableValue<Optional<String>> tempStringSubject;
    /**
     * Assigned only when the controller returns temperature options, and null otherwise.
     */
    public ObservableValue<Optional> fanOption;
    /**
     * Assigned only when the controller returns preset options, and null otherwise.
     */
    public ObservableValue<Optional> swingOption;

    /**
     * Seeded from the record's "t" field through ContentUtils.getIntValue, with 0 passed as the
     * fallback argument.
     */
    public ObservableValue<Integer> timeSubject;

    public static final int DEFAULT_STATE = 0;

    /**
     * On API 23 and later, content is drawn behind a transparent status bar with the
     * light-status-bar flag so its icons are dark. Older versions lack that flag and use a
     * half-transparent colour resource instead. setSystemUiVisibility replaces the whole flag set,
     * so any flags set earlier on the decor view are cleared.
     */
    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar apply the system window insets, so its content is padded clear of the
        // status bar it sits under.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Maps a power code to its label. 0 gives the close text, and 1 gives the open text followed
     * by the restore-last-configuration text in parentheses. Any other value, including 2 and
     * negatives, falls through to the plain open text.
     */
    public final String powerText(int power) {
        if (power == 0) {
            return getString(R.string.text_close_power);
        } else if (power == 1) {
            return String.format("%s(%s)",
                    getString(R.string.text_open_power),
                    getString(R.string.text_restore_last_configuration));
        }
        return getString(R.string.text_open_power);
    }

    /**
     * Prepares a NumberPicker with range 0..max, a starting value and a display formatter. The
     * range is set before the value so the value is checked against the new bounds. Blocking
     * descendant focus keeps the picker's inner text field from taking focus, so values are chosen
     * by scrolling rather than typed.
     */
    public final void configurePicker(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }
    /**
     * Sets the enabled flag on the group itself only; its children are not enabled or disabled.
     * Every direct child that is a TextView, Button included since it extends TextView, fades to
     * 0.2 alpha when disabled and returns to full opacity when enabled. Grandchildren and non-text
     * views are left untouched.
     */
    public final void setGroupEnabled(ViewGroup group, boolean enabled) {
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                child.setAlpha(enabled ? 1.0f : 0.2f);
            }
        }
    }

    /**
     * Runs setup in a fixed order: view checks, binding, controller, listeners, intent data, then
     * one stream per setting. The view lookups are nested, so the first null stops the chain and
     * leaves missingId naming that view. Control then drops through to the exception at the end;
     * only the fully successful path returns early.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent and not attached; setContentView attaches it later, once every
        // required child has been found.
        View root = LayoutInflater.from(this).inflate(R.layout.activity_device_timer_v2_detail, null, false);
        // Each required view is looked up in turn; the id of the first missing one is reported below
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(root, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(root, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_fan;
                ConstraintLayout layoutFan = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    ConstraintLayout layoutMode = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        ConstraintLayout layoutPower = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_swing;
                            ConstraintLayout layoutSwing = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_swing);
                            if (layoutSwing != null) {
                                missingId = R.id.layout_temp;
                                ConstraintLayout layoutTemp = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_temp);
                                if (layoutTemp != null) {
                                    missingId = R.id.layout_time;
                                    ConstraintLayout layoutTime = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_time);
                                    if (layoutTime != null) {
                                        missingId = R.id.layout_week;
                                        ConstraintLayout layoutWeek = (ConstraintLayout) ViewBindings.findChildViewById(root, R.id.layout_week);
                                        if (layoutWeek != null) {
                                            missingId = R.id.text_fan;
                                            TextView textFan = (TextView) ViewBindings.findChildViewById(root, R.id.text_fan);
                                            if (textFan != null) {
                                                missingId = R.id.text_mode;
                                                TextView textMode = (TextView) ViewBindings.findChildViewById(root, R.id.text_mode);
                                                if (textMode != null) {
                                                    missingId = R.id.text_power;
                                                    TextView textPower = (TextView) ViewBindings.findChildViewById(root, R.id.text_power);
                                                    if (textPower != null) {
                                                        missingId = R.id.text_swing;
                                                        TextView textSwing = (TextView) ViewBindings.findChildViewById(root, R.id.text_swing);
                                                        if (textSwing != null) {
                                                            missingId = R.id.text_temp;
                                                            TextView textTemp = (TextView) ViewBindings.findChildViewById(root, R.id.text_temp);
                                                            if (textTemp != null) {
                                                                missingId = R.id.text_time;
                                                                TextView textTime = (TextView) ViewBindings.findChildViewById(root, R.id.text_time);
                                                                if (textTime != null) {
                                                                    missingId = R.id.text_week;
                                                                    TextView textWeek = (TextView) ViewBindings.findChildViewById(root, R.id.text_week);
                                                                    if (textWeek != null) {
                                                                        missingId = R.id.toolbar;
                                                                        // The toolbar is only checked for presence and is
                                                                        // not passed to the binding; later code reaches it
                                                                        // through getToolbar.
                                                                        if ((MaterialToolbar) ViewBindings.findChildViewById(root, R.id.toolbar) != null) {
                                                                            // The layout root must be a LinearLayout, as the
                                                                            // binding constructor expects; any other root type
                                                                            // fails this cast.
                                                                            LinearLayout rootLayout = (LinearLayout) root;
                                                                            this.binding = new ActivityDeviceTimerV2DetailBinding(rootLayout,
                                                                                    buttonCancel, buttonSave, layoutFan, layoutMode, layoutPower,
                                                                                    layoutSwing, layoutTemp, layoutTime, layoutWeek, textFan,
                                                                                    textMode, textPower, textSwing, textTemp, textTime, textWeek);
                                                                            // The checked views become the activity's content
                                                                            // here; everything after this works through the
                                                                            // binding rather than the raw inflated root.
                                                                            setContentView(rootLayout);
                                                                            // The factory is chosen by the device's type code
                                                                            // and is given the same device to build the
                                                                            // controller.
                                                                            this.presenter = DeviceTypeRegistry.forCode(this.device.type).createController(this.device);
                                                                            ((Button) this.binding.buttonCancel).setOnClickListener(new TimerDetailClickListener2(this, 0));
                                                                            ((Button) this.binding.buttonSave).setOnClickListener(new TimerDetailClickListener(this, 0));
                                                                            ((ConstraintLayout) this.binding.layoutTime).setOnClickListener(new TimerDetailClickListener2(this, 1));
                                                                            ((ConstraintLayout) this.binding.layoutWeek).setOnClickListener(new TimerDetailClickListener(this, 1));
                                                                            ((ConstraintLayout) this.binding.layoutPower).setOnClickListener(new TimerDetailClickListener2(this, 2));
                                                                            ((ConstraintLayout) this.binding.layoutMode).setOnClickListener(new TimerDetailClickListener(this, 2));
                                                                            ((ConstraintLayout) this.binding.layoutTemp).setOnClickListener(new TimerDetailClickListener2(this, 3));
                                                                            // Each of the two listener classes receives this
                                                                            // activity and an integer tag. Cancel, time, power,
                                                                            // temp and swing use one class with tags 0 to 4,
                                                                            // while save, week, mode and fan use the other with
                                                                            // tags 0 to 3.
                                                                            this.binding.layoutFan.setOnClickListener(new TimerDetailClickListener(this, 3));
                                                                            ((ConstraintLayout) this.binding.layoutSwing).setOnClickListener(new TimerDetailClickListener2(this, 4));
                                                                            Intent intent = getIntent();
                                                                            // Missing extras fall back to -1; for the bounds,
                                                                            // this keeps the temperature row hidden.
                                                                            this.timerIndex = intent.getIntExtra("index", -1);
                                                                            this.tempMin = intent.getIntExtra("temp_min", -1);
                                                                            this.tempMax = intent.getIntExtra("temp_max", -1);
                                                                            JsonNode jsonData;
                                                                            try {
                                                                                // A missing or empty "data" extra and a parse
                                                                                // failure both leave a null JSON node. Every later
                                                                                // path lookup then finds nothing and returns its
                                                                                // default.
                                                                                jsonData = !TextUtils.isEmpty(intent.getStringExtra("data")) ? JsonUtils.readTree(intent.getStringExtra("data")) : JsonUtils.nullNode();
                                                                            } catch (JsonProcessingException e) {
                                                                                // The parse error is only printed; the screen still
                                                                                // opens, with default values for every setting.
                                                                                e.printStackTrace();
                                                                                jsonData = JsonUtils.nullNode();
                                                                            }
                                                                            this.enabled = jsonData.path("enable").asBoolean(false);
                                                                            Integer integer = ContentUtils.getIntValue(jsonData, "t", 0);
                                                                            this.timeSubject = new ObservableValue<>(integer);
                                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(this.timeSubject.observe(), StepFunction.ACTION_18))).subscribe(new TimerDetailBinder(this, 3));
                                                                            Integer integer2 = jsonData.path("week").asInt(0);
                                                                            this.weekSubject = new ObservableValue<>(integer2);
                                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(this.weekSubject.observe(), ValueMapper.MAPPER_19))).subscribe(new TimerDetailConsumer(this, 4));
                                                                            // 0: power off, 1: power on restoring the last configuration, 2: power on with the stored settings
                                                                            Integer integer3 = jsonData.path("k_close").asBoolean(true) ? 0 : (jsonData.size() > 4 ? 2 : 1);
                                                                            // Worked example of the code above:
                                                                            // {"enable":true,"t":480,"week":31,"k_close":false}
                                                                            // has four fields, so power is 1. Adding a "mode"
                                                                            // field makes five, and power becomes 2. A record
                                                                            // without "k_close" reads as true and gives 0.
                                                                            // size() counts every top-level field, so any extra
                                                                            // key pushes the value to 2. Power is then mapped
                                                                            // through TimerDetailBinder tag 2 and consumed by
                                                                            // TimerDetailConsumer tag 5.
                                                                            this.powerSubject = new ObservableValue<>(integer3);
                                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(this.powerSubject.observe(), new TimerDetailBinder(this, 2)))).subscribe(new TimerDetailConsumer(this, 5));
                                                                            // -1 is the fallback when the record has no "mode",
                                                                            // and that is the value handed to the filter in that
                                                                            // case.
                                                                            int modeValue = jsonData.path("mode").asInt(-1);
                                                                            // The controller's mode list is optional; an absent
                                                                            // Optional is turned into an empty list below, so
                                                                            // the search finds nothing and the selection starts
                                                                            // empty.
                                                                            Optional modeOptions = this.presenter.getModeOptions(this);
                                                                            // findFirst keeps only the first entry accepted by
                                                                            // TimerSelectionFilter with tag 2, so later
                                                                            // duplicates are never chosen.
                                                                            Optional<WorkModeOption> option = ((List) ContentUtils.orElseEmptyList(modeOptions)).stream()
                                                                                    .filter(new TimerSelectionFilter(modeValue, 2)).findFirst();
                                                                            this.modeOption = new ObservableValue<>(option);
                                                                            // The row is made visible (0 is View.VISIBLE) and
                                                                            // its display subscription is attached only when a
                                                                            // mode list exists. Otherwise the row keeps its
                                                                            // layout-defined visibility, while modeOption still
                                                                            // feeds the combined streams below.
                                                                            if (modeOptions.isPresent()) {
                                                                                ((ConstraintLayout) this.binding.layoutMode).setVisibility(0);
                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(this.modeOption.observe(), StepFunction.ACTION_21))).subscribe(new TimerDetailBinder(this, 4));
                                                                            }
                                                                            // Both bounds must be positive; the -1 defaults for
                                                                            // missing extras, and any zero, skip the row and
                                                                            // leave tempStringSubject null.
                                                                            if (this.tempMin > 0 && this.tempMax > 0) {
                                                                                ((ConstraintLayout) this.binding.layoutTemp).setVisibility(0);
                                                                                // Reads "temp_s" if that key exists, otherwise
                                                                                // "temp", otherwise an empty string, and stores
                                                                                // empty text as an empty Optional. A present but
                                                                                // empty "temp_s" does not fall back to "temp":
                                                                                // {"temp_s":"","temp":"26"} gives an empty Optional,
                                                                                // while {"temp":"26"} gives Optional.of("26").
                                                                                ObservableValue<Optional<String>> observableValue = new ObservableValue<>(TextUtils.isEmpty(jsonData.has("temp_s") ? jsonData.path("temp_s").asText("") : jsonData.has("temp") ? jsonData.path("temp").asText("") : "") ? Optional.empty() : Optional.of(jsonData.has("temp_s") ? jsonData.path("temp_s").asText("") : jsonData.has("temp") ? jsonData.path("temp").asText("") : ""));
                                                                                this.tempStringSubject = observableValue;
                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(observableValue.observe(), StepFunction.ACTION_22))).subscribe(new TimerDetailBinder(this, 0));
                                                                            }
                                                                            // The options are requested for the mode found
                                                                            // above, or for null when none matched; the fan row
                                                                            // below is built from this list.
                                                                            Optional temperatureOptions = this.presenter.getTemperatureOptions(this, (WorkModeOption) option.orElse(null));
                                                                            if (temperatureOptions.isPresent()) {
                                                                                this.binding.layoutFan.setVisibility(0);
                                                                                List fanList = (List) temperatureOptions.get();
                                                                                // The stored "fan" value, -1 when absent, is matched
                                                                                // against that list with TimerSelectionMatcher tag
                                                                                // 2; no match leaves an empty selection.
                                                                                int fanValue = jsonData.path("fan").asInt(-1);
                                                                                ObservableValue<Optional> observableValue2 = new ObservableValue<>(fanList.stream().filter(new TimerSelectionMatcher(fanValue, 2)).findFirst());
                                                                                this.fanOption = observableValue2;
                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(observableValue2.observe(), ValueMapper.MAPPER_18))).subscribe(new TimerDetailConsumer(this, 0));
                                                                            }
                                                                            DeviceOptionProvider provider = this.presenter;
                                                                            WorkModeOption selectedMode = (WorkModeOption) option.orElse(null);
                                                                            // Preset options are requested without a mode; when
                                                                            // present, they drive the swing row.
                                                                            Optional presetOptions = provider.getPresetOptions(this);
                                                                            if (presetOptions.isPresent()) {
                                                                                ((ConstraintLayout) this.binding.layoutSwing).setVisibility(0);
                                                                                List swingList = (List) presetOptions.get();
                                                                                // The swing selection is looked up from the "bf"
                                                                                // field, -1 when absent, using TimerSelectionFilter
                                                                                // with tag 1, again keeping only the first match.
                                                                                int swingValue = jsonData.path("bf").asInt(-1);
                                                                                this.swingOption = new ObservableValue<>(swingList.stream().filter(new TimerSelectionFilter(swingValue, 1)).findFirst());
                                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(this.swingOption.observe(), StepFunction.ACTION_19))).subscribe(new TimerDetailBinder(this, 1));
                                                                            }
                                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(this.powerSubject.observe(), StepFunction.ACTION_20))).subscribe(new TimerDetailBinder(this, 2));
                                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(this.powerSubject.observe(), this.modeOption.observe(), new SwitchCallback(this, 16)))).subscribe(new TimerDetailConsumer(this, 1));
                                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(this.powerSubject.observe(), this.modeOption.observe(), new TimerDetailBinder(this, 0)))).subscribe(new TimerDetailConsumer(this, 2));
                                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(this.powerSubject.observe(), this.modeOption.observe(), new TimerDetailBinder(this, 1)))).subscribe(new TimerDetailConsumer(this, 3));
                                                                            // Before this line, power is also mapped with
                                                                            // StepFunction.ACTION_20 into TimerDetailBinder tag
                                                                            // 2. Power and mode are joined three times with
                                                                            // combineLatest, which emits only after each has
                                                                            // produced a value and then again whenever either
                                                                            // changes. Clearing the navigation icon leaves the
                                                                            // toolbar with no navigation button.
                                                                            getToolbar().setNavigationIcon(null);
                                                                            // This return is the only exit from the success
                                                                            // path; falling out of any nested check reaches the
                                                                            // exception below.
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
        // getResourceName yields the full package:type/name form of the first view not found, so
        // the message names the exact layout entry.
        String message = "Missing required view with ID: ".concat(root.getResources().getResourceName(missingId));
        // Thrown from onCreate, so a layout missing any required view stops the activity from
        // opening.
        throw new NullPointerException(message);
    }

    /** The power picker label that ValueChangeHandler 2 shows (= powerText). */
    public final String getTimerValueText(int value) {
        // Delegates unchanged, so any code other than 0 or 1 gets the plain open label.
        return powerText(value);
    }
}
