/*
 * Lets the user set up an infrared air-conditioner action (power, mode, temperature, fan speed and
 * swing), starting from a JSON payload passed in the launching intent. onCreate inflates and
 * checks the layout, attaches click listeners to each row and button, derives the starting power
 * state and the mode, temperature, fan and brightness values from the payload, then subscribes
 * reactive pipelines on the observable fields that stay alive until the activity is destroyed. If
 * brand and model extras are present, it requests the supported functions for that pair. The
 * option builders read per-state "features" from defaultData to produce temperature, fan and swing
 * lists. findOptionPosition maps a stored value back to a row of optionMaps, and the remaining
 * helpers configure a NumberPicker and dim a disabled row.
 */
package com.fenmedex.app.device.infrared.ac;

import androidx.viewbinding.ViewBindings;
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

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import app.api.IrApi;
import app.binding.ActivityDeviceInfraredHighOrderModeSetActionBinding;
import com.fenmedex.app.component.BaseActivity;
import app.device.callback.HighOrderModeBinder;
import app.device.callback.ModeSetActionClickListener;
import app.device.callback.SetActionClickListener;
import app.device.callback.SetActionConsumer;
import app.device.callback.ValueMapper;
import app.device.listener2.ValueConverter;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.util.ContentUtils;
import com.fenmedex.oure.R;





