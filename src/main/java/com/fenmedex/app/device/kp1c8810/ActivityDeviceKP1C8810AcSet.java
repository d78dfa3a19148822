/*
 * Builds a four-value settings screen for power, mode, temperature and fan speed. onCreate checks
 * every required child of the inflated layout, wires six click listeners and seeds each
 * ObservableValue from Intent extras. It then subscribes a display or text binder to each stream
 * through the AutoDispose converter returned by bindUntilDestroy. showPickerDialog edits one of
 * these states in a bottom-sheet NumberPicker, using the raw stored value as the index with no
 * scaling, and hands the state to the confirm listener. modeName turns a mode number into a
 * localized label.
 */
package com.fenmedex.app.device.kp1c8810;

import androidx.viewbinding.ViewBindings;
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

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.CardLayoutBinding;
import app.binding.MultiLayoutBinding;

import app.device.dialog.DismissClickListener;



import app.device.listener.AcSetActionListener;
import app.device.listener.AcSetClickListener;
import app.device.listener.AcSetDisplayBinder;
import app.device.listener.AcSetTextBinder;

import app.device.ui2.PickerConfirmListener;

import state.ObservableValue;

import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceKP1C8810AcSet extends BaseActivity {

    /**
     * Fallback for the three int extras read in onCreate, also returned when a key holds a non-int
     * value.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Set in onCreate only after every required child view has been found.
     */
    public CardLayoutBinding binding;

    /**
     * Holds 0 or 1 derived from the "kt_k_close" boolean, not the boolean itself.
     */
    public final ObservableValue powerState;

    /**
     * Mode number from "kt_mode"; modeName labels 0, 1 and 2 and treats anything else as unknown.
     */
    public final ObservableValue modeState;

    /**
     * Raw "kt_temp_set" value, used unscaled as the picker index in showPickerDialog.
     */
    public final ObservableValue tempState;

    /**
     * Raw "kt_speed" value.
     */
    public final ObservableValue fanSpeedState;

    /**
     * All four states start as Integer 0, so each holds a non-null value before onCreate seeds it.
     */
    public ActivityDeviceKP1C8810AcSet() {
        Integer initial = 0;
        powerState = new ObservableValue(initial);
        modeState = new ObservableValue(initial);
        tempState = new ObservableValue(initial);
        fanSpeedState = new ObservableValue(initial);
    }

    @Override
    public final void onToolbarReady() {
        // API 23 and later get a transparent bar with dark icons; older versions fall back to a
        // colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Any value other than 0, 1 or 2, including a negative one, falls through to the common
     * unknown string; for example, modeName(2) gives the dehumidification text and modeName(3)
     * gives the unknown text.
     */
    public final String modeName(int value) {
        switch (value) {
            case 0:
                return getString(R.string.text_refrigeration);
            case 1:
                return getString(R.string.text_hot);
            case 2:
                return getString(R.string.text_dehumidification);
            default:
                return getString(R.string.common_unknown);
        }
    }

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    /**
     * The state's integer is used directly as the picker index, with no scaling or offset, so min
     * and max must be given in the state's own units.
     */
    public final void showPickerDialog(String title, int min, int max, ObservableValue state, NumberPicker.Formatter formatter) {
        MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();

        TextView textView = (TextView) dialogBinding.smartView;
        textView.setText(title);

        NumberPicker picker = (NumberPicker) dialogBinding.messageView;
        // Unboxing assumes the state holds a non-null Integer; a value of another type would throw
        // ClassCastException here.
        int value = (Integer) state.getValue();
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Keeps focus away from the picker's internal text field, so values change by scrolling
        // rather than typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);

        Button btnCancel = (Button) dialogBinding.cancelButton;
        // Cancel is handed only the dialog, not the state.
        btnCancel.setOnClickListener(new DismissClickListener(dialog, 7));

        Button btnConfirm = (Button) dialogBinding.holidayView;
        // The confirm listener receives the dialog, its binding and the state being edited.
        btnConfirm.setOnClickListener(new PickerConfirmListener(dialog, dialogBinding, state, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; it becomes the content view only after every required child
        // has been found.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8810_ac_set, null, false);
        // Each required child is looked up in turn; the first missing id is reported below
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_fan;
                LinearLayout layoutFan = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    LinearLayout layoutMode = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        LinearLayout layoutPower = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_temp;
                            LinearLayout layoutTemp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_temp);
                            if (layoutTemp != null) {
                                missingId = R.id.text_fan;
                                TextView textFan = (TextView) ViewBindings.findChildViewById(view, R.id.text_fan);
                                if (textFan != null) {
                                    missingId = R.id.text_mode;
                                    TextView textMode = (TextView) ViewBindings.findChildViewById(view, R.id.text_mode);
                                    if (textMode != null) {
                                        missingId = R.id.text_power;
                                        TextView textPower = (TextView) ViewBindings.findChildViewById(view, R.id.text_power);
                                        if (textPower != null) {
                                            missingId = R.id.text_temp;
                                            TextView textTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_temp);
                                            if (textTemp != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view,
                                                        R.id.toolbar);
                                                if (toolbar != null) {
                                                    // The binding wraps the root plus the eleven checked
                                                    // views.
                                                    binding = new CardLayoutBinding((LinearLayout) view, buttonCancel,
                                                            buttonSave, layoutFan, layoutMode, layoutPower, layoutTemp,
                                                            textFan, textMode, textPower, textTemp, toolbar, 1);
                                                    setContentView(binding.getRoot());

                                                    ((LinearLayout) binding.cardView).setOnClickListener(new AcSetClickListener(this, 0));
                                                    ((LinearLayout) binding.rightPanel).setOnClickListener(new AcSetActionListener(this, 0));
                                                    ((LinearLayout) binding.imageView).setOnClickListener(new AcSetClickListener(this, 1));
                                                    ((LinearLayout) binding.leftPanel).setOnClickListener(new AcSetActionListener(this, 1));
                                                    // The two buttons get the case-2 instance of each
                                                    // listener class, while the four rows use cases 0
                                                    // and 1.
                                                    binding.primaryButton.setOnClickListener(new AcSetClickListener(this, 2));
                                                    binding.secondaryButton.setOnClickListener(new AcSetActionListener(this, 2));

                                                    Intent del = getIntent();

                                                    // Power is inverted from the extra: "kt_k_close"
                                                    // true, or absent (default true), stores 0; false
                                                    // stores 1.
                                                    int pwr = del.getBooleanExtra("kt_k_close", true) ? 0 : 1;
                                                    powerState.setValue(pwr);

                                                    // Missing temperature, mode or speed extras all fall
                                                    // back to 0, which modeName labels with the
                                                    // refrigeration text.
                                                    int temp = del.getIntExtra("kt_temp_set", DEFAULT_VALUE);
                                                    tempState.setValue(temp);

                                                    int mode_set = del.getIntExtra("kt_mode", DEFAULT_VALUE);
                                                    modeState.setValue(mode_set);

                                                    int speed = del.getIntExtra("kt_speed", DEFAULT_VALUE);
                                                    fanSpeedState.setValue(speed);

                                                    // Each state is seeded before its stream is
                                                    // subscribed. Power and temperature feed
                                                    // AcSetDisplayBinder cases 0 and 1, and mode and
                                                    // speed feed AcSetTextBinder cases 0 and 1, all
                                                    // through the AutoDispose converter from
                                                    // bindUntilDestroy.
                                                    Observable powerObs = powerState.observe();
                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerObs)).subscribe(new AcSetDisplayBinder(this, 0));

                                                    Observable modeObs = modeState.observe();
                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(modeObs)).subscribe(new AcSetTextBinder(this, 0));

                                                    Observable tempObs = tempState.observe();
                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempObs)).subscribe(new AcSetDisplayBinder(this, 1));

                                                    Observable speedObs = fanSpeedState.observe();
                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(speedObs)).subscribe(new AcSetTextBinder(this, 1));

                                                    // Removes the navigation icon, consistent with
                                                    // showHomeAsUp returning false.
                                                    getToolbar().setNavigationIcon(null);
                                                    // Returning skips the throw below, which is reached
                                                    // only when a lookup returned null.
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
        // Names the first id whose lookup failed, in package:type/entry form.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
