/*
 * Handles taps on the timer detail screen, chosen by kind. Kind 0 acts as back navigation. Kind 1
 * opens a 24-hour time picker sheet seeded from the activity's minute count. Any other kind opens
 * a number picker for the on or off status. Each sheet wires its own cancel and confirm listeners,
 * and applying the choice is left to those listeners.
 */
package app.ui.handlers;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.account.DialogConfirmListener;
import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.device.callback.DialogDismissListener;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;
import app.scene.ui.PickerFormatter;
import app.scene.ui.TimeChangedListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

public final class TimerDetailClickListener implements View.OnClickListener {

    public final ActivityDeviceSmartSwitchKP04C0400TimerDetail activity;
    public final int kind;

    public TimerDetailClickListener(ActivityDeviceSmartSwitchKP04C0400TimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                // Delegates to the activity's back handling, so the screen closes the same way as
                // with the system back button.
                activity.onBackPressed();
                return;
            }
            case 1: {
                // Time is stored as minutes of the day
                int minutes = (Integer) activity.time.getValue();
                PickerBinding binding = PickerBinding.inflateTimePicker(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TimePicker) binding.switchReceiv).setIs24HourView(Boolean.TRUE);
                ((TimePicker) binding.switchReceiv).setOnTimeChangedListener(new TimeChangedListener(binding, 2));
                ((TimePicker) binding.switchReceiv).setCurrentHour(minutes / 60);
                ((TimePicker) binding.switchReceiv).setCurrentMinute(minutes % 60);
                ((Button) binding.editUrl).setOnClickListener(new DialogDismissListener(dialog, 27));
                ((Button) binding.buttonConfirm).setOnClickListener(new DialogConfirmListener(activity, binding, dialog, 24));
                return;
            }
            default: {
                // The boolean status becomes 0 or 1 so it can serve as the picker's start value;
                // true starts the picker at 1.
                int on = ((Boolean) activity.switchOn.getValue()).booleanValue() ? 1 : 0;
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.smartView).setText(R.string.text_status);
                ((TextView) binding.shareView).setText(activity.getString(on != 0 ? R.string.text_on : R.string.text_off));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new StatusPickerValueListener(activity, binding, on != 0));
                // initPicker receives 1 as its second argument, the current 0 or 1 as the start
                // value and a PickerFormatter for the picker.
                activity.initPicker((NumberPicker) binding.messageView, 1, on, new PickerFormatter(activity, 21));
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissListener(dialog, 29));
                ((Button) binding.holidayView).setOnClickListener(new DialogConfirmListener(activity, binding, dialog, 26));
                return;
            }
        }
    }
}