import state.ObservableValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceInfraredHighOrderModeSetAction extends BaseActivity {

    /**
     * The three power states chosen in onCreate: 2 means on with explicit mode values, 1 means on
     * restoring the last configuration, and 0 means off; getPowerText turns them into labels.
     */
    private static final int POWER_ON = 2;
    private static final int POWER_ON_LAST_CONFIGURATION = 1;
    public static final int POWER_OFF = 0;

    /**
     * Every power, temperature, fan and swing pipeline subscribed in onCreate observes this value,
     * so one change re-evaluates all of them.
     */
    public ObservableValue<Integer> powerState;    // 当前选择的电源状态

    public ObservableValue<Integer> modeValue;     // 当前模式选择的值
    public ObservableValue<Integer> temperatureValue;  // 当前温度选择的值
    public ObservableValue<Integer> fanValue;      // 当前风扇选择的值
    public ObservableValue<Integer> brightnessValue;

    public ObservableValue<ArrayList<Integer>> temperatureOptions;  // 已有的温度选项
    public ObservableValue<ArrayList<Pair<String, Integer>>> fanOptions;         // 已有的风速选项
    public ObservableValue<ArrayList<Pair<String, Integer>>> swingOptions;       // 已有的扫风选项

    /**
     * findOptionPosition expects each map to hold an Integer under "value"; a map without it would
     * fail when the lookup is unboxed.
     */
    public ArrayList<HashMap<String, Object>> optionMaps = new ArrayList<>();

    public ActivityDeviceInfraredHighOrderModeSetActionBinding binding;

    /**
     * Set to a null node when the "data" extra is missing or empty, so the path lookups in
     * onCreate return missing nodes instead of failing.
     */
    public JsonNode data;     // intent data

    /**
     * Starts as a null node, so every option builder returns an empty list until another node is
     * assigned here.
     */
    public JsonNode defaultData = JsonUtils.nullNode();

    /**
     * -1 when the launching intent carries no "index" extra.
     */
    public int index;

    @Override
    public final void onToolbarReady() {
        // The light status-bar flag needs API 23, so older versions fall back to a
        // half-translucent colour resource instead of a transparent bar with dark icons.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Keeps the toolbar from being drawn underneath the status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载view
        View contentView = LayoutInflater.from(this).inflate(R.layout.activity_device_infrared_high_order_mode_set_action, null, false);
        // The do/while(false) lets any missing view break straight to the throw at the end;
        // missingId is set before each lookup, so the error names the first view that is absent.
        int missingId;
        do {
            missingId = R.id.button_cancel;
            Button buttonCancel = (Button) ViewBindings.findChildViewById(contentView, R.id.button_cancel);
            if (buttonCancel == null) {
                break;
            }
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(contentView, R.id.button_save);
            if (buttonSave == null) {
                break;
            }
            missingId = R.id.layout_fan;
            LinearLayout layoutFan = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.layout_fan);
            if (layoutFan == null) {
                break;
            }
            missingId = R.id.layout_mode;
            LinearLayout layoutMode = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.layout_mode);
            if (layoutMode == null) {
                break;
            }
            missingId = R.id.layout_power;
            LinearLayout layoutPower = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.layout_power);
            if (layoutPower == null) {
                break;
            }
            missingId = R.id.layout_swing;
            LinearLayout layoutSwing = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.layout_swing);
            if (layoutSwing == null) {
                break;
            }
            missingId = R.id.layout_temp;
            LinearLayout layoutTemp = (LinearLayout) ViewBindings.findChildViewById(contentView, R.id.layout_temp);
            if (layoutTemp == null) {
                break;
            }
            missingId = R.id.text_fan;
            TextView textFan = (TextView) ViewBindings.findChildViewById(contentView, R.id.text_fan);
            if (textFan == null) {
                break;
            }
            missingId = R.id.text_mode;
            TextView textMode = (TextView) ViewBindings.findChildViewById(contentView, R.id.text_mode);
            if (textMode == null) {
                break;
            }
            missingId = R.id.text_power;
            TextView textPower = (TextView) ViewBindings.findChildViewById(contentView, R.id.text_power);
            if (textPower == null) {
                break;
            }
            missingId = R.id.text_swing;
            TextView textSwing = (TextView) ViewBindings.findChildViewById(contentView, R.id.text_swing);
            if (textSwing == null) {
                break;
            }
            missingId = R.id.text_temp;
            TextView textTemp = (TextView) ViewBindings.findChildViewById(contentView, R.id.text_temp);
            if (textTemp == null) {
                break;
            }
            missingId = R.id.toolbar;
            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(contentView, R.id.toolbar);
            if (toolbar == null) {
                break;
            }
            // The binding constructor takes the views in a fixed order, with the inflated root
            // cast to LinearLayout, so the layout's root must stay a LinearLayout.
            binding = new ActivityDeviceInfraredHighOrderModeSetActionBinding((LinearLayout) contentView, buttonCancel, buttonSave, layoutFan, layoutMode,
                    layoutPower, layoutSwing, layoutTemp, textFan, textMode, textPower, textSwing, textTemp, toolbar);
            // The listeners below each get this activity and a small index, and both listener
            // classes reuse indexes 0 to 2, so the class and index must be changed together.
            setContentView(binding.getRoot());
            ((LinearLayout) binding.layoutPower).setOnClickListener(new ModeSetActionClickListener(this, 0));
            ((LinearLayout) binding.layoutMode).setOnClickListener(new SetActionClickListener(this, 0));

            ((LinearLayout) binding.layoutTemp).setOnClickListener(new ModeSetActionClickListener(this, 1));
            ((LinearLayout) binding.layoutFan).setOnClickListener(new SetActionClickListener(this, 1));

            ((LinearLayout) binding.layoutSwing).setOnClickListener(new ModeSetActionClickListener(this, 2));
            ((Button) binding.buttonCancel).setOnClickListener(new SetActionClickListener(this, 2));

            ((Button) binding.buttonSave).setOnClickListener(new ModeSetActionClickListener(this, 3));

            // Intent
            Intent intent = getIntent();
            String intentBrand = intent.getStringExtra("brand");
            String intentModel = intent.getStringExtra("model");
            // brand and model are only used to decide on and build the function request near the
            // end of onCreate.
            index = intent.getIntExtra("index", -1);

            String intentData = intent.getStringExtra("data");
            // If parsing throws, the exception is only printed, and data keeps whatever it held
            // before.
            try {
                if (!TextUtils.isEmpty(intentData)) {
                    data = JsonUtils.readTree(intentData);
                } else {
                    data = JsonUtils.nullNode();
                }
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }

            // 数据初始化
            int powerStateValue;
            // asBoolean(true) treats a missing "k_close" as closed: an empty "data" extra gives a
            // null node, its path is missing, and the state becomes POWER_OFF (0).
            if (data.path("k_close").asBoolean(true)) {
                powerStateValue = POWER_OFF;
            } else {
                // 没有任何模式值时为恢复上次配置
                if (data.has("ac_mode") || data.has("ac_fan") || data.has("ac_temp")) {
                    powerStateValue = POWER_ON;
                } else {
                    powerStateValue = POWER_ON_LAST_CONFIGURATION;
                }
            }
            // Each pipeline below is passed through bindUntilDestroy(), so its subscription is
            // disposed when the activity is destroyed. The four on powerState map the same value
            // through different converters into separate consumers.
            powerState = new ObservableValue(powerStateValue);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(        // 开关机
                    new ObservableMap<>(powerState.observe(), new SetActionConsumer(this, 0)))).subscribe(
                    new SetActionConsumer(this, 0));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    new ObservableMap<>(powerState.observe(), ValueConverter.SET_ACTION_ABOVE_ONE_FIRST))).subscribe(new SetActionConsumer(this, 2));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    new ObservableMap<>(powerState.observe(), ValueConverter.SET_ACTION_ABOVE_ONE_SECOND))).subscribe(new SetActionConsumer(this, 3));
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    new ObservableMap<>(powerState.observe(), ValueConverter.SET_ACTION_ABOVE_ONE_THIRD))).subscribe(new SetActionConsumer(this, 4));

            // 温度
            temperatureOptions = new ObservableValue(new ArrayList<>());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    Observable.combineLatest(powerState.observe(), temperatureOptions.observe(), ValueConverter.SET_ACTION_LIST_VALID))).subscribe(new SetActionConsumer(this, 5));

            // 风速
            fanOptions = new ObservableValue(new ArrayList<>());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    Observable.combineLatest(powerState.observe(), fanOptions.observe(), ValueMapper.SWITCH_ENUM_MAP))).subscribe(
                    new HighOrderModeBinder(this, 0));

            // 扫风
            swingOptions = new ObservableValue(new ArrayList<>());
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    Observable.combineLatest(powerState.observe(), swingOptions.observe(), ValueMapper.WEEKDAY_LABEL))).subscribe(
                    new HighOrderModeBinder(this, 1));

            // getIntValue falls back to -1 when "ac_mode" is absent, so -1 marks "no value" here
            // and for the temperature, fan and brightness defaults below.
            Integer mode = ContentUtils.getIntValue(data, "ac_mode", -1);  // 模式默认值
            modeValue = new ObservableValue(mode);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    new ObservableMap<>(modeValue.observe(), new HighOrderModeBinder(this, 0)))).subscribe(new HighOrderModeBinder(this, 2));

            // The temperature pipeline maps each value through ValueMapper.FAN_SPEED_LABEL before
            // HighOrderModeBinder index 3 receives it.
            Integer temperature = ContentUtils.getIntValue(data, "ac_temp", -1);
            temperatureValue = new ObservableValue(temperature);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    new ObservableMap<>(temperatureValue.observe(), ValueMapper.FAN_SPEED_LABEL))).subscribe(new HighOrderModeBinder(this, 3));

            Integer fan = ContentUtils.getIntValue(data, "ac_fan", -1);  // 风速默认值
            fanValue = new ObservableValue(fan);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    new ObservableMap<>(fanValue.observe(), new HighOrderModeBinder(this, 1)))).subscribe(new HighOrderModeBinder(this, 4));

            // Read from "ac_bf" with the same -1 default; it is mapped and consumed by
            // SetActionConsumer index 1.
            Integer lightValue = ContentUtils.getIntValue(data, "ac_bf", -1);
            brightnessValue = new ObservableValue(lightValue);
            Observable first = brightnessValue.observe();
            SetActionConsumer value = new SetActionConsumer(this, 1);
            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(
                    new ObservableMap<>(first, value))).subscribe(new SetActionConsumer(this, 1));

            // 初始化模式选项
            if (!TextUtils.isEmpty(intentBrand)
                    && !TextUtils.isEmpty(intentModel)) {
                // Sent only when brand and model are both non-empty; otherwise no request is made
                // and the option lists stay as the empty lists created above.
                Maybe request = IrApi.getAcLimitFunctions(intentBrand, intentModel);
                SetActionConsumer requestConsumer = new SetActionConsumer(this, 6);
                Objects.requireNonNull(request);
                Consumer emptyAction = Functions.emptyConsumer();
                // Built by hand, this is the same as request.doOnSubscribe(requestConsumer): the
                // second MaybePeek argument is the subscribe hook, and every other hook is a
                // no-op.
                Maybe subscribedRequest = new MaybePeek<>(request, requestConsumer, emptyAction, emptyAction, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // MaybeDoFinally runs SetActionConsumer index 2 once the request succeeds,
                // completes empty, fails or is disposed. Success goes to SetActionConsumer index 7
                // and errors to HighOrderModeBinder index 5.
                MaybeDoFinally handledRequest = new MaybeDoFinally<>(subscribedRequest, new SetActionConsumer(this, 2));
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(handledRequest)).subscribe(
                        new SetActionConsumer(this, 7), new HighOrderModeBinder(this, 5)
                );
            }

            getToolbar().setNavigationIcon(null);
            return;
        } while (false);

        // getResourceName turns the numeric ID into its "package:type/name" form so the exception
        // names the view.
        String resourceName = contentView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final int findOptionPosition(int i) {
        // Linear search for the first map whose "value" equals i. With values [0,1,3,5], i=3
        // returns 2.
        int j = 0;
        while (j < optionMaps.size() && i != ((Integer) ((HashMap) optionMaps.get(j)).get("value")).intValue()) {
            j++;
        }
        // An unmatched value or an empty list returns 0, so i=4 against [0,1,3,5] selects the
        // first row.
        return j < optionMaps.size() ? j : 0;
    }

    /**
     * 0 gives the off text and 1 gives "open(restore last configuration)"; any other value,
     * including POWER_ON (2), gives the plain open text.
     */
    public final String getPowerText(int value) {
        if (value == POWER_OFF) { // 0
            return getString(R.string.text_close_power);
        }

        if (value == 1) { // 1
            return String.format("%s(%s)", getString(R.string.text_open_power), getString(R.string.text_restore_last_configuration));

        }

        return getString(R.string.text_open_power);
    }

    // 根据状态值获取风速数组
    public final ArrayList<Pair<String, Integer>> getFanSpeedOptions(String state) {
        // Entries keep the order auto, low, medium, high with values 0, 1, 3 and 5, and only flags
        // that are present and true are added. Example:
        // {"fan_speed_auto":true,"fan_speed_high":true} gives [(auto,0),(high,5)].
        ArrayList<Pair<String, Integer>> options2 = new ArrayList<>();
        JsonNode data3 = defaultData.path(state);
        if (data3 == null) {
            return options2;
        }
        JsonNode features = data3.path("features");
        if (features == null) {
            return options2;
        }

        if (features.path("fan_speed_auto").asBoolean(false)) { // 自动
            options2.add(Pair.create(getString(R.string.text_auto_wind), 0));
        }

        if (features.path("fan_speed_low").asBoolean(false)) { // 低风
            options2.add(Pair.create(getString(R.string.low_speed), 1));
        }

        if (features.path("fan_speed_medium").asBoolean(false)) { // 中风
            options2.add(Pair.create(getString(R.string.intermediate_speed), 3));
        }

        if (features.path("fan_speed_high").asBoolean(false)) { // 高风
            options2.add(Pair.create(getString(R.string.text_high_speed), 5));
        }

        return options2;
    }

    // 根据状态值获取扫风数组
    public final ArrayList<Pair<String, Integer>> getSwingOptions(String state) {
        // Entries are up-down (1) and left-right (2), each only when its flag is true.
        ArrayList<Pair<String, Integer>> options = new ArrayList<>();
        JsonNode data3 = defaultData.path(state);
        if (data3 == null) {
            return options;
        }
        JsonNode features = data3.path("features");
        if (features == null) {
            return options;
        }
        boolean isUpDown = features.path("up_down_swing").asBoolean(false);
        boolean isLeftRight = features.path("left_right_swing").asBoolean(false);

        if (isUpDown) { // 上下扫风
            options.add(Pair.create(getString(R.string.text_up_and_down), 1));
        }

        if (isLeftRight) {  // 左右扫风
            options.add(Pair.create(getString(R.string.text_left_and_right), 2));
        }

        // The close entry (0) goes first only when at least one direction is supported. For
        // example, only left_right_swing gives [(close,0),(left-right,2)], and no flags give an
        // empty list.
        if (options.size() > 0) {
            options.add(0, Pair.create(getString(R.string.text_close), 0));
        }

        return options;
    }

    // 根据状态值获取温度数组
    public final ArrayList<Integer> getTemperatureOptions(String state) {
        // Builds an inclusive range from min_temperature to max_temperature. For example, 16 and
        // 30 give the 15 values 16 through 30.
        ArrayList<Integer> options = new ArrayList<>();
        JsonNode data3 = defaultData.path(state);
        if (data3 == null) {
            return options;
        }
        JsonNode features = data3.path("features");
        if (features == null) {
            return options;
        }
        int startTemperature = features.path("min_temperature").asInt(0);
        int endTemperature = features.path("max_temperature").asInt(0);

        // A missing minimum reads as 0, and an inverted range gives nothing, so both return an
        // empty list.
        if (startTemperature > endTemperature || startTemperature == 0) {
            return options;
        }

        for (int temperature = startTemperature; temperature <= endTemperature; temperature++) {
            options.add(temperature);
        }

        return options;
    }

    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        // The range is set before the value because NumberPicker clamps setValue to the current
        // min and max.
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so the
        // value changes only by scrolling; the formatter supplies the displayed labels.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }

    public final void setGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        // Only the group itself is enabled or disabled, and its children keep their own enabled
        // state. Direct TextView children, including any Button because Button extends TextView,
        // are dimmed to 0.2 alpha, while nested views are not reached.
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View v = viewGroup.getChildAt(i);
            if (v instanceof TextView) {
                v.setAlpha(enabled ? 1f : 0.2f);
            }
        }
    }
}
