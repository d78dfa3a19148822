/*
 * Handles the v1 timer detail screen's editing buttons by action code. Code 0 goes back, and code
 * 1 opens a single 24-hour time picker seeded from timeState's hour and minute, with
 * DialogConfirmListener code 10 on confirm. Any other code opens a two-value power-status picker
 * seeded from powerState, with DialogClickListener code 14 on confirm. Unlike the loop-timer
 * screen, the power picker is configured inline here instead of through a shared setup method.
 */
package app.device.listener2;

import app.device.dialog.DismissClickListener;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.account.DialogConfirmListener;
import app.account.DialogDismissListener2;
import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.chart2.DialogClickListener;
import app.chart2.PickerFormatter;
import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import app.json.ViewUtils;
import app.scene.ui.TimeChangedListener;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

/**
 * A single action code picks the branch on every click.
 */
public final class TimerV1ClickListener2 implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceTimerV1Detail activity;

    @Override
    public final void onClick(View v) {
        // Any code other than 0 and 1 opens the power-status picker.
        switch (action) {
            case 0: {
                activity.onBackPressed();
                return;
            }
            case 1: {
                // The pair is read as hour and minute, with no clamping, and passed straight into
                // the picker.
                Pair<Integer, Integer> timeData = (Pair<Integer, Integer>) activity.timeState.getValue();
                PickerBinding binding = PickerBinding.inflateTimePicker(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bsDialog = new ExpandedBottomSheetDialog(activity);
                bsDialog.setContentView(binding.getRoot());
                bsDialog.show();
                ((TimePicker) binding.switchReceiv).setIs24HourView(Boolean.TRUE);
                ((TimePicker) binding.switchReceiv).setOnTimeChangedListener(new TimeChangedListener(binding, 1));
                ((TimePicker) binding.switchReceiv).setCurrentHour(timeData.first);
                ((TimePicker) binding.switchReceiv).setCurrentMinute(timeData.second);
                ((Button) binding.editUrl).setOnClickListener(new DialogDismissListener2(bsDialog, 18));
                ((Button) binding.editMessag).setOnClickListener(new DialogConfirmListener(activity, binding, bsDialog, 10));
                return;
            }
            default: {
                // powerValue seeds both the label, where 0 shows "open power" and any other value
                // "close power", and the picker's starting position.
                int powerValue = (Integer) activity.powerState.getValue();
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bsDialog2 = new ExpandedBottomSheetDialog(activity);
                bsDialog2.setContentView(inflateNumberPickerDialog.getRoot());
                bsDialog2.show();
                ((TextView) inflateNumberPickerDialog.smartView).setText(this.activity.getString(R.string.text_status));
                TextView textView = (TextView) inflateNumberPickerDialog.shareView;
                ActivityDeviceTimerV1Detail activity = this.activity;
                textView.setText(activity.getString(powerValue == 0 ? R.string.text_open_power : R.string.text_close_power));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new ValueChangeHandler(this.activity, inflateNumberPickerDialog, 4));
                // The bounds 0–1 limit the picker to exactly the two states the label
                // distinguishes.
                NumberPicker numberPicker = (NumberPicker) inflateNumberPickerDialog.messageView;
                // The formatter uses code 5 while the change handler uses code 4, so the two are
                // wired independently.
                PickerFormatter formatter = new PickerFormatter(this.activity, 5);
                numberPicker.setMinValue(0);
                numberPicker.setMaxValue(1);
                numberPicker.setValue(powerValue);
                numberPicker.setFormatter(formatter);
                // Blocking descendant focus keeps the picker's inner text field from taking focus,
                // so it can only be scrolled, not typed into.
                numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                ViewUtils.removeInputFilters(numberPicker);
                Button button = (Button) inflateNumberPickerDialog.cancelButton;
                // This DismissClickListener comes from a different package than the one used by
                // the other timer listeners.
                button.setOnClickListener(new DismissClickListener(bsDialog2, 0));
                Button button2 = (Button) inflateNumberPickerDialog.holidayView;
                // Confirm code 14 gives the listener this binding, so it can read the picker's
                // final value.
                button2.setOnClickListener(new DialogClickListener(this.activity, inflateNumberPickerDialog, bsDialog2, 14));
                return;
            }
        }
    }

    /**
     * Both fields are set once and read on every click.
     */
    public TimerV1ClickListener2(ActivityDeviceTimerV1Detail activity, int action) {
        this.action = action;
        this.activity = activity;
    }

}
