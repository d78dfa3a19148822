/*
 * Handles three controls of the timer detail screen by caseId. A caseId of 0 goes back, 1 opens a
 * 24-hour time picker, and any other value opens a number picker for the mode. Both dialogs start
 * from the activity's current time or mode value. Confirming and cancelling are left to separate
 * listener classes: the confirm listener gets the binding and dialog, and the cancel listener gets
 * only the dialog.
 */
package weltetra;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;
import com.fenmedex.oure.R;

import app.dialog.infrared.DialogActionListener;
import app.device.callback.DialogDismissListener;
import app.account.DialogConfirmListener;
import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.device.dialog.DismissClickListener;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.timer.listener.TimePickerListener;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

/**
 * Click handlers of the smart motor timer detail screen: back navigation,
 * the time picker dialog and the mode picker dialog.
 */
public final class TimerDetailClickListener implements View.OnClickListener {

    /**
     * A caseId of 0 or 1 picks a fixed branch, and every other value opens the mode picker.
     */
    public final int caseId;
    public final ActivityDeviceWelteTraKP99C0200TimerDetail activity;

    public TimerDetailClickListener(ActivityDeviceWelteTraKP99C0200TimerDetail activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                activity.onBackPressed();
                return;
            }
            case 1: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                // Stored time is in minutes of the day
                int minutes = (Integer) activity.time.getValue();
                PickerBinding binding = PickerBinding.inflateTimePicker(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                // The picker is set up after the dialog is shown. Its 24-hour view lets minutes /
                // 60 map straight onto hours 0 to 23 without an AM or PM split.
                dialog.show();
                ((TimePicker) binding.switchReceiv).setIs24HourView(Boolean.TRUE);
                ((TimePicker) binding.switchReceiv).setOnTimeChangedListener(new TimePickerListener(binding, 2));
                ((TimePicker) binding.switchReceiv).setCurrentHour(minutes / 60);
                ((TimePicker) binding.switchReceiv).setCurrentMinute(minutes % 60);
                ((Button) binding.editUrl).setOnClickListener(new DialogDismissListener(dialog, 16));
                ((Button) binding.editMessag).setOnClickListener(new DialogActionListener(activity, binding, dialog, 5));
                // The confirm listener gets the binding along with the dialog, and the dismiss
                // listener gets only the dialog.
                return;
            }
            default: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                // The mode is also unboxed, so it must be set before this dialog opens.
                int mode = (Integer) activity.mode.getValue();
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                // The title and the current mode's text are filled in after show, so they appear
                // once the sheet is already visible.
                dialog.show();
                ((TextView) binding.textTitle).setText(R.string.text_status);
                ((TextView) binding.textValue).setText(activity.getModeText(mode));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new DevicePickerValueListener(activity, binding, 14));
                NumberPicker picker = (NumberPicker) binding.messageView;
                PickerFormatter formatter = new PickerFormatter(activity, 18);
                picker.setMinValue(0);
                picker.setMaxValue(100);
                // The stored mode is applied after the minimum and maximum, so it is placed within
                // the 0 to 100 range set just above.
                picker.setValue(mode);
                picker.setFormatter(formatter);
                // Blocking descendant focus keeps the picker's text field from taking focus and
                // opening the keyboard, so values change only by scrolling.
                picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
                // The value change listener, attached earlier, gets the binding as well as the
                // activity.
                ViewUtils.setupNumberPicker(picker);
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 25));
                ((Button) binding.holidayView).setOnClickListener(new DialogConfirmListener(activity, binding, dialog, 22));
                // The OK listener receives the binding and dialog, while cancel receives only the
                // dialog.
                return;
            }
        }
    }
}
