/*
 * Builds a screen for one saved set of device settings (power, mode, target temperature, fan speed
 * and swing angle), read as JSON from the intent's data extra. onCreate checks thirteen child
 * views, builds the binding, asks DeviceTypeRegistry for the device's option provider and wires
 * click listeners on the rows and both buttons. It then seeds one ObservableValue per setting from
 * the JSON and maps and subscribes each value's stream through the converter from
 * bindUntilDestroy. Three combineLatest streams react to power and mode together. The mode,
 * temperature, fan and swing rows become visible only when options or a temperature range exist.
 */
package com.fenmedex.app.device;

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

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.util.ContentUtils;
import app.device.listener2.HighOrderModeClickListener;
import app.device.listener2.HighOrderModePickerClickListener;
import app.device.listener2.HighOrderModeSetActionConsumer;
import app.device.listener2.HighOrderModeSetActionHandler;
import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.device.type.DeviceTypeRegistry;
import app.api.MultiFunction;
import app.timer.listener.TimerSelectionFilter;
import app.timer.listener.TimerSelectionMatcher;
import state.ObservableValue;
import app.callback.ValueMapper;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.binding.SettingsPanelBinding;
import views.ViewFinder;

import java.util.Optional;

import java.util.List;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;

public class ActivityDeviceHighOrderModeSetAction extends AbstractDeviceActivity {

    /**
     * Lowest value of every picker that setupPicker prepares.
     */
    public static final int DEFAULT_VALUE = 0;

    public SettingsPanelBinding binding;

    /**
     * Parsed data extra. An empty extra or a parse failure leaves JsonUtils.nullNode() here, and
     * path() lookups on it then fall back to their defaults.
     */
    public JsonNode data;
    /**
     * Option source for this device type; whether each of its Optional results is present decides
     * whether the matching row is shown.
     */
    public DeviceOptionProvider features;

    /**
     * Both are -1 when the intent lacks them, and the temperature row needs both above zero.
     */
    public int tempMin;
    public int tempMax;
    public int index;

    /**
     * powerState and modeState are always assigned in onCreate; fanState, swingState and tempState
     * stay null whenever their row is not shown.
     */
    public ObservableValue modeState;
    public ObservableValue powerState;
    public ObservableValue fanState;
    public ObservableValue swingState;
    public ObservableValue tempState;

