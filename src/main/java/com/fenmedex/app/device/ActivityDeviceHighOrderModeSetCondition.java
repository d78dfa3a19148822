/*
 * Edits one condition made of an operator code and a second integer, read from the launching
 * Intent's "op" and "sw" extras (defaults 0 and 5). onCreate inflates the layout and checks each
 * required child view, then builds the binding and attaches the click listeners. It then wraps the
 * pair in an ObservableValue whose stream is mapped by SwitchCallback case 22 and consumed by
 * DispatchHandler case 29 through the bindUntilDestroy converter. operatorText turns operator
 * codes into localized labels, and setupPicker prepares a NumberPicker with a clamped value.
 */
package com.fenmedex.app.device;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.PickerBinding;
import app.device.listener2.ConditionClickListener;
import app.device.listener2.TemperatureFormatter;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.oure.R;
import app.scene.ui.PickerFormatter;
import app.chart.ClickHandler;
import app.chart.DispatchHandler;
import app.chart.SwitchCallback;

import autodispose2.AutoDisposeConverter;
import autodispose2.ObservableSubscribeProxy;

import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import state.ObservableValue;

import io.reactivex.rxjava3.core.Observable;

import app.json.ViewUtils;

import views.ViewFinder;

public class ActivityDeviceHighOrderModeSetCondition extends BaseActivity {
    public static final int DEFAULT_VALUE = 0;

    public static final int NO_FLAGS;
    public PickerBinding binding;
    public ObservableValue viewModel;
    public PickerFormatter listener = new PickerFormatter(this, 4);
    public TemperatureFormatter mode = TemperatureFormatter.DEFAULT;
    /**
     * Position taken from the "index" extra, or -1 when the launching Intent does not carry it.
     */
    public int index;

    static {
        NO_FLAGS = 0;
    }

    /** The condition's operator label under the name SwitchCallback 24 uses ("> 26℃"). */
    public final String getConditionName(int op) {
        return operatorText(op);
    }

    /**
     * Codes 0, 1 and 2 map to the greater-than, less-than and equal-to labels; any other code,
     * negatives included, falls through to the unknown label rather than throwing.
     */
    public final String operatorText(int op) {
        switch (op) {
            case 0:
                return getString(R.string.text_greater_than);
            case 1:
                return getString(R.string.text_less_than);
            case 2:
                return getString(R.string.text_equal_to);
        }

        return getString(R.string.common_unknown);
    }

    public final void setupPicker(NumberPicker picker, int min, int max, int value, NumberPicker.Formatter formatter) {
        // Clamps value into [min, max] before it is applied; e.g. with min 0 and max 30, a value
        // of 40 becomes 30 and -3 becomes 0.
        value = Math.min(Math.max(value, min), max);
        // The old formatter is removed before the range and value change, and it stays removed
        // when the formatter argument is null.
        picker.setFormatter(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        if (formatter != null) {
            picker.setFormatter(formatter);
        }
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are chosen by scrolling instead of typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        ViewUtils.removeInputFilters(picker);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView;
        int id;
        // Inflated without a parent; the root only reaches the window through setContentView on
        // the binding below.
        rootView = LayoutInflater.from(this).inflate(R.layout.activity_device_high_order_mode_set_condition, null, false);
        // id is reassigned before each lookup so that, if a view is missing, the exception at the
        // end names that view's id.
        id = R.id.button_cancel;
        Button buttonCancel = (Button) ViewFinder.findChildViewById(rootView, id);
        if (buttonCancel != null) {
            id = R.id.button_save;
            Button buttonSave = (Button) ViewFinder.findChildViewById(rootView, id);
            if (buttonSave != null) {
                id = R.id.layout_temp;
                LinearLayout layoutTemp = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
                if (layoutTemp != null) {
                    id = R.id.text_temp;
                    TextView textTemp = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (textTemp != null) {
                        id = R.id.toolbar;
                        MaterialToolbar materialToolbar = (MaterialToolbar) ViewFinder.findChildViewById(rootView, id);
                        if (materialToolbar != null) {
                            binding = new PickerBinding((LinearLayout) rootView, buttonCancel, buttonSave, layoutTemp, textTemp, materialToolbar, 2);
                            setContentView(binding.getRoot());

                            LinearLayout layoutTemp2 = (LinearLayout) binding.contentView;
                            layoutTemp2.setOnClickListener(new ConditionClickListener(this, 0));
                            ((Button) binding.editUrl).setOnClickListener(new ClickHandler(this, 23));
                            ((Button) binding.editMessag).setOnClickListener(new ConditionClickListener(this, 1));
                            Intent intent = getIntent();
                            index = intent.getIntExtra("index", -1);
                            int op = intent.getIntExtra("op", 0);
                            int sw = intent.getIntExtra("sw", 5);
                            // op and sw are stored together as one Pair, so a single stream
                            // carries both and the mapper always sees them as a matched pair.
                            viewModel = new ObservableValue(Pair.create(op, sw));
                            final Observable conditionStream = viewModel.asStream();
                            final SwitchCallback conditionMapper = new SwitchCallback(this, 22);
                            final ObservableMap conditionOperator = new ObservableMap(conditionStream, conditionMapper);
                            final DispatchHandler conditionConsumer = new DispatchHandler(this, 29);
                            ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(conditionOperator)).subscribe(conditionConsumer);
                            getToolbar().setNavigationIcon(null);
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when one of the lookups returned null; getResourceName turns the last id
        // tried into a readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    @Override
    public final void onToolbarReady() {
        // On API 23 and later the status bar is made transparent and given the light-status-bar
        // flag (8192), which first appeared at that level; older versions use the
        // color_translate_half resource instead.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(8192);
            getWindow().setStatusBarColor(0);
        } else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
        getToolbar().setFitsSystemWindows(true);
    }
}
