/*
 * Shows and edits one timer entry of a multi-switch device: a target switch, an on/off state, a
 * time and a week value. onCreate must run first, because it sets config, binding and the four
 * ObservableValue fields that the other methods and the listeners use. It reads the "index" and
 * "data" intent extras, parses data as JSON, and takes the device's config node from DeviceCache
 * by device.deviceId. Each ObservableValue goes through a mapper into a TimerDetailTextSetter, and
 * the subscriptions last until the activity is destroyed. The pickers and listeners get their
 * switch names from getSwitchName through getLineName and getTimerDetailText.
 */
package com.fenmedex.app.device.smartSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.binding.ThermostatPopMenuBinding;

import app.data.DeviceCache;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.AbstractDeviceActivity;
import com.fenmedex.oure.R;

import app.util.ContentUtils;


import state.ObservableValue;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import app.ui.handlers.SwitchFunction;
import app.ui.handlers.TimerDetailActionListener;
import app.ui.handlers.TimerDetailClickListener;
import app.ui.handlers.TimerDetailTextMapper;
import app.ui.handlers.TimerDetailTextSetter;

import app.json.JsonUtils;
import app.json.ViewUtils;

import views.ViewFinder;

public class ActivityDeviceSmartSwitchKP04C0400TimerDetail extends AbstractDeviceActivity {

    public static final int DEFAULT_INDEX = 0;
    public ThermostatPopMenuBinding binding;
    /**
     * Device configuration from DeviceCache, or a null node when the device has no entry, so
     * path() lookups never hit null; it stays null until onCreate assigns it.
     */
    public JsonNode config;

    public ObservableValue switchIndex;
    public ObservableValue switchOn;
    public ObservableValue time;
    public ObservableValue week;

    /**
     * Taken from the timer's "enable" field; false when the field is missing or the data could not
     * be parsed.
     */
    public boolean enabled;
    /**
     * Position passed in the "index" extra; stays -1 when the caller supplied none.
     */
    public int index = -1;

