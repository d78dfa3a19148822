/*
 * Confirm-button handler for the power and temperature pickers on the timer detail screen. Type 0
 * stores the chosen power state and, for values below 2, resets mode, temperature, fan and
 * filterModeState to -1. Any other type passes the chosen temperature, the temperature state and
 * the dialog to ContentUtils.dismissAfter.
 */
package app.device.callback;

import androidx.appcompat.app.AppCompatDialog;
import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;

public final class PickerConfirmClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceInfraredACTimerDetail detail;
    public final MultiLayoutBinding binding;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                MultiLayoutBinding multiLayoutBinding = this.binding;
                AppCompatDialog pickerDialog = this.dialog;
                int defaultValue = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                // On the power picker, set up with the range 0 to 2, the value is the power state
                // itself.
                int value = ((NumberPicker) multiLayoutBinding.messageView).getValue();
                timerDetail.powerState.set(Integer.valueOf(value));
                // Below power state 2 the extra settings are cleared
                if (value < 2) {
                    // -1 marks a setting as unset. The save handler leaves out every negative
                    // value, so choosing power 0 or 1 drops all extra settings from the saved
                    // timer.
                    timerDetail.modeState.set(-1);
                    timerDetail.tempState.set(-1);
                    timerDetail.fanState.set(-1);
                    timerDetail.filterModeState.set(-1);
                }
                // The dialog is dismissed only after all states are written.
                pickerDialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                MultiLayoutBinding multiLayoutBinding = this.binding;
                ExpandedBottomSheetDialog expandedBottomSheetDialog = this.dialog;
                int defaultValue = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                // On the temperature picker, the value is the temperature itself, because that
                // picker's range runs from the first to the last temperature in the list.
                ContentUtils.dismissAfter(((NumberPicker) multiLayoutBinding.messageView).getValue(), timerDetail.tempState, expandedBottomSheetDialog);
                return;
            }
        }
    }

    public PickerConfirmClickListener(ActivityDeviceInfraredACTimerDetail timerDetail, MultiLayoutBinding multiLayoutBinding, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.type = i;
        this.detail = timerDetail;
        this.binding = multiLayoutBinding;
        this.dialog = expandedBottomSheetDialog;
    }
}
