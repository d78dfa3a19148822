/*
 * Handles two kinds of button clicks on the condition screen, picked by the branch given at
 * construction. Branch 0 opens a bottom-sheet dialog with two number pickers for an operator and a
 * temperature. Any other branch returns the current operator/value pair to the calling screen and
 * finishes it. Both paths read the same Pair from the activity's viewModel. The dialog's picker
 * listeners and title subscription work on a separate ObservableValue seeded from that Pair, and
 * this method never writes to the viewModel itself.
 */
package app.device.listener2;

import android.content.Intent;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.PickerDialogBinding;
import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import app.chart.DispatchHandler;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetCondition;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import state.ObservableValue;

import java.io.Serializable;
import java.util.Locale;
import java.util.Objects;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public final class ConditionClickListener implements View.OnClickListener {
    /**
     * Picks the onClick path: 0 opens the picker dialog, and every other value finishes the screen
     * with a result.
     */
    public final int branch;
    public final ActivityDeviceHighOrderModeSetCondition activity;

    /**
     * One class serves more than one button, so callers must pass the branch matching the button
     * they attach it to.
     */
    public ConditionClickListener(ActivityDeviceHighOrderModeSetCondition activityDeviceHighOrderModeSetCondition, int branch) {
        this.branch = branch;
        this.activity = activityDeviceHighOrderModeSetCondition;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                ActivityDeviceHighOrderModeSetCondition activityDeviceHighOrderModeSetCondition = this.activity;
                int defaultValue = ActivityDeviceHighOrderModeSetCondition.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceHighOrderModeSetCondition);
                PickerDialogBinding pickerDialogBindingInflateTwoNumberPicker = PickerDialogBinding.inflateTwoNumberPicker(LayoutInflater.from(activityDeviceHighOrderModeSetCondition));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceHighOrderModeSetCondition);
                // The dialog gets the inflated root before show(), so the pickers configured below
                // are already part of the visible sheet.
                expandedBottomSheetDialog.setContentView(pickerDialogBindingInflateTwoNumberPicker.getRootLayout());
                expandedBottomSheetDialog.show();
                // The viewModel must hold a Pair of non-null Integers (operator, temperature),
                // because both elements are cast and unboxed here.
                int operator = ((Integer) ((Pair) activityDeviceHighOrderModeSetCondition.viewModel.getValue()).first).intValue();
                int temperature = ((Integer) ((Pair) activityDeviceHighOrderModeSetCondition.viewModel.getValue()).second).intValue();
                // Seeds a separate observable with the current pair, so the pickers' listeners
                // below work on a copy rather than on the viewModel.
                ObservableValue observableValue = new ObservableValue(Pair.create(Integer.valueOf(operator), Integer.valueOf(temperature)));
                ((ObservableSubscribeProxy) ((AutoDisposeConverter) activityDeviceHighOrderModeSetCondition.bindUntilDestroy()).apply(new ObservableMap<>(observableValue.observe(), new DispatchHandler(activityDeviceHighOrderModeSetCondition, 4)))).subscribe(new TextConsumer((TextView) pickerDialogBindingInflateTwoNumberPicker.titleText, 0));
                // The temperature picker only spans 5 to 35, so the stored value is clamped first:
                // 40 becomes 35, 2 becomes 5 and 22 stays 22.
                int clampedTemperature = Math.min(Math.max(temperature, 5), 35);
                ((TextView) pickerDialogBindingInflateTwoNumberPicker.titleText).setText(String.format(Locale.getDefault(), "%s %d℃", activityDeviceHighOrderModeSetCondition.operatorText(operator), Integer.valueOf(clampedTemperature)));
                // The operator picker covers 0 to 2 and starts at the stored operator. The
                // operator is not clamped the way the temperature is.
                activityDeviceHighOrderModeSetCondition.setupPicker((NumberPicker) pickerDialogBindingInflateTwoNumberPicker.pickerOne, 0, 2, operator, activityDeviceHighOrderModeSetCondition.listener);
                // The binding field named actionText acts as the temperature picker here, with
                // range 5 to 35, starting at the clamped value.
                activityDeviceHighOrderModeSetCondition.setupPicker((NumberPicker) pickerDialogBindingInflateTwoNumberPicker.actionText, 5, 35, clampedTemperature, activityDeviceHighOrderModeSetCondition.mode);
                ((NumberPicker) pickerDialogBindingInflateTwoNumberPicker.pickerOne).setOnValueChangedListener(new DevicePickerValueListener(observableValue, pickerDialogBindingInflateTwoNumberPicker, 4));
                ((NumberPicker) pickerDialogBindingInflateTwoNumberPicker.actionText).setOnValueChangedListener(new ValueChangeHandler(observableValue, pickerDialogBindingInflateTwoNumberPicker, 3));
                ((Button) pickerDialogBindingInflateTwoNumberPicker.closeButton).setOnClickListener(new DialogDismissListener2(expandedBottomSheetDialog, 16));
                ((Button) pickerDialogBindingInflateTwoNumberPicker.okButton).setOnClickListener(new DialogConfirmListener(activityDeviceHighOrderModeSetCondition, expandedBottomSheetDialog, pickerDialogBindingInflateTwoNumberPicker, 9));
                return;
            // Returns the pair as it stands in the viewModel, together with the condition's index.
            default:
                ActivityDeviceHighOrderModeSetCondition activityDeviceHighOrderModeSetCondition2 = this.activity;
                Pair pair = (Pair) activityDeviceHighOrderModeSetCondition2.viewModel.getValue();
                Intent intent = new Intent();
                intent.putExtra("index", activityDeviceHighOrderModeSetCondition2.index);
                // Both Pair elements go in as Serializable under "op" and "sw", so the receiving
                // screen must read them back with those keys.
                intent.putExtra("op", (Serializable) pair.first);
                intent.putExtra("sw", (Serializable) pair.second);
                // -1 is Activity.RESULT_OK, so the caller's onActivityResult sees success before
                // finish() closes this screen.
                activityDeviceHighOrderModeSetCondition2.setResult(-1, intent);
                activityDeviceHighOrderModeSetCondition2.finish();
                return;
        }
    }
}
