/*
 * Handles the remaining loop-timer detail buttons by action code. Code 0 goes back, code 1 opens a
 * start/end time-range sheet, code 2 opens a two-value picker for action 1, and any other code
 * opens one for action 2. Each dialog is seeded from the activity's current state. Its confirm
 * button hands the binding and dialog to a separate listener: DialogClickListener code 9 for the
 * time range, and NumberPickerConfirmListener codes 3 and 2 for the actions. That listener writes
 * the choice back, and LoopTimerActionListener later reads it when building the result.
 */
package app.device.listener2;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.binding.MultiLayoutBinding;
import app.binding.PickerDialogBinding;
import app.chart2.DialogClickListener;
import app.chart2.DismissClickListener;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import app.scene.ui.TimeChangeListener;
import app.scene.ui.TimeRangeChangedListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

/**
 * Each instance is bound to one button through its action code.
 */
public final class LoopTimerClickListener2 implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceLoopTimerDetail activity;

    @Override
    public final void onClick(View v) {
        // Any code other than 0, 1 and 2 falls to default and edits action 2.
        switch (action) {
            case 0: {
                // The back route goes through onBackPressed, so the activity's own back handling
                // applies.
                activity.onBackPressed();
                return;
            }
            case 1: {
                ActivityDeviceLoopTimerDetail activity = this.activity;
                PickerDialogBinding binding = PickerDialogBinding.inflateTimePeriod(LayoutInflater.from(activity));
                Pair<Integer, Integer> timeRange = (Pair<Integer, Integer>) activity.timeRangeState.getValue();
                // The range holds minutes since midnight, and negative values are clamped to 0 so
                // the pickers open at 00:00 instead of receiving a negative hour. For example, 510
                // becomes 8 hours and 30 minutes.
                int startTime = Math.max(timeRange.first, 0);
                int endTime = Math.max(timeRange.second, 0);

                ((TimePicker) binding.messageText).setOnTimeChangedListener(new TimeChangeListener(binding, 1));
                ((TimePicker) binding.titleText).setOnTimeChangedListener(new TimeRangeChangedListener(binding, 1));

                ((TimePicker) binding.messageText).setIs24HourView(Boolean.TRUE);
                ((TimePicker) binding.messageText).setCurrentHour(startTime / 60);
                ((TimePicker) binding.messageText).setCurrentMinute(startTime % 60);

                ((TimePicker) binding.titleText).setIs24HourView(Boolean.TRUE);
                ((TimePicker) binding.titleText).setCurrentHour(endTime / 60);
                ((TimePicker) binding.titleText).setCurrentMinute(endTime % 60);
                // The dialog is shown only after both pickers carry the 24-hour mode and their
                // starting times.
                ExpandedBottomSheetDialog bsDialog = new ExpandedBottomSheetDialog(activity);
                bsDialog.setContentView(binding.getRootLayout());
                bsDialog.show();
                ((Button) binding.closeButton).setOnClickListener(new DismissClickListener(bsDialog, 20));
                ((Button) binding.okButton).setOnClickListener(new DialogClickListener(activity, binding, bsDialog, 9));
                return;
            }
            // Edits action 1. The label reads "open power" for 0 and "close power" for any other
            // value.
            case 2: {
                ActivityDeviceLoopTimerDetail activity = this.activity;
                int action1Value = (Integer) activity.action1State.getValue();

                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bsDialog = new ExpandedBottomSheetDialog(activity);
                bsDialog.setContentView(binding.getRoot());
                bsDialog.show();

                ((TextView) binding.smartView).setText(activity.getString(R.string.carry_out));
                ((TextView) binding.shareView).setText(activity.getString(action1Value == 0 ? R.string.text_open_power : R.string.text_close_power));

                ((NumberPicker) binding.messageView).setOnValueChangedListener(new LoopTimerValueChangeListener(activity, binding, 3));

                // Bounds 0–1 allow exactly two choices, so the label's 0-or-not test covers both.
                // Sub-code 3 routes the confirm to action1State.
                activity.setupPicker((NumberPicker) binding.messageView, 0, 1, action1Value, new LoopTimerValueFormatter(activity, 3));

                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(bsDialog, 23));
                ((Button) binding.holidayView).setOnClickListener(new NumberPickerConfirmListener(activity, binding, bsDialog, 3));
                return;
            }
            // Mirrors case 2 for action 2, with sub-code 2 routing the confirm to action2State.
            default: {
                ActivityDeviceLoopTimerDetail activity = this.activity;
                int action2Value = (Integer) activity.action2State.getValue();

                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bsDialog = new ExpandedBottomSheetDialog(activity);
                bsDialog.setContentView(binding.getRoot());
                bsDialog.show();

                ((TextView) binding.smartView).setText(activity.getString(R.string.carry_out));
                ((TextView) binding.shareView).setText(activity.getString(action2Value == 0 ? R.string.text_open_power : R.string.text_close_power));

                ((NumberPicker) binding.messageView).setOnValueChangedListener(new LoopTimerValueChangeListener(activity, binding, 2));

                // The range and formatter match action 1, so both actions present the same two
                // choices.
                activity.setupPicker((NumberPicker) binding.messageView, 0, 1, action2Value, new LoopTimerValueFormatter(activity, 2));

                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(bsDialog, 22));
                ((Button) binding.holidayView).setOnClickListener(new NumberPickerConfirmListener(activity, binding, bsDialog, 2));
                return;
            }
        }
    }

    /**
     * activity supplies both the state read here and the context for the dialogs.
     */
    public LoopTimerClickListener2(ActivityDeviceLoopTimerDetail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
