/*
 * Backs a screen that shows and edits one infrared air-conditioner timer entry, which arrives as
 * JSON in the launching intent along with an entry index and optional brand and model strings.
 * onCreate inflates the layout, checks each required child view and then calls setupContent.
 * setupContent attaches click listeners, parses the timer JSON into ObservableValue fields and
 * subscribes handlers to them through a lifecycle-bound AutoDispose converter. Helper methods turn
 * the feature flags stored in deviceInfo under a path name into fan-speed, swing and temperature
 * choices. A model lookup is started only when both brand and model are given.
 */
package com.fenmedex.app.device.infrared.ac;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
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
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.api.IrApi;

import app.device.callback.TimerDetailActionHandler;
import app.device.callback.TimerDetailClickListener;
import app.device.callback.TimerDetailFieldHandler;
import app.device.callback.TimerDetailSaveClickListener;
import app.device.callback.ValueMapper;

import app.util.ContentUtils;

import app.device.listener2.ValueConverter;

import databinding.ActivityDeviceInfraredAcTimerDetailBinding;




import state.ObservableValue;


import app.json.JsonUtils;
import app.json.ViewUtils;

import androidx.viewbinding.ViewBindings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * Keeps the timer's editable values (time, week, power, mode, temperature, fan, bf) separate from
 * the option lists that depend on the device model; all of them are created in setupContent.
 */
public class ActivityDeviceInfraredACTimerDetail extends BaseActivity {

    /**
     * Serves as the fallback for a missing time or week and also as the power code for off, so
     * changing it affects both.
     */
    public static final int DEFAULT_VALUE = 0;

    public ActivityDeviceInfraredAcTimerDetailBinding binding;
    /**
     * Position of the timer entry being edited, read from the "index" extra; stays -1 when the
     * extra is absent.
     */
    public int index = -1;

    /**
     * Each state starts from the parsed timer JSON in setupContent; until setupContent runs, these
     * fields are null.
     */
    public ObservableValue timeState;
    public ObservableValue weekState;
    public ObservableValue powerState;
    public ObservableValue modeState;
    public ObservableValue tempState;
    public ObservableValue fanState;
    public ObservableValue filterModeState;

    /**
     * Option lists start as empty lists in setupContent and are each combined with powerState, so
     * their handlers receive a new pair whenever either side changes.
     */
    public ObservableValue fanOptions;
    public ObservableValue modeOptions;
    public ObservableValue swingOptions;

    /**
     * Starts as an empty object, so the build helpers return empty lists until it is replaced;
     * lookups go through a path name and then its "features" object.
     */
    public JsonNode deviceInfo = JsonUtils.emptyObject();
    /**
     * Taken from the "enable" flag of the timer JSON; false when the flag is absent or the JSON
     * cannot be parsed.
     */
    public boolean enabled;

    /**
     * Searched by indexOfValue; each map is read for an Integer stored under "value".
     */
    public ArrayList<HashMap<String, Object>> valueMaps = new ArrayList<>();

    @Override
    public final void onToolbarReady() {
        // On API 23 and later the status bar becomes transparent with dark icons; older releases
        // get a translucent color instead because the light-status-bar flag is not available
        // there. setSystemUiVisibility replaces any flags already set with this single one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Makes the toolbar take the status-bar inset as padding, since the bar above it is
        // transparent or translucent.
        getToolbar().setFitsSystemWindows(true);
    }

    public final int findModeIndex(int value) {
        // Uses the same lookup as indexOfValue, so an unknown mode value also resolves to position
        // 0.
        return indexOfValue(value);
    }

    // fanOptions holds the temperature list (the temperature picker reads its bounds from it).
    public final ArrayList<Integer> buildFanOptions(String pathName) {
        return buildTemperatures(pathName);
    }

    public final int indexOfValue(int value) {
        // Linear scan for the first entry whose "value" equals the argument. A miss and an empty
        // list both return 0, so callers cannot tell a miss from a match on the first entry; for
        // example, values [26, 18] give 1 for 18 and 0 for 20.
        for (int i = 0; i < valueMaps.size(); i++) {
            if (value == (Integer) valueMaps.get(i).get("value")) {
                return i;
            }
        }
        return 0;
    }

