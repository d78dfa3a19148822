/*
 * Commits a picker's current row when a bottom-sheet dialog's confirm button is tapped. The row is
 * written into the activity's mode or temperature subject, and then the dialog closes.
 */
package app.timer.listener;

import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2Detail;

import java.util.Optional;

import java.util.List;

public final class PickerConfirmClickListener implements View.OnClickListener {

    public final ActivityDeviceTimerV2Detail activity;
    public final MultiLayoutBinding binding;
    public final List options;
    public final ExpandedBottomSheetDialog dialog;
    public final int kind;

    public PickerConfirmClickListener(ActivityDeviceTimerV2Detail act, MultiLayoutBinding binding,
                                      List options, ExpandedBottomSheetDialog dialog, int kind) {
        this.activity = act;
        this.binding = binding;
        this.options = options;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 stores a WorkModeOption. Any other kind stores the entry as a String, as the
        // temperature dialog in TimerDetailClickListener2 does with kind 1. The cast throws
        // ClassCastException if the list holds another type.
        switch (kind) {
            case 0:
                activity.modeOption.setValue(Optional.of((WorkModeOption) this.options.get(((NumberPicker) this.binding.messageView).getValue())));
                // Choosing a mode also clears any stored fan option, so a fan speed picked under
                // the earlier mode is dropped. The null check covers an activity whose fan subject
                // was never set.
                if (activity.fanOption != null) {
                    activity.fanOption.setValue(Optional.empty());
                }
                // The dialog closes only after the value has been stored.
                this.dialog.dismiss();
                break;
            default:
                activity.tempStringSubject.setValue(Optional.of((String) this.options.get(((NumberPicker) this.binding.messageView).getValue())));
                this.dialog.dismiss();
                break;
        }

    }
}
