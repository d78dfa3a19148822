/*
 * Click handler for the KP03C0100 socket screen. Type 0 builds and shows a bottom sheet with a
 * 0–60 number picker and wires its value change, cancel and confirm handlers. Any other type opens
 * energy statistics.
 */
package socket;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;

import app.ui.handlers.DialogDismissClickListener;
import app.chart2.PickerFormatter;

import java.util.Objects;

import app.scene.ui.ValueChangeHandler;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class TimerSetClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;

    public TimerSetClickListener(ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100, int type) {
        this.type = type;
        this.activity = activityDeviceSocketKP03C0100;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceSocketKP03C0100 activity = this.activity;
                    int requestCode = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                    Objects.requireNonNull(activity);
                    // The picker allows 0 to 60. Its focusability 393216 is
                    // FOCUS_BLOCK_DESCENDANTS, so its inner text field cannot take focus for
                    // typing. Input filters are removed and the divider color is set to 0.
                    MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                    ((NumberPicker) binding.messageView).setMaxValue(60);
                    ((NumberPicker) binding.messageView).setDescendantFocusability(393216);
                    ViewUtils.removeInputFilters((NumberPicker) binding.messageView);
                    ((NumberPicker) binding.messageView).setFormatter(new PickerFormatter(activity, 25));
                    ViewUtils.setDividerColor((NumberPicker) binding.messageView, 0);
                    ((NumberPicker) binding.messageView).setValue(0);
                    ((TextView) binding.shareView).setText("");
                    // The activity's lastClickTime is cleared before the value change listener,
                    // which receives both the activity and the binding, is attached.
                    activity.lastClickTime = 0L;
                    ((NumberPicker) binding.messageView).setOnValueChangedListener(new ValueChangeHandler(activity, binding, 18));
                    ((TextView) binding.paramView).setVisibility(0);
                    ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                    // The whole binding root becomes the sheet's content. The cancel button is
                    // given this sheet, and the holidayView button is given the activity and sheet
                    // with type 2.
                    expandedBottomSheetDialog.setContentView(binding.getRoot());
                    expandedBottomSheetDialog.show();
                    ((Button) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog, 4));
                    ((Button) binding.holidayView).setOnClickListener(new SocketKP03C0100ActionListener(activity, expandedBottomSheetDialog, 2));
                    return;
                }
            default:
                {
                    ActivityDeviceSocketKP03C0100 activity = this.activity;
                    int requestCode = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                    // Every type other than 0 lands here, opening energy statistics without any
                    // dialog.
                    activity.openEnergyStatistics();
                    return;
                }
        }
    }
}
