/*
 * Builds a parameter screen from an inflated layout: onCreate checks each required child view and
 * throws if one is missing, then seeds observable states from Intent extras. The antifreeze state
 * always exists, starting at 0. The temperature-calibration and tolerance states, and their rows,
 * are created only when their extras are present. Each state's stream is mapped to text and
 * subscribed through the AutoDispose converter returned by bindUntilDestroy. showPickerDialog
 * edits a state in a bottom-sheet NumberPicker: it converts the stored tenths value into a
 * half-step index above an offset and passes the state to the confirm listener.
 */
package com.fenmedex.app.device.kp1c1800;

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

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;

import app.binding.MultiLayoutBinding;
import app.binding.PopMenuDeviceThermostatBinding;

import app.device.callback.CallbackDispatcher;
import app.device.callback.ValueMapper;

import app.device.listener2.PickerConfirmListener;

import app.device.dialog.DismissClickListener;



import app.device.ui2.ParamSetClickListener;
import app.device.ui2.ParamSetClickListener2;
import app.device.ui2.ParamTextConsumer;
import app.device.ui2.PickerValueFormatter;


import state.ObservableValue;

import app.json.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;

public class KP1C1800ParamSetActivity extends BaseActivity {

    /**
     * Fallback for every int extra read in onCreate; getIntExtra also returns it when the key
     * exists but holds a non-int value.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * Starts at 0 in the constructor and is overwritten from the "antif" extra in onCreate, so it
     * is never null after construction.
     */
    public final ObservableValue antifreezeState;

    /**
     * Stays null unless the launching Intent carries "rf_temp_cal"; any code reading it must allow
     * for that.
     */
    public ObservableValue tempCalState;

    /**
     * Follows the same rule as tempCalState, keyed on the "rf_tolr" extra.
     */
    public ObservableValue toleranceState;

    public final PickerValueFormatter changeListener;

    /**
     * Assigned in onCreate only after every required child view has been found; until then, or if
     * onCreate threw, it is null.
     */
    public PopMenuDeviceThermostatBinding binding;

    public KP1C1800ParamSetActivity() {
        Integer initial = 0;
        antifreezeState = new ObservableValue(initial);
        changeListener = new PickerValueFormatter(this, 0);
    }

    @Override
    public final void onToolbarReady() {
        // On API 23 and later the status bar is drawn transparent with dark icons; earlier
        // versions lack the light-status-bar flag, so a colour resource is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        // Makes the toolbar apply system-window insets as its padding.
        getToolbar().setFitsSystemWindows(true);
    }

