/*
 * Handles clicks on the rows of the AC timer detail screen, chosen by type. Type 0 goes back, 1
 * opens a 24-hour time picker, 2 a power-state picker, 3 a temperature picker, and any other type
 * a picker over the swingOptions pairs. Each picker follows the same order: inflate the layout,
 * place it in a new bottom sheet and show it, set the title and current-value text, attach a
 * change listener, set the range and start value through setupPicker, then wire the cancel and
 * confirm buttons. The confirm listeners write the result back into the activity's observable
 * states.
 */
package app.device.callback;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.activity.ComponentActivity;

import app.binding.MultiLayoutBinding;
import app.binding.PickerBinding;
import app.boiler.TemperatureChangeListener;
import app.chart2.DialogClickListener;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimerDetail;
import app.device.dialog.DismissClickListener;
import app.device.listener2.PickerFormatter2;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.timer.listener.TimePickerListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.ArrayList;
import java.util.Locale;

public final class TimerDetailClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceInfraredACTimerDetail detail;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ComponentActivity componentActivity = this.detail;
                int defaultValue = ActivityDeviceInfraredACTimerDetail.DEFAULT_VALUE;
                // Nothing is saved on this path; any edits stay only in the activity's states.
                componentActivity.onBackPressed();
                return;
            }
            case 1: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                // Time is stored as minutes of the day
                int intValue = (Integer) timerDetail.timeState.get();
                PickerBinding inflateTimePicker = PickerBinding.inflateTimePicker(LayoutInflater.from(timerDetail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timerDetail);
                dialog.setContentView(inflateTimePicker.getRoot());
                // The dialog is shown before the picker is configured. Hour and minute come from
                // the stored minutes: for example, 570 opens at 9:30, since 570 / 60 = 9 and 570 %
                // 60 = 30.
                dialog.show();
                ((TimePicker) inflateTimePicker.switchReceiv).setIs24HourView(Boolean.TRUE);
                ((TimePicker) inflateTimePicker.switchReceiv).setOnTimeChangedListener(new TimePickerListener(inflateTimePicker, 1));
                ((TimePicker) inflateTimePicker.switchReceiv).setCurrentHour(Integer.valueOf(intValue / 60));
                ((TimePicker) inflateTimePicker.switchReceiv).setCurrentMinute(Integer.valueOf(intValue % 60));
                ((Button) inflateTimePicker.editUrl).setOnClickListener(new DismissClickListener(dialog, 14));
                ((Button) inflateTimePicker.editMessag).setOnClickListener(new DialogClickListener(timerDetail, inflateTimePicker, dialog, 22));
                return;
            }
            case 2: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                // The power state is read before inflating, so the label and the picker both start
                // at the current value.
                int intValue = (Integer) timerDetail.powerState.get();
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(timerDetail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timerDetail);
                dialog.setContentView(inflateNumberPickerDialog.getRoot());
                dialog.show();
                ((TextView) inflateNumberPickerDialog.smartView).setText(R.string.text_status);
                ((TextView) inflateNumberPickerDialog.shareView).setText(timerDetail.powerLabel(intValue));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new DevicePickerValueListener(timerDetail, inflateNumberPickerDialog, 8));
                // The power range is fixed at 0 to 2. Confirming with PickerConfirmClickListener
                // type 0 clears the extra settings whenever the chosen value is below 2.
                timerDetail.setupPicker((NumberPicker) inflateNumberPickerDialog.messageView, 0, 2, intValue, new PickerFormatter(timerDetail, 10));
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DialogDismissListener(dialog, 2));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new PickerConfirmClickListener(timerDetail, inflateNumberPickerDialog, dialog, 0));
                return;
            }
            case 3: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                int intValue = (Integer) timerDetail.tempState.get();
                // The first entry of fanOptions is used as the lower bound and its last entry as
                // the upper bound. An empty list would make the get calls throw
                // IndexOutOfBoundsException.
                ArrayList list = (ArrayList) timerDetail.fanOptions.get();
                // Clamp the current temperature into the range of the list
                int min = Math.min(((Integer) list.get(list.size() - 1)).intValue(), Math.max(((Integer) list.get(0)).intValue(), intValue));
                // For example, with a list running from 16 to 30, an unset -1 opens the picker at
                // 16 and a stored 35 opens it at 30.
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(timerDetail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timerDetail);
                dialog.setContentView(inflateNumberPickerDialog.getRoot());
                dialog.show();
                ((TextView) inflateNumberPickerDialog.smartView).setText(timerDetail.getString(R.string.label_status_temperature));
                ((TextView) inflateNumberPickerDialog.shareView).setText(String.format(Locale.getDefault(), "%d\u2103", Integer.valueOf(min)));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new TemperatureChangeListener(inflateNumberPickerDialog, 2));
                // The picker value equals the temperature, not a list index, so the confirm
                // listener reads it directly.
                timerDetail.setupPicker((NumberPicker) inflateNumberPickerDialog.messageView, (Integer) list.get(0), (Integer) list.get(list.size() - 1), min, PickerFormatter2.INFRARED_CELSIUS);
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DialogDismissListener(dialog, 4));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new PickerConfirmClickListener(timerDetail, inflateNumberPickerDialog, dialog, 1));
                return;
            }
            default: {
                ActivityDeviceInfraredACTimerDetail timerDetail = this.detail;
                // The current filterModeState code is matched against the second element of each
                // swingOptions pair to find its position.
                int intValue = (Integer) timerDetail.filterModeState.get();
                ArrayList options = (ArrayList) timerDetail.swingOptions.get();
                // Find the index of the current value; falls back to the first entry
                int index = 0;
                while (true) {
                    if (index >= options.size()) {
                        // If nothing matches, for example an unset -1, the search falls back to
                        // position 0, so the sheet opens on the first option instead of failing.
                        index = 0;
                        break;
                    }
                    if (intValue == ((Integer) ((Pair) options.get(index)).second).intValue()) {
                        break;
                    }
                    index++;
                }
                // This is the same swingOptions value read again. It backs the label, the
                // formatter and the confirm listener, so all three agree on positions.
                ArrayList list = (ArrayList) timerDetail.swingOptions.get();
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(timerDetail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(timerDetail);
                dialog.setContentView(inflateNumberPickerDialog.getRoot());
                dialog.show();
                ((TextView) inflateNumberPickerDialog.smartView).setText(timerDetail.getString(R.string.text_swing_wind));
                ((TextView) inflateNumberPickerDialog.shareView).setText((CharSequence) ((Pair) list.get(index)).first);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new DevicePickerValueListener(inflateNumberPickerDialog, list, 9));
                // Positions run from 0 to size-1, so each picker value is a list index.
                // PairSelectClickListener type 0 maps it back to a code and stores it in
                // filterModeState.
                timerDetail.setupPicker((NumberPicker) inflateNumberPickerDialog.messageView, 0, list.size() - 1, index, new PairLabelFormatter(list, 0));
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DialogDismissListener(dialog, 1));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new PairSelectClickListener(timerDetail, inflateNumberPickerDialog, list, dialog, 0));
                return;
            }
        }
    }

    public TimerDetailClickListener(ActivityDeviceInfraredACTimerDetail timerDetail, int i) {
        this.type = i;
        this.detail = timerDetail;
    }
}
