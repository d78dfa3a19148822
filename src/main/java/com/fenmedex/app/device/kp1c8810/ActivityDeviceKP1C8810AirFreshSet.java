/*
 * Builds a two-value settings screen for power and fan speed. onCreate checks each required child
 * of the inflated layout and attaches four click listeners. It seeds powerState from the
 * "xf_k_close" boolean and speedState from "xf_speed", then subscribes a dispatcher to each stream
 * through the AutoDispose converter returned by bindUntilDestroy. showPickerDialog edits one state
 * in a bottom-sheet NumberPicker whose range is 0..max and whose index is the raw stored value.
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

import app.binding.MultiLayoutBinding;
import app.binding.SummaryPanelBinding;

import app.device.callback.CallbackDispatcher;

import app.device.dialog.DismissClickListener;

import app.boiler.ResultDispatcher;



import app.device.listener.AirFreshActionListener;
import app.device.listener.AirFreshClickListener;

import app.device.ui2.PickerConfirmListener;

import state.ObservableValue;

import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class ActivityDeviceKP1C8810AirFreshSet extends BaseActivity {

    /**
     * Fallback for "xf_speed", also used if that extra holds a non-int value.
     */
    public static final int DEFAULT_VALUE = 0;

    public SummaryPanelBinding binding;

    /**
     * 0 when "xf_k_close" is true or missing, 1 when it is false.
     */
    public final ObservableValue powerState;
    /**
     * Raw "xf_speed" value, used directly as the picker index.
     */
    public final ObservableValue speedState;

    public ActivityDeviceKP1C8810AirFreshSet() {
        Integer initial = 0;
        powerState = new ObservableValue(initial);
        speedState = new ObservableValue(initial);
    }

    @Override
    public final void onToolbarReady() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }

    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    /**
     * The state's integer is the picker index, so max must be in the state's units, and the stored
     * value should lie within 0..max.
     */
    public final void showPickerDialog(String title, int max, ObservableValue state, NumberPicker.Formatter formatter) {
        MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();

        TextView textView = (TextView) dialogBinding.smartView;
        textView.setText(title);

        NumberPicker picker = (NumberPicker) dialogBinding.messageView;
        // Unboxing fails if the state holds null or a non-Integer; the constructor's initial 0
        // rules out null before any setValue.
        int value = (Integer) state.getValue();
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);

        Button btnCancel = (Button) dialogBinding.cancelButton;
        // Cancel is handed only the dialog, not the state.
        btnCancel.setOnClickListener(new DismissClickListener(dialog, 8));

        Button btnConfirm = (Button) dialogBinding.holidayView;
        // The confirm listener receives the dialog, its binding and the state being edited.
        btnConfirm.setOnClickListener(new PickerConfirmListener(dialog, dialogBinding, state, 2));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8810_air_fresh_set, null, false);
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
                    missingId = R.id.layout_power;
                    LinearLayout layoutPower = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_power);
                    if (layoutPower != null) {
                        missingId = R.id.text_fan;
                        TextView textFan = (TextView) ViewBindings.findChildViewById(view, R.id.text_fan);
                        if (textFan != null) {
                            missingId = R.id.text_power;
                            TextView textPower = (TextView) ViewBindings.findChildViewById(view, R.id.text_power);
                            if (textPower != null) {
                                missingId = R.id.toolbar;
                                // The toolbar is only checked for presence and not kept: the
                                // binding takes six views, and getToolbar() is used at the end
                                // instead.
                                if ((MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar) != null) {
                                    LinearLayout root = (LinearLayout) view;
                                    binding = new SummaryPanelBinding(root, buttonCancel, buttonSave, layoutFan,
                                            layoutPower, textFan, textPower, 0);
                                    setContentView(root);

                                    binding.firstButton.setOnClickListener(new AirFreshClickListener(this, 0));

                                    binding.secondButton.setOnClickListener(new AirFreshActionListener(this, 0));

                                    binding.secondLayout.setOnClickListener(new AirFreshClickListener(this, 1));

                                    binding.firstLayout.setOnClickListener(new AirFreshActionListener(this, 1));

                                    Intent del = getIntent();

                                    // The default is true, so a missing extra gives power 0,
                                    // exactly as an explicit true does.
                                    boolean kk_close = del.getBooleanExtra("xf_k_close", true);
                                    int pwr = kk_close ? 0 : 1;
                                    powerState.setValue(pwr);

                                    int speed = del.getIntExtra("xf_speed", DEFAULT_VALUE);
                                    speedState.setValue(speed);

                                    // Power feeds CallbackDispatcher case 13 and speed feeds
                                    // ResultDispatcher case 17; both subscriptions go through the
                                    // AutoDispose converter from bindUntilDestroy after the states
                                    // have been seeded.
                                    Observable powerObs = powerState.observe();
                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(powerObs)).subscribe(new CallbackDispatcher(this, 13));

                                    Observable speedObs = speedState.observe();
                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(speedObs)).subscribe(new ResultDispatcher(this, 17));

                                    // Removes the navigation icon, matching showHomeAsUp returning
                                    // false.
                                    getToolbar().setNavigationIcon(null);
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; names the first failed id in
        // package:type/entry form.
        String s = "Missing required view with ID: ".concat(view.getResources().getResourceName(missingId));
        throw new NullPointerException(s);
    }
}
