/*
 * Provides a settings screen for a device's backlight, timezone and "main data" sensor key.
 * onCreate inflates and binds the layout and wires the panels and buttons to shared listener
 * classes. It then reads the starting values from the launching Intent and wraps each value in an
 * ObservableValue whose stream is mapped and subscribed until the activity is destroyed. When a
 * device is passed, it also requests that device's current details from DeviceApi. The keys list
 * is shared with valueFormatter, so any picker using that formatter depends on keys being loaded
 * first.
 */
package com.fenmedex.app.device.melnoNorSystem.k01c0500;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.api.DeviceApi;
import app.api.MultiFunction;

import app.binding.ConstraintDialogBinding;

import app.chart.DispatchHandler;

import app.chart2.PickerFormatter;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.device.melnonor.ParamSetCallback;
import app.device.melnonor.ParamSetClickListener;
import app.device.melnonor.ParamSetResponseConsumer;
import app.device.melnonor.ParamSetTimezoneClickListener;


import java.util.ArrayList;

import app.device.listener2.PickerFormatter2;



import state.ObservableValue;

import app.json.RxAdapters;
import app.json.ViewUtils;

import androidx.viewbinding.ViewBindings;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.functions.Functions;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public class ActivityDeviceMelnoNorSystemK01C0500ParamSet extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;
    public PickerFormatter presenter = new PickerFormatter(this, 8);
    public ConstraintDialogBinding binding;
    public ObservableValue backlightState;
    public ObservableValue timezoneState;
    public ObservableValue mainDataState;
    /**
     * Sensor tags taken from the "keys" Intent extra; this is null if the extra is absent, and
     * valueFormatter indexes into it.
     */
    public ArrayList<String> keys;
    public PickerFormatter2 defaultOption = PickerFormatter2.FRESH_AIR_SIGN;
    /**
     * Turns a picker position into a display name: the position indexes keys, and the tag there is
     * resolved through SensorKey; with three tags, only positions 0 to 2 are valid.
     */
    public NumberPicker.Formatter valueFormatter = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return ActivityDeviceMelnoNorSystemK01C0500.SensorKey.fromTag(keys.get(value)).getName();
        }
    };

    @Override
    public final void onToolbarReady() {
        // The light status-bar flag exists only from API 23, so newer devices get dark icons on a
        // transparent bar and older ones get a half-translucent colour instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Sets the picker's range to 0..max with index selected; a null formatter leaves the picker's
     * default numeric labels in place.
     */
    public final void setupPicker(NumberPicker widget, int max, int index, NumberPicker.Formatter formatter) {
        widget.setMinValue(0);
        widget.setMaxValue(max);
        widget.setValue(index);
        if (formatter != null) {
            widget.setFormatter(formatter);
        }
        // Blocking descendant focus stops the picker's inner text field from taking focus and
        // opening the keyboard, so values can only be changed by scrolling.
        widget.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(widget);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = LayoutInflater.from(this)
                .inflate(R.layout.activity_device_fresh_air_system_k01c0500_param_set, null, false);

        // Bind the layout's views; the first missing one is reported by its ID
        int id = R.id.button_cancel;
        Button cancelButton = (Button) ViewBindings.findChildViewById(view, id);
        if (cancelButton != null) {
            id = R.id.button_save;
            Button saveButton = (Button) ViewBindings.findChildViewById(view, id);
            if (saveButton != null) {
                id = R.id.layout_backlight;
                ConstraintLayout backlightLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                if (backlightLayout != null) {
                    id = R.id.layout_main_data;
                    ConstraintLayout mainDataLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                    if (mainDataLayout != null) {
                        id = R.id.layout_timezone;
                        ConstraintLayout timezoneLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
                        if (timezoneLayout != null) {
                            id = R.id.text_backlight;
                            TextView backlightText = (TextView) ViewBindings.findChildViewById(view, id);
                            if (backlightText != null) {
                                id = R.id.text_main_data;
                                TextView mainDataText = (TextView) ViewBindings.findChildViewById(view, id);
                                if (mainDataText != null) {
                                    id = R.id.text_timezone;
                                    TextView timezoneText = (TextView) ViewBindings.findChildViewById(view, id);
                                    if (timezoneText != null) {
                                        id = R.id.toolbar;
                                        // The toolbar is checked for presence but not stored in
                                        // the binding.
                                        if ((MaterialToolbar) ViewBindings.findChildViewById(view, id) != null) {
                                            binding = new ConstraintDialogBinding((LinearLayout) view, cancelButton,
                                                    saveButton, backlightLayout, mainDataLayout, timezoneLayout,
                                                    backlightText, mainDataText, timezoneText, 0);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // binding stays null only when a lookup failed, and id then still holds the ID of the
        // first missing view.
        if (binding == null) {
            throw new NullPointerException(
                    "Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        }

        setContentView(binding.getRootLayout());
        // The integer argument picks which action a shared listener class runs, so the same class
        // serves several views with different indices.
        binding.panelOne.setOnClickListener(new ParamSetClickListener(this, 0));
        binding.panelThree.setOnClickListener(new ParamSetTimezoneClickListener(this, 0));
        binding.panelTwo.setOnClickListener(new ParamSetClickListener(this, 1));
        binding.leftButton.setOnClickListener(new ParamSetTimezoneClickListener(this, 1));
        binding.rightButton.setOnClickListener(new ParamSetClickListener(this, 2));

        Intent intent = getIntent();
        // When extras are absent, the backlight defaults to false, keys to null and main_data to
        // -1.
        boolean off = intent.getBooleanExtra("bk_light_off", false);
        Device device = intent.getParcelableExtra("device");
        keys = intent.getStringArrayListExtra("keys");
        int index = intent.getIntExtra("main_data", -1);

        // Each state's observe stream passes through a map step before reaching the subscriber;
        // bindUntilDestroy disposes these subscriptions when the activity is destroyed.
        backlightState = new ObservableValue(off);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(backlightState.observe(), new ParamSetCallback(this, 0))))
                .subscribe(new ParamSetCallback(this, 0));

        // Unlike the other two states, timezone always starts at 0 rather than from an Intent
        // extra.
        timezoneState = new ObservableValue(0);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(timezoneState.observe(), MultiFunction.FUNC_25)))
                .subscribe(new ParamSetCallback(this, 2));

        mainDataState = new ObservableValue(index);
        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(new ObservableMap<>(mainDataState.observe(), new ParamSetCallback(this, 1))))
                .subscribe(new ParamSetCallback(this, 1));
        // Without a device there is no ID to query, so the refresh is skipped and only the Intent
        // values are shown.
        if (device != null) {

            //刷新设备状态
            var api = DeviceApi.getDeviceDetails(new String[]{device.deviceId});
            // MaybePeek calls ParamSetResponseConsumer(this, 0) when the request is subscribed,
            // and MaybeDoFinally runs DispatchHandler once the request succeeds, fails, completes
            // or is disposed.
            var request = new MaybeDoFinally<>(
                    new MaybePeek<>(api, new ParamSetResponseConsumer(this, 0), Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION),
                    new DispatchHandler(this, 16));
            var deviceObservable = (MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(this)).apply(request);

            // Success goes to ParamSetResponseConsumer(this, 1) and errors go to
            // ParamSetCallback(this, 3).
            deviceObservable.subscribe(new ParamSetResponseConsumer(this, 1),
                    new ParamSetCallback(this, 3));

        }

        getToolbar().setNavigationIcon(null);
    }

}
