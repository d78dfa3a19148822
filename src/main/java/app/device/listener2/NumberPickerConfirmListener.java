/*
 * Confirms a loop-timer number picker dialog. It reads the picker's current value and passes it,
 * with the state holder chosen by the action code and the dialog, to
 * ContentUtils.updateStateAndClose. The codes match the openers: 0 interval 2, 1 interval 1, 2
 * action 2, and any other value action 1.
 */
package app.device.listener2;

import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;

public final class NumberPickerConfirmListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceLoopTimerDetail activity;
    public final MultiLayoutBinding binding;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        // A mismatch between these codes and the ones passed by the openers would store a value in
        // the wrong field, for example an interval into an action.
        switch (action) {
            case 0:
                // The value is read at click time, so it reflects where the user left the picker.
                ContentUtils.updateStateAndClose(((NumberPicker) binding.messageView).getValue(), activity.interval2State, dialog);
                return;
            case 1:
                ContentUtils.updateStateAndClose(((NumberPicker) binding.messageView).getValue(), activity.interval1State, dialog);
                return;
            case 2:
                ContentUtils.updateStateAndClose(((NumberPicker) binding.messageView).getValue(), activity.action2State, dialog);
                return;
            default:
                ContentUtils.updateStateAndClose(((NumberPicker) binding.messageView).getValue(), activity.action1State, dialog);
                return;
        }
    }

    /**
     * binding and dialog must be the pair that was created together for one sheet.
     */
    public NumberPickerConfirmListener(ActivityDeviceLoopTimerDetail activity, MultiLayoutBinding binding, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.binding = binding;
        this.dialog = dialog;
    }

}
