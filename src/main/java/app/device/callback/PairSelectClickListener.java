/*
 * Confirm-button handler for a bottom-sheet number picker whose positions index a list of Pair
 * entries. On click it reads the picker's value, uses it as an index into the list, writes that
 * Pair's Integer second element into one observable state of the timer-detail activity, and
 * dismisses the dialog. Type 0 writes filterModeState and any other type writes fanState.
 */
package app.device.callback;

import androidx.appcompat.app.AppCompatDialog;
import android.util.Pair;
import android.view.View;
import android.widget.NumberPicker;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.ArrayList;

public final class PairSelectClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceInfraredACTimerDetail detail;
    public final MultiLayoutBinding binding;
    /**
     * Must be the same list that set the picker range, so every picker value is a valid index.
     */
    public final ArrayList pairs;
    public final ExpandedBottomSheetDialog dialog;

    /** Stores the value of the selected pair and closes the dialog. */
    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                MultiLayoutBinding multiLayoutBinding = this.binding;
                ArrayList list = this.pairs;
                AppCompatDialog pickerDialog = this.dialog;
                int defaultValue = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                // The picker value is a list position, not the stored code. For example, with
                // pairs whose codes are 0 and 2 and a picker value of 1, the code 2 is stored.
                Pair pair = (Pair) list.get(((NumberPicker) multiLayoutBinding.messageView).getValue());
                timerDetail.filterModeState.set((Integer) pair.second);
                // The state is updated before the sheet closes, so cancelling by other means
                // leaves the state untouched.
                pickerDialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                MultiLayoutBinding multiLayoutBinding = this.binding;
                ArrayList list = this.pairs;
                AppCompatDialog pickerDialog = this.dialog;
                int defaultValue = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                Pair pair = (Pair) list.get(((NumberPicker) multiLayoutBinding.messageView).getValue());
                timerDetail.fanState.set((Integer) pair.second);
                pickerDialog.dismiss();
                return;
            }
        }
    }

    public PairSelectClickListener(ActivityDeviceInfraredACTimerDetail timerDetail, MultiLayoutBinding multiLayoutBinding, ArrayList list, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.type = i;
        this.detail = timerDetail;
        this.binding = multiLayoutBinding;
        this.pairs = list;
        this.dialog = expandedBottomSheetDialog;
    }
}
