/*
 * Saves a picker's selected row into the activity's swing or fan speed subject when a dialog's
 * save button is tapped, then closes the dialog.
 */
package app.timer.listener;

import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;

import java.util.Optional;

import java.util.List;

public final class PickerSaveClickListener implements View.OnClickListener {

    public final ActivityDeviceTimerV2Detail activity;
    public final MultiLayoutBinding binding;
    public final List options;
    public final ExpandedBottomSheetDialog dialog;
    public final int kind;

    public PickerSaveClickListener(ActivityDeviceTimerV2Detail act, MultiLayoutBinding binding,
                                   List options, ExpandedBottomSheetDialog dialog, int kind) {
        this.activity = act;
        this.binding = binding;
        this.options = options;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 expects SwingOption entries, as the swing dialog passes them. Any other kind
        // casts to FanSpeedOption, so a list of another type throws ClassCastException here.
        switch (kind) {
            case 0:
                // The NumberPicker value is the index into options. The dialog gave the picker
                // options.size() - 1 as its upper bound.
                activity.swingOption.setValue(Optional.of(
                        (SwingOption) this.options.get(((NumberPicker) this.binding.messageView).getValue())
                ));
                this.dialog.dismiss();
                break;
            default:
                activity.fanOption.setValue(Optional.of(
                        (FanSpeedOption) this.options.get(((NumberPicker) this.binding.messageView).getValue())
                ));
                this.dialog.dismiss();
                break;

        }

    }
}