    /** The name ParamSetClickListener2 (antifreeze picker) uses. */
    public final void setupNumberPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        setupPicker(picker, min, max, value, formatter);
    }

    /**
     * Called by both setupNumberPicker and showPickerDialog, so a change here affects every picker
     * on this screen.
     */
    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        picker.setMinValue(0);
        picker.setMaxValue(max);
        picker.setValue(value);
        // A null formatter skips the call, so the picker keeps whatever formatter it already had.
        if (formatter != null) picker.setFormatter(formatter);
        // Keeps focus away from the picker's own child views, so its built-in text field cannot
        // take focus and bring up a keyboard; values change by scrolling.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        ViewUtils.removeInputFilters(picker);
    }

    /**
     * max is the highest half-step index, and offset is the whole-unit value that index 0 stands
     * for.
     */
    public final void showPickerDialog(String title, int max, ObservableValue state, int offset, NumberPicker.Formatter formatter) {
        MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this));

        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this);
        dialog.setContentView(dialogBinding.getRoot());
        dialog.show();

        TextView textView = (TextView) dialogBinding.smartView;
        textView.setText(title);

        // Worked example: a stored 205 with offset 5 gives 205 × 0.1 = 20.5, minus 5 = 15.5, times
        // 2 = index 31; the int cast truncates toward zero, so a value between half steps lands on
        // the lower index.
        NumberPicker picker = (NumberPicker) dialogBinding.messageView;
        // The stored value is in tenths; the picker counts half steps above the offset
        setupPicker(picker, 0, max, (int) ((((Integer) state.getValue()).intValue() * 0.1F - offset) * 2.0F), formatter);

        Button btnCancel = (Button) dialogBinding.cancelButton;
        // Cancel is handed only the dialog, not the state.
        btnCancel.setOnClickListener(new DismissClickListener(dialog, 5));

        Button btnConfirm = (Button) dialogBinding.holidayView;
        // The confirm listener receives the same offset and state that were used to compute the
        // starting index.
        btnConfirm.setOnClickListener(new PickerConfirmListener(this, dialog, dialogBinding, offset, state));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent; setContentView attaches the root only once every child check
        // has passed.
        View view = LayoutInflater.from(this).inflate(R.layout.activity_kp1c1800_param_set, null, false);
        // Each required child is looked up in turn; the first missing id is reported below
        int missingId = R.id.button_cancel;
        Button buttonCancel = (Button) ViewBindings.findChildViewById(view, R.id.button_cancel);
        if (buttonCancel != null) {
            missingId = R.id.button_save;
            Button buttonSave = (Button) ViewBindings.findChildViewById(view, R.id.button_save);
            if (buttonSave != null) {
                missingId = R.id.layout_antifreeze_temp;
                LinearLayout layoutAntifreezeTemp = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_antifreeze_temp);
                if (layoutAntifreezeTemp != null) {
                    missingId = R.id.layout_temp_adj;
                    LinearLayout layoutTempAdj = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_temp_adj);
                    if (layoutTempAdj != null) {
                        missingId = R.id.layout_temp_alw;
                        LinearLayout layoutTempAlw = (LinearLayout) ViewBindings.findChildViewById(view, R.id.layout_temp_alw);
                        if (layoutTempAlw != null) {
                            missingId = R.id.switch_power_linkage;
                            SwitchCompat switchPowerLinkage = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.switch_power_linkage);
                            if (switchPowerLinkage != null) {
                                missingId = R.id.text_antifreeze_temp;
                                TextView textAntifreezeTemp = (TextView) ViewBindings.findChildViewById(view, R.id.text_antifreeze_temp);
                                if (textAntifreezeTemp != null) {
                                    missingId = R.id.text_temp_adj;
                                    TextView textTempAdj = (TextView) ViewBindings.findChildViewById(view, R.id.text_temp_adj);
                                    if (textTempAdj != null) {
                                        missingId = R.id.text_temp_alw;
                                        TextView textTempAlw = (TextView) ViewBindings.findChildViewById(view, R.id.text_temp_alw);
                                        if (textTempAlw != null) {
                                            missingId = R.id.toolbar;
                                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(view, R.id.toolbar);
                                            if (toolbar != null) {
                                                // The binding wraps the root plus the ten checked
                                                // views; only after this succeeds is the content
                                                // view set and the binding field usable.
                                                binding = new PopMenuDeviceThermostatBinding((LinearLayout) view,
                                                        buttonCancel, buttonSave, layoutAntifreezeTemp, layoutTempAdj,
                                                        layoutTempAlw, switchPowerLinkage, textAntifreezeTemp,
                                                        textTempAdj, textTempAlw, toolbar, 6);
                                                setContentView(binding.getRoot());

                                                Intent del = getIntent();
                                                // A missing "active_relay" extra leaves the switch
                                                // unchecked.
                                                boolean lx = del.getBooleanExtra("active_relay", false);
                                                ((SwitchCompat) binding.textPowerDataStatistics).setChecked(lx);

                                                int wd = del.getIntExtra("antif", DEFAULT_VALUE);
                                                antifreezeState.setValue(wd);
                                                // The antifreeze stream is mapped by
                                                // CallbackDispatcher before ParamTextConsumer case 0
                                                // receives it.
                                                Observable antifreezeObs = antifreezeState.observe();
                                                CallbackDispatcher antifreezeMapper = new CallbackDispatcher(this, 15);
                                                ObservableMap antifreezeMapped = new ObservableMap<>(antifreezeObs, antifreezeMapper);
                                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(antifreezeMapped)).subscribe(new ParamTextConsumer(this, 0));

                                                // The row is revealed and the state created only
                                                // when the extra exists; otherwise tempCalState
                                                // stays null and the row keeps its layout-defined
                                                // visibility.
                                                if (del.hasExtra("rf_temp_cal")) {
                                                    ((LinearLayout) binding.textParam).setVisibility(View.VISIBLE);
                                                    Integer rf = del.getIntExtra("rf_temp_cal", DEFAULT_VALUE);
                                                    tempCalState = new ObservableValue(rf);
                                                    Observable tempCalObs = tempCalState.observe();
                                                    ValueMapper tempCalMapper = ValueMapper.TEMPERATURE_TENTHS_LABEL_ALT;
                                                    ObservableMap tempCalMapped = new ObservableMap<>(tempCalObs, tempCalMapper);
                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(tempCalMapped)).subscribe(new ParamTextConsumer(this, 1));
                                                }

                                                // Same pattern for tolerance, with its own row,
                                                // mapper and consumer case 2.
                                                if (del.hasExtra("rf_tolr")) {
                                                    ((LinearLayout) binding.textPeakValleySwitch).setVisibility(View.VISIBLE);
                                                    Integer tolerance = del.getIntExtra("rf_tolr", DEFAULT_VALUE);
                                                    toleranceState = new ObservableValue(tolerance);
                                                    Observable toleranceObs = toleranceState.observe();
                                                    ValueMapper toleranceMapper = ValueMapper.TEMPERATURE_TENTHS_LABEL_ALT_2;
                                                    ObservableMap toleranceMapped = new ObservableMap<>(toleranceObs, toleranceMapper);
                                                    ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(toleranceMapped)).subscribe(new ParamTextConsumer(this, 2));
                                                }

                                                // Clears the toolbar's navigation icon, so no back
                                                // arrow is shown.
                                                getToolbar().setNavigationIcon(null);

                                                ((LinearLayout) binding.textMessage).setOnClickListener(new ParamSetClickListener2(this, 0));
                                                ((LinearLayout) binding.textParam).setOnClickListener(new ParamSetClickListener(this, 0));
                                                ((LinearLayout) binding.textPeakValleySwitch).setOnClickListener(new ParamSetClickListener2(this, 1));
                                                ((Button) binding.textCancel).setOnClickListener(new ParamSetClickListener(this, 1));
                                                ((Button) binding.textDeviceInfo).setOnClickListener(new ParamSetClickListener2(this, 2));
                                                // Returning here skips the throw below, which is
                                                // reached only when some lookup returned null.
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
        // getResourceName gives the full package:type/entry name of the first id whose lookup
        // failed, so the exception names the exact missing view.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