    //取title
    public final String powerLabel(int index) {
        // Index 0 is power off, 1 is power on with the restore-last-configuration suffix, and any
        // other index, negatives included, is plain power on. These match the power codes derived
        // from the timer JSON in setupContent.
        if (index == 0) {
            return getString(R.string.text_close_power);
        } else if (index == 1) {
            return String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));
        } else {
            return getString(R.string.text_open_power);
        }
    }

    //设置风速选项
    public final ArrayList<Pair<String, Integer>> buildFanSpeeds(String pathName) {
        ArrayList<Pair<String, Integer>> speeds = new ArrayList<>();

        // An unknown pathName or an absent features object makes every flag below read as false,
        // which gives an empty list.
        JsonNode infoNode = deviceInfo.path(pathName);
        if (infoNode == null) {
            return speeds;
        }

        JsonNode featureNode = infoNode.path("features");
        if (featureNode == null) {
            return speeds;
        }

        // Speeds are appended in the fixed order auto, low, medium, high with codes 0, 1, 3, 5.
        // For example, features with only fan_speed_low and fan_speed_high give [(low, 1), (high,
        // 5)], so a list position differs from its code whenever a speed is missing.
        if (featureNode.path("fan_speed_auto").asBoolean(false)) {
            speeds.add(Pair.create(getString(R.string.text_auto_wind), 0));
        }

        if (featureNode.path("fan_speed_low").asBoolean(false)) {
            speeds.add(Pair.create(getString(R.string.low_speed), 1));
        }

        if (featureNode.path("fan_speed_medium").asBoolean(false)) {
            speeds.add(Pair.create(getString(R.string.intermediate_speed), 3));
        }

        if (featureNode.path("fan_speed_high").asBoolean(false)) {
            speeds.add(Pair.create(getString(R.string.text_high_speed), 5));
        }

        return speeds;
    }

    //设置扫风选项
    public final ArrayList<Pair<String, Integer>> buildSwingOptions(String pathName) {
        ArrayList<Pair<String, Integer>> options = new ArrayList<>();

        JsonNode infoNode = deviceInfo.path(pathName);
        if (infoNode == null) {
            return options;
        }

        JsonNode featureNode = infoNode.path("features");
        if (featureNode == null) {
            return options;
        }

        // The codes are always 1 for up-down and 2 for left-right, whichever of the two are
        // supported.
        boolean support_ud = featureNode.path("up_down_swing").asBoolean(false);
        boolean support_lr = featureNode.path("left_right_swing").asBoolean(false);
        if (support_ud) {
            options.add(Pair.create(getString(R.string.text_up_and_down), 1));
        }

        if (support_lr) {
            options.add(Pair.create(getString(R.string.text_left_and_right), 2));
        }

        // The off choice, code 0, is put at the front only when at least one direction exists, so
        // the result is either empty or starts with off. With both flags set it is [off 0, up-down
        // 1, left-right 2].
        if (options.size() > 0) {
            options.add(0, Pair.create(getString(R.string.text_close), 0));
        }

        return options;
    }

    //获取工作温度范围
    public final ArrayList<Integer> buildTemperatures(String pathName) {
        ArrayList<Integer> temps = new ArrayList<>();

        JsonNode infoNode = deviceInfo.path(pathName);
        if (infoNode == null) {
            return temps;
        }

        JsonNode featureNode = infoNode.path("features");
        if (featureNode == null) {
            return temps;
        }

        // Missing bounds read as 0, and a zero minimum or a minimum above the maximum gives an
        // empty list.
        int min_temp = featureNode.path("min_temperature").asInt(0);
        int max_temp = featureNode.path("max_temperature").asInt(0);
        if (min_temp > max_temp || min_temp == 0) {
            return temps;
        }

        // Inclusive range in steps of one: min 16 and max 30 give 15 entries, 16 through 30, and
        // equal bounds give a single entry.
        for (int t = min_temp; t <= max_temp; t++) {
            temps.add(t);
        }

        return temps;
    }

    //更改选择框样式
    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter cb) {
        // The bounds are set before the value so that the value is applied against the new range,
        // since NumberPicker keeps its value within min and max.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(cb);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so the
        // value is changed by scrolling rather than by typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.styleNumberPicker(picker);
    }

    //设置组内item的enable以及alpha
    public final void setGroupEnabled(ViewGroup group, boolean enabled) {
        // Only the group itself is enabled or disabled; children keep their own enabled state.
        // Only TextView children, Buttons included because Button extends TextView, are dimmed to
        // 0.2 alpha or restored to full.
        group.setEnabled(enabled);
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView) {
                child.setAlpha(enabled ? 1.f : 0.2f);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent; the root is cast to LinearLayout further down, so the
        // layout's root must be one.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_ac_timer_detail, null, false);

        // 逐个查找必需的子view，缺失时抛出异常
        int missingId = R.id.button_cancel;
        // missingId is set to each id just before its lookup, so when a lookup returns null the
        // exception names the first missing view in this order.
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_fan;
                ConstraintLayout layoutFan = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    ConstraintLayout layoutMode = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        ConstraintLayout layoutPower = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_swing;
                            ConstraintLayout layoutSwing = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_swing);
                            if (layoutSwing != null) {
                                missingId = R.id.layout_temp;
                                ConstraintLayout layoutTemp = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_temp);
                                if (layoutTemp != null) {
                                    missingId = R.id.layout_time;
                                    ConstraintLayout layoutTime = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_time);
                                    if (layoutTime != null) {
                                        missingId = R.id.layout_week;
                                        ConstraintLayout layoutWeek = (ConstraintLayout) ViewBindings.findChildViewById(view, R.id.layout_week);
                                        if (layoutWeek != null) {
                                            missingId = R.id.text_fan;
                                            TextView textFan = (TextView) ViewBindings.findChildViewById(view, R.id.text_fan);
                                            if (textFan != null) {
                                                missingId = R.id.text_mode;
                                                TextView textMode = (TextView) ViewBindings.findChildViewById(view, R.id.text_mode);
                                                if (textMode != null) {
                                                    missingId = R.id.text_power;
                                                    TextView textPower = (TextView) ViewBindings.findChildViewById(view, R.id.text_power);
                                                    if (textPower != null) {
                                                        missingId = R.id.text_swing;
                                                        TextView textSwing = (TextView) ViewBindings.findChildViewById(view, R.id.text_swing);
                                                        if (textSwing != null) {
                                                            missingId = R.id.text_temp;
                                                            TextView textTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_temp);
                                                            if (textTemp != null) {
                                                                missingId = R.id.text_time;
                                                                TextView textTime = (TextView) ViewBindings.findChildViewById(view, R.id.text_time);
                                                                if (textTime != null) {
                                                                    missingId = R.id.text_week;
                                                                    TextView textWeek = (TextView) ViewBindings.findChildViewById(view, R.id.text_week);
                                                                    if (textWeek != null) {
                                                                        missingId = R.id.toolbar;
                                                                        // The toolbar is only checked for presence; it is
                                                                        // not passed to the binding.
                                                                        if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                                                            LinearLayout root = (LinearLayout) view;
                                                                            binding = new ActivityDeviceInfraredAcTimerDetailBinding(root, buttonCancel, buttonSave,
                                                                                    layoutFan, layoutMode, layoutPower, layoutSwing, layoutTemp, layoutTime, layoutWeek,
                                                                                    textFan, textMode, textPower, textSwing, textTemp, textTime, textWeek);
                                                                            // setupContent runs only after binding is assigned
                                                                            // and the content view is set, because its first
                                                                            // steps read views through binding.
                                                                            setContentView(root);
                                                                            setupContent();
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
        // Reached only when a lookup returned null; getResourceName supplies the full resource
        // name of missingId for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    private void setupContent() {
        // Each listener gets this activity plus an index. The two listener classes reuse indices 0
        // to 3 for different views, so index 2 means power on one class and mode on the other;
        // swing uses index 4 of the first class only.
        binding.buttonCancel.setOnClickListener(new TimerDetailClickListener(this, 0));
        binding.buttonSave.setOnClickListener(new TimerDetailSaveClickListener(this, 0));

        binding.layoutTime.setOnClickListener(new TimerDetailClickListener(this, 1));
        binding.layoutWeek.setOnClickListener(new TimerDetailSaveClickListener(this, 1));

        binding.layoutPower.setOnClickListener(new TimerDetailClickListener(this, 2));
        binding.layoutMode.setOnClickListener(new TimerDetailSaveClickListener(this, 2));

        binding.layoutTemp.setOnClickListener(new TimerDetailClickListener(this, 3));
        binding.layoutFan.setOnClickListener(new TimerDetailSaveClickListener(this, 3));

        binding.layoutSwing.setOnClickListener(new TimerDetailClickListener(this, 4));

        Intent intent = getIntent();
        // Stays -1 when the launching intent has no "index" extra.
        index = intent.getIntExtra("index", -1);

        String rawDeviceInfo = intent.getStringExtra("data");
        String brand = intent.getStringExtra("brand");
        String model = intent.getStringExtra("model");

        JsonNode rawTimerInfo;
        try {
            // A null or empty "data" extra and any parse failure both leave an empty object. Every
            // field read below then falls back to its default: enable false, week 0, mode, temp,
            // fan and bf -1, and power 0.
            rawTimerInfo = TextUtils.isEmpty(rawDeviceInfo) ? JsonUtils.emptyObject() : JsonUtils.parse(rawDeviceInfo);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            rawTimerInfo = JsonUtils.emptyObject();
        }

        enabled = rawTimerInfo.path("enable").asBoolean(false);

        Integer time = ContentUtils.getInt(rawTimerInfo, "t", DEFAULT_VALUE);
        // Each subscription goes through the AutoDispose converter from bindUntilDestroy, which
        // ties its disposal to the lifecycle scope that converter supplies.
        timeState = new ObservableValue(time);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                .apply(new ObservableMap<>(timeState.observe(), ValueConverter.MINUTES_TO_TIME_TEXT)))
                .subscribe(new TimerDetailFieldHandler(this, 0));

        int week = rawTimerInfo.path("week").asInt(DEFAULT_VALUE);
        weekState = new ObservableValue(week);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                .apply(new ObservableMap<>(weekState.observe(), ValueConverter.WEEKDAYS_TEXT)))
                .subscribe(new TimerDetailFieldHandler(this, 2));

        // Power code is 0 when k_close is true or absent; otherwise it is 2 when the timer object
        // has more than four fields and 1 when it has four or fewer. For example,
        // {"enable":true,"t":480,"week":1,"k_close":false} has four fields and gives 1; adding
        // "mode" makes five fields and gives 2.
        int power = rawTimerInfo.path("k_close").asBoolean(true) ? DEFAULT_VALUE : rawTimerInfo.size() > 4 ? 2 : 1;
        // powerState feeds two separate chains, one mapped by a TimerDetailFieldHandler and one by
        // TIMER_MODE_ABOVE_ONE. It is also combined with each option list below.
        powerState = new ObservableValue(power);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                .apply(new ObservableMap<>(powerState.observe(), new TimerDetailFieldHandler(this, 1)))).subscribe(new TimerDetailFieldHandler(this, 3));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                .apply(new ObservableMap<>(powerState.observe(), ValueConverter.TIMER_MODE_ABOVE_ONE)))
                .subscribe(new TimerDetailFieldHandler(this, 4));

        // combineLatest emits nothing until both powerState and the list have emitted, then emits
        // again whenever either one changes, so the option handlers always see the current power
        // code.
        fanOptions = new ObservableValue(new ArrayList<>());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable
                .combineLatest(
                        powerState.observe(),
                        fanOptions.observe(),
                        ValueConverter.TIMER_LIST_VALID))).subscribe(new TimerDetailFieldHandler(this, 5));

        modeOptions = new ObservableValue(new ArrayList<>());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerState.observe(), modeOptions.observe(), ValueMapper.POWER_MODE_COMBINER))).subscribe(new TimerDetailActionHandler(this, 0));

        swingOptions = new ObservableValue(new ArrayList<>());
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(Observable.combineLatest(powerState.observe(), swingOptions.observe(), ValueMapper.POWER_SWING_COMBINER))).subscribe(new TimerDetailActionHandler(this, 1));

        // A missing mode, temp, fan or bf reads as -1; for fan, this matches none of the speed
        // codes built by buildFanSpeeds.
        int mode = rawTimerInfo.path("mode").asInt(-1);
        modeState = new ObservableValue(mode);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(modeState.observe(), new TimerDetailActionHandler(this, 0)))).subscribe(new TimerDetailActionHandler(this, 2));//模式选择

        int temp = rawTimerInfo.path("temp").asInt(-1);
        tempState = new ObservableValue(temp);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(tempState.observe(), ValueMapper.TEMP_MAPPER))).subscribe(new TimerDetailActionHandler(this, 3));//温度

        int fan = rawTimerInfo.path("fan").asInt(-1);
        fanState = new ObservableValue(fan);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(fanState.observe(), new TimerDetailActionHandler(this, 1)))).subscribe(new TimerDetailActionHandler(this, 4));//风速

        // bf is read and handled like the other states, but its chain is mapped and consumed by
        // TimerDetailFieldHandler instances rather than a ValueMapper.
        int filterMode = rawTimerInfo.path("bf").asInt(-1);
        filterModeState = new ObservableValue(filterMode);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(filterModeState.observe(), new TimerDetailFieldHandler(this, 0)))).subscribe(new TimerDetailFieldHandler(this, 1));

        // The model lookup starts only when both brand and model are non-empty; otherwise nothing
        // here requests device data and the option lists keep their initial empty values.
        if (!TextUtils.isEmpty(brand) && !TextUtils.isEmpty(model)) {
            Maybe modelRequest = IrApi.getModelInfo(brand, model);
            TimerDetailActionHandler onSubscribe = new TimerDetailActionHandler(this, 5);
            // A null request fails here with NullPointerException before any wrapping.
            Objects.requireNonNull(modelRequest);
            // MaybePeek has only its subscribe callback set, so TimerDetailActionHandler 5 runs
            // when the request is subscribed and the other slots do nothing. MaybeDoFinally then
            // runs handler 2 once after success, error, completion or disposal. The subscriber
            // takes handler 6 for a result and a TimerDetailFieldHandler for an error.
            Maybe withLifecycle = new MaybePeek<>(modelRequest, onSubscribe, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy())
                    .apply(new MaybeDoFinally<>(withLifecycle, new TimerDetailActionHandler(this, 2))))
                    .subscribe(new TimerDetailActionHandler(this, 6), new TimerDetailFieldHandler(this, 6));
        }

        // navigation去除
        getToolbar().setNavigationIcon(null);
    }

}
