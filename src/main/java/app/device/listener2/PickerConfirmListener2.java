/*
 * Handles the confirm button of a picker bottom sheet: it closes the dialog, uses the picker's
 * current value as an index into options, and stores that entry, wrapped in Optional, in one of
 * the activity's observable states chosen by mode.
 */
package app.device.listener2;

import state.ObservableValue;
import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;

import java.util.Optional;

import java.util.List;

public final class PickerConfirmListener2 implements View.OnClickListener {

    /**
     * 0 writes fanState, 1 writes tempState, and any other value writes modeState.
     */
    public final int mode;
    public final ActivityDeviceHighOrderModeSetAction activity;
    public final ExpandedBottomSheetDialog dialog;
    public final MultiLayoutBinding binding;
    /**
     * Raw list whose element type must match mode: SpeedOption for 0, String for 1, ModeOption
     * otherwise, or the cast in onClick throws ClassCastException. The picker value must also be a
     * valid index into it.
     */
    public final List options;

    public PickerConfirmListener2(ActivityDeviceHighOrderModeSetAction activity, ExpandedBottomSheetDialog dialog, MultiLayoutBinding binding, List options, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
        this.binding = binding;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                this.dialog.dismiss();
                int value = ((NumberPicker) this.binding.picker).getValue();
                activity.fanState.setValue(Optional.of((SpeedOption) this.options.get(value)));
                break;
            }
            case 1: {
                this.dialog.dismiss();
                int value = ((NumberPicker) this.binding.picker).getValue();
                activity.tempState.setValue(Optional.of((String) this.options.get(value)));
                break;
            }
            default: {
                this.dialog.dismiss();
                int value = ((NumberPicker) this.binding.picker).getValue();
                activity.modeState.setValue(Optional.of((ModeOption) this.options.get(value)));
                // 切换模式后清空已选风速
                ObservableValue speed = activity.fanState;
                // Only the field itself is null-checked; if fanState is null the new mode is still
                // stored and nothing else changes.
                if (speed != null) {
                    speed.setValue(Optional.empty());
                }
            }
        }
    }
}