    @Override
    public final void onToolbarReady() {
        // From API 23 the light-status-bar flag gives dark icons over a transparent bar; older
        // versions lack that flag, so a colour resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }

        // Pads the toolbar by the system insets so that it sits below the status bar, which may be
        // transparent.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Maps a 0-based switch position to its configured sw1_name..sw6_name; an empty or absent name
     * falls back to the 1-based number, e.g. i = 2 with no sw3_name gives "3". Positions outside
     * 0..5 give "".
     */
    // Names the listeners use: the line name shown by the line picker, and the picker set-up.
    public final String getLineName(int i) {
        return getSwitchName(i);
    }

    /**
     * Gives the same result as getLineName; both resolve names through getSwitchName.
     */
    public final String getTimerDetailText(int i) {
        return getSwitchName(i);
    }

    /**
     * Delegates unchanged to setupPicker.
     */
    public final void initPicker(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
        setupPicker(picker, max, value, formatter);
    }

    /**
     * Reads config, so it throws a NullPointerException if it is called before onCreate has
     * assigned config.
     */
    public final String getSwitchName(int i) {
        return switch (i) {
            case 0 -> {
                String n1 = config.path("sw1_name").asText("");
                yield TextUtils.isEmpty(n1) ? "1" : n1;
            }
            case 1 -> {
                String n2 = config.path("sw2_name").asText("");
                yield TextUtils.isEmpty(n2) ? "2" : n2;
            }
            case 2 -> {
                String n3 = config.path("sw3_name").asText("");
                yield TextUtils.isEmpty(n3) ? "3" : n3;
            }
            case 3 -> {
                String n4 = config.path("sw4_name").asText("");
                yield TextUtils.isEmpty(n4) ? "4" : n4;
            }
            case 4 -> {
                String n5 = config.path("sw5_name").asText("");
                yield TextUtils.isEmpty(n5) ? "5" : n5;
            }
            case 5 -> {
                String n6 = config.path("sw6_name").asText("");
                yield TextUtils.isEmpty(n6) ? "6" : n6;
            }
            default -> "";
        };
    }

    public final void setupPicker(NumberPicker picker, int max, int value, NumberPicker.Formatter formatter) {
        // The range is fixed before the value is set, so the value is applied against the final
        // 0..max range.
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Keeps the picker's inner text field from taking focus, so values change only by
        // scrolling and no keyboard opens.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_smart_switch_kp04c0400_timer_detail, null, false);
        // Views are looked up in order; the first missing one is reported by its ID
        ThermostatPopMenuBinding viewBinding = null;
        int missingId = R.id.button_cancel;
        Button cancelButton = (Button) ViewFinder.findChildViewById(view, R.id.button_cancel);
        if (cancelButton != null) {
            missingId = R.id.button_save;
            Button saveButton = (Button) ViewFinder.findChildViewById(view, R.id.button_save);
            if (saveButton != null) {
                missingId = R.id.layout_line;
                ConstraintLayout lineLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_line);
                if (lineLayout != null) {
                    missingId = R.id.layout_power;
                    ConstraintLayout powerLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_power);
                    if (powerLayout != null) {
                        missingId = R.id.layout_time;
                        ConstraintLayout timeLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_time);
                        if (timeLayout != null) {
                            missingId = R.id.layout_week;
                            ConstraintLayout weekLayout = (ConstraintLayout) ViewFinder.findChildViewById(view, R.id.layout_week);
                            if (weekLayout != null) {
                                missingId = R.id.text_line;
                                TextView lineText = (TextView) ViewFinder.findChildViewById(view, R.id.text_line);
                                if (lineText != null) {
                                    missingId = R.id.text_power;
                                    TextView powerText = (TextView) ViewFinder.findChildViewById(view, R.id.text_power);
                                    if (powerText != null) {
                                        missingId = R.id.text_time;
                                        TextView timeText = (TextView) ViewFinder.findChildViewById(view, R.id.text_time);
                                        if (timeText != null) {
                                            missingId = R.id.text_week;
                                            TextView weekText = (TextView) ViewFinder.findChildViewById(view, R.id.text_week);
                                            if (weekText != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(view, R.id.toolbar);
                                                if (toolbar != null) {
                                                    // Built only when all eleven lookups succeed; the
                                                    // inflated root must be a LinearLayout for this
                                                    // cast.
                                                    viewBinding = new ThermostatPopMenuBinding((LinearLayout) view, cancelButton,
                                                            saveButton, lineLayout, powerLayout, timeLayout, weekLayout,
                                                            lineText, powerText, timeText, weekText, toolbar);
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
        if (viewBinding == null) {
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        binding = viewBinding;
        // Each view gets a listener that holds this activity and a code; the Click and Action
        // listener types both use codes 0, 1 and 2, each on a different view.
        setContentView(binding.getRoot());
        ((Button) binding.firstView).setOnClickListener(new TimerDetailClickListener(this, 0));
        ((Button) binding.secondView).setOnClickListener(new TimerDetailActionListener(this, 0));
        ((ConstraintLayout) binding.fifthView).setOnClickListener(new TimerDetailClickListener(this, 1));
        ((ConstraintLayout) binding.sixthView).setOnClickListener(new TimerDetailActionListener(this, 1));
        ((ConstraintLayout) binding.fourthView).setOnClickListener(new TimerDetailClickListener(this, 2));
        ((ConstraintLayout) binding.thirdView).setOnClickListener(new TimerDetailActionListener(this, 2));

        Intent intent = getIntent();
        // -1 marks that no entry position was passed.
        index = intent.getIntExtra("index", -1);
        String dataStr = intent.getStringExtra("data");

        // The null-node default means getSwitchName falls back to the numbers "1" to "6" when the
        // device has no cached config.
        config = (JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.nullNode());
        JsonNode data;
        try {
            // Both a missing extra and bad JSON end in a null node; path() on it returns missing
            // nodes, so every later read takes its default: enable false, t 0, week 0, switch 0
            // off.
            data = TextUtils.isEmpty(dataStr) ? JsonUtils.nullNode() : JsonUtils.readTree(dataStr);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            data = JsonUtils.nullNode();
        }

        enabled = data.path("enable").asBoolean(false);
        // 0 is passed as the default for "t".
        Integer t = ContentUtils.getIntValue(data, "t", 0);
        // Each value emitted by time is formatted by TIME_FORMATTER and handed to setter code 0;
        // bindUntilDestroy ends the subscription when the activity is destroyed.
        time = new ObservableValue(t);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(
            time.toObservable(), SwitchFunction.TIME_FORMATTER
        ))).subscribe(new TimerDetailTextSetter(this, 0));

        // asInt(0) gives 0 when "week" is missing, e.g. {"t":60} leaves week at 0; a value of 5
        // stays 5.
        Integer w = data.path("week").asInt(0);
        // Week values reach setter code 3 through WEEK_FORMATTER.
        week = new ObservableValue(w);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(
            week.toObservable(), SwitchFunction.WEEK_FORMATTER
        ))).subscribe(new TimerDetailTextSetter(this, 3));

        // The last swN key present decides which switch the timer targets and its state
        if (data.has("sw1") || data.has("sw2") || data.has("sw3") || data.has("sw4") || data.has("sw5") || data.has("sw6")) {
            // Example: {"sw2":true,"sw5":false} passes sw2 first (idx 1, on true), then sw5
            // overrides it, leaving idx 4 and on false.
            boolean on = false;
            int idx = 0;
            if (data.has("sw1")) {
                on = data.path("sw1").asBoolean(false);
                idx = 0;
            }
            if (data.has("sw2")) {
                on = data.path("sw2").asBoolean(false);
                idx = 1;
            }
            if (data.has("sw3")) {
                on = data.path("sw3").asBoolean(false);
                idx = 2;
            }
            if (data.has("sw4")) {
                on = data.path("sw4").asBoolean(false);
                idx = 3;
            }
            if (data.has("sw5")) {
                on = data.path("sw5").asBoolean(false);
                idx = 4;
            }
            if (data.has("sw6")) {
                on = data.path("sw6").asBoolean(false);
                idx = 5;
            }
            // Both observables are created in either branch, so the two subscriptions below always
            // have a source.
            switchIndex = new ObservableValue(idx);
            switchOn = new ObservableValue(on);
        } else {
            // A timer with no swN key defaults to the first switch, turned off.
            switchIndex = new ObservableValue(0);
            switchOn = new ObservableValue(false);
        }

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(
            switchOn.toObservable(), new TimerDetailTextMapper(this, 0)
        ))).subscribe(new TimerDetailTextSetter(this, 1));
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(
            switchIndex.toObservable(), new TimerDetailTextMapper(this, 1)
        ))).subscribe(new TimerDetailTextSetter(this, 2));

        // Runs after all subscriptions are set up and leaves the toolbar without a navigation
        // icon.
        getToolbar().setNavigationIcon(null);
    }
}