    @Override
    public final void onToolbarReady() {
        // From API 23 the light status bar flag gives dark icons over a transparent bar. Older
        // versions lack that flag and get a half-translucent colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar take the status bar inset as padding, since the bar above it may be
        // transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Maps a power code to its label: 0 gives the close text, 1 gives the open text followed by
     * the restore-last text in parentheses, and any other value gives the plain open text. These
     * match the 0, 1 and 2 codes onCreate stores in powerState.
     */
    public final String powerLabel(int type) {

        String closePower = getString(R.string.text_close_power);
        String openPower = getString(R.string.text_open_power);
        String lastPower = getString(R.string.text_restore_last_configuration);

        if (type == 0) {
            return closePower;
        } else if (type == 1) {
            return String.format("%s(%s)", openPower, lastPower);
        } else {
            return openPower;
        }
    }

    /**
     * The range is set before the value because setValue works against the current range. E.g.
     * maxValue 14 and defValue 8 selects the ninth entry, which formatter turns into its label.
     */
    public final void setupPicker(NumberPicker p, int maxValue, int defValue, NumberPicker.Formatter formatter) {

        p.setMinValue(DEFAULT_VALUE);
        p.setMaxValue(maxValue);
        p.setValue(defValue);

        p.setFormatter(formatter);
        // Blocking descendant focus stops the picker's inner text field from taking focus, so
        // values are chosen by scrolling rather than typing.
        p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(p);
    }

    /**
     * Only the layout itself is enabled or disabled. Direct TextView children, buttons included
     * since Button extends TextView, are dimmed to alpha 0.2 or restored to 1.0. Their own enabled
     * state and any deeper descendants are left as they are.
     */
    public final void setGroupEnabled(ViewGroup layout, boolean enabled) {

        layout.setEnabled(enabled);

        for (int i = 0; i < layout.getChildCount(); ++i) {
            final View child = layout.getChildAt(i);

            if (child instanceof TextView) {
                child.setAlpha(enabled ? 1.0f : 0.2f);
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_high_order_mode_set_action, null, false);
        // missingId is advanced before each lookup, so the exception at the end names the first
        // view that came back null.
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_fan;
                LinearLayout fanLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_fan);
                if (fanLayout != null) {
                    missingId = R.id.layout_mode;
                    LinearLayout modeLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_mode);
                    if (modeLayout != null) {
                        missingId = R.id.layout_power;
                        LinearLayout powerLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
                        if (powerLayout != null) {
                            missingId = R.id.layout_swing;
                            LinearLayout swingLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_swing);
                            if (swingLayout != null) {
                                missingId = R.id.layout_temp;
                                LinearLayout tempLayout = (LinearLayout) ViewFinder.findChildViewById(view, R.id.layout_temp);
                                if (tempLayout != null) {
                                    missingId = R.id.text_fan;
                                    TextView fanText = (TextView) ViewFinder.findChildViewById(view, R.id.text_fan);
                                    if (fanText != null) {
                                        missingId = R.id.text_mode;
                                        TextView modeText = (TextView) ViewFinder.findChildViewById(view, R.id.text_mode);
                                        if (modeText != null) {
                                            missingId = R.id.text_power;
                                            TextView powerText = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                            if (powerText != null) {
                                                missingId = R.id.text_swing;
                                                TextView swingText = (TextView) ViewFinder.findChildViewById(view, R.id.text_swing);
                                                if (swingText != null) {
                                                    missingId = R.id.text_temp;
                                                    TextView tempText = (TextView) ViewFinder.findChildViewById(view, R.id.text_temp);
                                                    if (tempText != null) {
                                                        missingId = R.id.toolbar;
                                                        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view,
                                                                R.id.toolbar);
                                                        if (toolbar != null) {
                                                            binding = new SettingsPanelBinding((LinearLayout) view, cancelButton,
                                                                    saveButton, fanLayout, modeLayout, powerLayout, swingLayout,
                                                                    tempLayout, fanText, modeText, powerText, swingText, tempText,
                                                                    toolbar);

                                                            setContentView(binding.getRoot());

                                                            // device.type is read directly, so a null device
                                                            // throws here. The provider is created once and
                                                            // reused for every option lookup below.
                                                            this.features = DeviceTypeRegistry.forCode(device.type).createDetailController(device);

                                                            ((LinearLayout) binding.fourthView).setOnClickListener(new HighOrderModeClickListener(this, 0));
                                                            ((LinearLayout) binding.secondView).setOnClickListener(new HighOrderModePickerClickListener(this, 0));
                                                            ((LinearLayout) binding.sixthView).setOnClickListener(new HighOrderModeClickListener(this, 1));
                                                            ((LinearLayout) binding.firstView).setOnClickListener(new HighOrderModePickerClickListener(this, 1));
                                                            ((LinearLayout) binding.fifthView).setOnClickListener(new HighOrderModeClickListener(this, 2));
                                                            // Each listener class gets the activity and a
                                                            // distinct number, so one class serves several
                                                            // targets: HighOrderModeClickListener takes 0 to 3
                                                            // and HighOrderModePickerClickListener takes 0 to 2,
                                                            // spread over five rows and two buttons.
                                                            binding.primaryButton.setOnClickListener(new HighOrderModePickerClickListener(this, 2));
                                                            binding.secondaryButton.setOnClickListener(new HighOrderModeClickListener(this, 3));

                                                            Intent intent = getIntent();

                                                            // -1 marks a missing bound; the check before the
                                                            // temperature row treats it the same as zero.
                                                            this.tempMin = intent.getIntExtra("temp_min", -1);
                                                            this.tempMax = intent.getIntExtra("temp_max", -1);

                                                            this.index = intent.getIntExtra("index", -1);

                                                            String stringData = intent.getStringExtra("data");

                                                            try {
                                                                // An empty or missing extra skips parsing, and a
                                                                // malformed one has its stack trace printed; both
                                                                // cases fall back to JsonUtils.nullNode().
                                                                if (!TextUtils.isEmpty(stringData)) {
                                                                    data = JsonUtils.readTree(stringData);
                                                                } else {
                                                                    data = JsonUtils.nullNode();
                                                                }
                                                            } catch (JsonProcessingException e) {
                                                                e.printStackTrace();
                                                                data = JsonUtils.nullNode();
                                                            }

                                                            // Power code: 0 when k_close is absent or true,
                                                            // otherwise 2 if any ac_* setting key is present,
                                                            // else 1. E.g. {k_close:false, ac_temp:24} gives 2,
                                                            // {k_close:false} gives 1 and {} gives 0.
                                                            this.powerState = new ObservableValue(data.path("k_close").asBoolean(true) ? 0 : //
                                                                    (data.has("ac_mode") || data.has("ac_fan") || data.has("ac_bf") //
                                                                            || data.has("ac_temp") || data.has("ac_temp_s")) ? 2 : 1);

                                                            // powerState is mapped through handler 0 and the
                                                            // result is subscribed by handler 4. Here and below,
                                                            // each stream is wrapped by the bindUntilDestroy
                                                            // converter before subscribing, so its lifetime
                                                            // follows that scope.
                                                            ObservableMap powerHandled = new ObservableMap<>(powerState.asObservable(),
                                                                    new HighOrderModeSetActionHandler(this, 0));
                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerHandled))
                                                                    .subscribe(new HighOrderModeSetActionHandler(this, 4));

                                                            // 工作模式
                                                            Optional optModes = features.getModeOptions(this);
                                                            // A missing ac_mode reads as -1. The options,
                                                            // through ContentUtils.orElseEmptyList and cast to
                                                            // List, are streamed, and the first one
                                                            // TimerSelectionFilter accepts becomes the
                                                            // selection. If nothing matches, the selection is an
                                                            // empty Optional.
                                                            int modeValue = data.path("ac_mode").asInt(-1);
                                                            Optional selectedMode = ((List) ContentUtils.orElseEmptyList(optModes)).stream()
                                                                    .filter(new TimerSelectionFilter(modeValue, 4)).findFirst();

                                                            // This is created even without mode options, because
                                                            // the combineLatest streams further down always read
                                                            // modeState.
                                                            modeState = new ObservableValue(selectedMode);

                                                            // The mode row and its subscription exist only when
                                                            // options are present, while modeState still holds
                                                            // the found or empty selection.
                                                            if (optModes.isPresent()) {
                                                                ((LinearLayout) binding.secondView).setVisibility(View.VISIBLE);

                                                                ObservableMap modeMapped = new ObservableMap<>(modeState.asObservable(), MultiFunction.MODE_MAPPER);
                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(modeMapped))
                                                                        .subscribe(new HighOrderModeSetActionHandler(this, 5));
                                                            }

                                                            // 目标温度
                                                            Optional<String> optTempRequested;
                                                            // Both bounds must be above zero; with the -1
                                                            // defaults or 0 the row stays hidden and tempState
                                                            // stays null.
                                                            if (tempMin > 0 && tempMax > 0) {
                                                                ((LinearLayout) binding.sixthView).setVisibility(View.VISIBLE);

                                                                String tempRequested = "";
                                                                // ac_temp_s takes precedence over ac_temp; e.g.
                                                                // {ac_temp_s: 24.5, ac_temp: 24} yields "24.5".
                                                                // Neither key, or an empty text, gives an empty
                                                                // Optional.
                                                                if (data.has("ac_temp_s")) {
                                                                    tempRequested = data.path("ac_temp_s").asText("");
                                                                } else if (data.has("ac_temp")) {
                                                                    tempRequested = data.path("ac_temp").asText("");
                                                                }

                                                                optTempRequested = TextUtils.isEmpty(tempRequested) //
                                                                        ? Optional.empty() : Optional.of(tempRequested);

                                                                tempState = new ObservableValue(optTempRequested);

                                                                ObservableMap tempMapped = new ObservableMap<>(tempState.asObservable(), MultiFunction.TEMP_MAPPER);
                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempMapped))
                                                                        .subscribe(new HighOrderModeSetActionHandler(this, 6));

                                                            }

                                                            // 风扇速度
                                                            Optional optSpeeds = features.getSpeedOptions(this, (ModeOption) selectedMode.orElse(null));
                                                            // Speed options are looked up for the selected mode,
                                                            // which is passed as null when no mode matched. The
                                                            // fan row and fanState exist only when options come
                                                            // back.
                                                            if (optSpeeds.isPresent()) {
                                                                ((LinearLayout) binding.firstView).setVisibility(View.VISIBLE);

                                                                // A missing ac_fan reads as -1; a value that no
                                                                // option accepts leaves selectedSpeed empty.
                                                                int fanValueReq = data.path("ac_fan").asInt(-1);
                                                                Optional selectedSpeed = ((List) optSpeeds.get()).stream()
                                                                        .filter(new TimerSelectionMatcher(fanValueReq, 3)).findFirst();

                                                                fanState = new ObservableValue(selectedSpeed);

                                                                ObservableMap fanMapped = new ObservableMap<>(fanState.asObservable(), ValueMapper.FAN_MAPPER);
                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(fanMapped))
                                                                        .subscribe(new HighOrderModeSetActionConsumer(this, 1));

                                                            }

                                                            // 风扇角度
                                                            Optional optAngles = features.getAngleOptions(this);
                                                            if (optAngles.isPresent()) {
                                                                ((LinearLayout) binding.fifthView).setVisibility(View.VISIBLE);

                                                                // A missing ac_bf reads as -1, and with no accepted
                                                                // angle swingState holds an empty Optional.
                                                                int swingAngle = data.path("ac_bf").asInt(-1);
                                                                Optional selectedAngle = ((List) optAngles.get()).stream()
                                                                        .filter(new TimerSelectionFilter(swingAngle, 3)).findFirst();

                                                                swingState = new ObservableValue(selectedAngle);

                                                                ObservableMap swingMapped = new ObservableMap<>(swingState.asObservable(), MultiFunction.SWING_MAPPER);
                                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(swingMapped))
                                                                        .subscribe(new HighOrderModeSetActionHandler(this, 0));
                                                            }

                                                            // Subscribed for every device, because powerState
                                                            // always exists.
                                                            ObservableMap powerMapped = new ObservableMap<>(powerState.asObservable(), MultiFunction.POWER_MAPPER);
                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerMapped))
                                                                    .subscribe(new HighOrderModeSetActionHandler(this, 1));

                                                            // combineLatest emits once both powerState and
                                                            // modeState have emitted, then again each time
                                                            // either one changes. The three streams pair the
                                                            // same two sources, with handlers 1, 2 and 3 as
                                                            // combiners and different subscribers.
                                                            Observable firstCombined = Observable.combineLatest(powerState.asObservable(), //
                                                                    modeState.asObservable(), new HighOrderModeSetActionHandler(this, 1));
                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(firstCombined))
                                                                    .subscribe(new HighOrderModeSetActionHandler(this, 2));

                                                            Observable secondCombined = Observable.combineLatest(powerState.asObservable(), //
                                                                    modeState.asObservable(), new HighOrderModeSetActionHandler(this, 2));
                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(secondCombined))
                                                                    .subscribe(new HighOrderModeSetActionHandler(this, 3));

                                                            Observable thirdCombined = Observable.combineLatest(powerState.asObservable(), modeState.asObservable(), //
                                                                    new HighOrderModeSetActionHandler(this, 3));
                                                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(thirdCombined))
                                                                    .subscribe(new HighOrderModeSetActionConsumer(this, 0));

                                                            // Removes the toolbar's navigation icon, so the
                                                            // toolbar shows no navigation button on this screen.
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
        // Reached only when a lookup returned null; the message names the resource recorded in
        // missingId.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

}
