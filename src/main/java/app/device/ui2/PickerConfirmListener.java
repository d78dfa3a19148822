/*
 * Confirms a number-picker dialog by dismissing it and storing the picker's current value in the
 * given ObservableValue, so observers of that value see the choice. Mode picks one of three
 * branches that do the same work. They differ only in which activity class's DEFAULT_VALUE they
 * read.
 */
package app.device.ui2;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AirFreshSet;
import app.ui.widget.ExpandedBottomSheetDialog;

import state.ObservableValue;

public final class PickerConfirmListener implements View.OnClickListener {
    /**
     * The dialog to close on confirm. Its content is expected to be binding's root, since the
     * value is read from binding.messageView.
     */
    public final ExpandedBottomSheetDialog dialog;
    public final MultiLayoutBinding binding;
    public final ObservableValue param;
    public final int mode;

    public PickerConfirmListener(ExpandedBottomSheetDialog dialog, MultiLayoutBinding binding, ObservableValue param, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.binding = binding;
        this.param = param;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                AppCompatDialog baseDialog = this.dialog;
                MultiLayoutBinding multiLayoutBinding = this.binding;
                ObservableValue observableValue = param;
                int i = KP1C1800ParamSetActivity.DEFAULT_VALUE;
                // Dismissing first means any observer reacting to setValue runs with the sheet
                // already closed.
                baseDialog.dismiss();
                // getValue() is the picker's raw int position, not the formatted label. For
                // example, a picker showing 2.5℃ under PickerValueFormatter mode 1 stores 3.
                observableValue.setValue(((NumberPicker) multiLayoutBinding.messageView).getValue());
                break;
            case 1:
                AppCompatDialog baseDialog2 = this.dialog;
                MultiLayoutBinding multiLayoutBinding2 = this.binding;
                ObservableValue observableValue2 = param;
                int i2 = ActivityDeviceKP1C8810AcSet.DEFAULT_VALUE;
                baseDialog2.dismiss();
                observableValue2.setValue(((NumberPicker) multiLayoutBinding2.messageView).getValue());
                break;
            default:
                AppCompatDialog baseDialog3 = this.dialog;
                MultiLayoutBinding multiLayoutBinding3 = this.binding;
                ObservableValue observableValue3 = param;
                int i3 = ActivityDeviceKP1C8810AirFreshSet.DEFAULT_VALUE;
                baseDialog3.dismiss();
                observableValue3.setValue(((NumberPicker) multiLayoutBinding3.messageView).getValue());
                break;
        }
    }
}
