package com.fenmedex.app.device.kp1c8810;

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

import hc.m_2;

import j1.e;
import j1.l_2;

import app.device.listener.AcSetActionListener;
import app.device.listener.AcSetClickListener;
import app.device.listener.AcSetDisplayBinder;
import app.device.listener.AcSetTextBinder;

import paramset.PickerConfirmListener;

import u1.n_2;

import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Screen for air conditioner settings passed in the intent: power, mode, set temperature and fan
 * speed.
 */
public class ActivityDeviceKP1C8810AcSet extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    public CardLayoutBinding binding;

    /**
     * All four states are created in the constructor at 0 and overwritten from intent extras in
     * onCreate, so they are never null.
     */
    public final n_2 powerState;

    public final n_2 modeState;

    public final n_2 tempState;

    public final n_2 fanSpeedState;

    public ActivityDeviceKP1C8810AcSet() {
        Integer initial = 0;
        powerState = new n_2(initial);
        modeState = new n_2(initial);
        tempState = new n_2(initial);
        fanSpeedState = new n_2(initial);
    }

    @Override
    public final void onToolbarReady() {
        // Light status bars exist from API 23, so newer systems get dark icons over a transparent
        // bar. Older ones fall back to a fixed colour resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Pads the toolbar below the now transparent status bar.
        getToolbar().setFitsSystemWindows(true);
    }

    /**
     * Only 0, 1 and 2 have names. Any other value, including negatives, shows the generic unknown
     * string.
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

    /**
     * Returning false hides the up arrow; onCreate also clears the navigation icon.
     */
    @Override
    public final boolean showHomeAsUp() {
        return false;
    }

    /**
     * The stored value is used as the picker position without conversion, so it must lie between
     * min and max for the picker to open on it.
     */
    public final void showPickerDialog(String title, int min, int max, n_2 state, NumberPicker.Formatter formatter) {
        MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(dialogBinding.a());
        dialog.show();

        TextView textView = (TextView) dialogBinding.smartView;
        textView.setText(title);

        NumberPicker picker = (NumberPicker) dialogBinding.messageView;
        int value = (Integer) state.i();
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(formatter);
        // Keeps the inner text field from taking focus, so no soft keyboard opens and the value
        // changes only by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);

        Button btnCancel = (Button) dialogBinding.cancelButton;
        btnCancel.setOnClickListener(new DismissClickListener(dialog, 7));

        Button btnConfirm = (Button) dialogBinding.holidayView;
        btnConfirm.setOnClickListener(new PickerConfirmListener(dialog, dialogBinding, state, 1));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        View view = LayoutInflater.from(this).inflate(R.layout.activity_device_kp1c8810_ac_set, null, false);
        // Each required child is looked up in turn; the first missing id is reported below
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) w.d_2.R(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) w.d_2.R(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_fan;
                LinearLayout layoutFan = (LinearLayout) w.d_2.R(view, R.id.layout_fan);
                if (layoutFan != null) {
                    missingId = R.id.layout_mode;
                    LinearLayout layoutMode = (LinearLayout) w.d_2.R(view, R.id.layout_mode);
                    if (layoutMode != null) {
                        missingId = R.id.layout_power;
                        LinearLayout layoutPower = (LinearLayout) w.d_2.R(view, R.id.layout_power);
                        if (layoutPower != null) {
                            missingId = R.id.layout_temp;
                            LinearLayout layoutTemp = (LinearLayout) w.d_2.R(view, R.id.layout_temp);
                            if (layoutTemp != null) {
                                missingId = R.id.text_fan;
                                TextView textFan = (TextView) w.d_2.R(view, R.id.text_fan);
                                if (textFan != null) {
                                    missingId = R.id.text_mode;
                                    TextView textMode = (TextView) w.d_2.R(view, R.id.text_mode);
                                    if (textMode != null) {
                                        missingId = R.id.text_power;
                                        TextView textPower = (TextView) w.d_2.R(view, R.id.text_power);
                                        if (textPower != null) {
                                            missingId = R.id.text_temp;
                                            TextView textTemp = (TextView) w.d_2.R(view, R.id.text_temp);
                                            if (textTemp != null) {
                                                missingId = R.id.toolbar;
                                                MaterialToolbar toolbar = (MaterialToolbar) w.d_2.R(view,
                                                        R.id.toolbar);
                                                if (toolbar != null) {
                                                    // Built only after every lookup above succeeded, so
                                                    // no view handed to the binding is null.
                                                    binding = new CardLayoutBinding((LinearLayout) view, buttonCancel,
                                                            buttonSave, layoutFan, layoutMode, layoutPower, layoutTemp,
                                                            textFan, textMode, textPower, textTemp, toolbar, 1);
                                                    setContentView(binding.a());

                                                    ((LinearLayout) binding.cardView).setOnClickListener(new AcSetClickListener(this, 0));
                                                    ((LinearLayout) binding.rightPanel).setOnClickListener(new AcSetActionListener(this, 0));
                                                    ((LinearLayout) binding.imageView).setOnClickListener(new AcSetClickListener(this, 1));
                                                    ((LinearLayout) binding.leftPanel).setOnClickListener(new AcSetActionListener(this, 1));
                                                    binding.primaryButton.setOnClickListener(new AcSetClickListener(this, 2));
                                                    binding.secondaryButton.setOnClickListener(new AcSetActionListener(this, 2));

                                                    Intent del = getIntent();

                                                    // The extra means "closed": true or absent gives
                                                    // power 0, false gives 1.
                                                    int pwr = del.getBooleanExtra("kt_k_close", true) ? 0 : 1;
                                                    powerState.s(pwr);

                                                    int temp = del.getIntExtra("kt_temp_set", DEFAULT_VALUE);
                                                    tempState.s(temp);

                                                    // A missing kt_mode yields 0, which modeName maps to
                                                    // its first mode rather than to unknown.
                                                    int mode_set = del.getIntExtra("kt_mode", DEFAULT_VALUE);
                                                    modeState.s(mode_set);

                                                    int speed = del.getIntExtra("kt_speed", DEFAULT_VALUE);
                                                    fanSpeedState.s(speed);

                                                    // Subscriptions are made only after all four states
                                                    // hold their intent values.
                                                    m_2 powerObs = powerState.r();
                                                    ((l_2) ((e) bindUntilDestroy()).a(powerObs)).h(new AcSetDisplayBinder(this, 0));

                                                    m_2 modeObs = modeState.r();
                                                    ((l_2) ((e) bindUntilDestroy()).a(modeObs)).h(new AcSetTextBinder(this, 0));

                                                    m_2 tempObs = tempState.r();
                                                    ((l_2) ((e) bindUntilDestroy()).a(tempObs)).h(new AcSetDisplayBinder(this, 1));

                                                    m_2 speedObs = fanSpeedState.r();
                                                    ((l_2) ((e) bindUntilDestroy()).a(speedObs)).h(new AcSetTextBinder(this, 1));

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
        // Reached only when a lookup returned null; the message names the first missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
