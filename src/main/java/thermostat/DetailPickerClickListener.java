/*
 * Handles detail screen clicks, with `type` choosing among saving, editing the time range, and
 * editing the minimum execution time. The time range dialog seeds two 24-hour TimePickers from
 * `timeRange`, a pair of minutes since midnight. Its confirm goes to this package's
 * `DialogConfirmListener` with type 0, which checks the range and writes it back. The minimum
 * execution time dialog uses a number picker from 1 to 60 minutes, and its confirm goes to a
 * listener in another package.
 */
package thermostat;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.melnonor.paramdialog.ConfirmClickListener;
import app.binding.MultiLayoutBinding;
import app.binding.PickerDialogBinding;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.scene.ui.TimeChangeListener;
import app.scene.ui.TimeRangeChangedListener;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;
import com.fenmedex.oure.R;

public final class DetailPickerClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatHighOrderModeDetail detail;

    public DetailPickerClickListener(ActivityDeviceThermostatHighOrderModeDetail highOrderModeDetail, int i) {
        this.type = i;
        this.detail = highOrderModeDetail;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Type 0 saves, 1 opens the time range dialog, and any other value opens the minimum
        // execution time dialog.
        switch (type) {
            case 0: {
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                int i = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                detail.save();
                return;
            }
            case 1: {
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                int i = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                PickerDialogBinding binding = PickerDialogBinding.inflate(LayoutInflater.from(detail));
                // Both values are minutes since midnight, and negatives clamp to 0 (00:00); e.g.
                // 510 becomes hour 8 and minute 30 below.
                Pair pair = (Pair) detail.timeRange.getValue();
                int startMinutes = Math.max(((Integer) pair.first).intValue(), 0);
                int endMinutes = Math.max(((Integer) pair.second).intValue(), 0);
                ((TimePicker) binding.messageText).setOnTimeChangedListener(new TimeChangeListener(binding, 4));
                ((TimePicker) binding.titleText).setOnTimeChangedListener(new TimeRangeChangedListener(binding, 4));
                TimePicker startPicker = (TimePicker) binding.messageText;
                Boolean is24Hour = Boolean.TRUE;
                // Both pickers use 24-hour view, matching the hour * 60 + minute arithmetic the
                // confirm listener applies.
                startPicker.setIs24HourView(is24Hour);
                ((TimePicker) binding.messageText).setCurrentHour(startMinutes / 60);
                ((TimePicker) binding.messageText).setCurrentMinute(startMinutes % 60);
                ((TimePicker) binding.titleText).setIs24HourView(is24Hour);
                ((TimePicker) binding.titleText).setCurrentHour(endMinutes / 60);
                ((TimePicker) binding.titleText).setCurrentMinute(endMinutes % 60);
                // The dialog is shown only after both pickers hold the stored times.
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(detail);
                dialog.setContentView(binding.getRootLayout());
                dialog.show();
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 8));
                ((Button) binding.confirmButton).setOnClickListener(new DialogConfirmListener(detail, binding, dialog, 0));
                return;
            }
            default: {
                ActivityDeviceThermostatHighOrderModeDetail detail = this.detail;
                // Stored values below 1, including 0 and negatives, are shown and preset as 1
                // minute.
                int minutes = Math.max(((Integer) detail.minExecutionTime.getValue()).intValue(), 1);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(detail));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(detail);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                ((TextView) binding.valueText)
                        .setText(detail.getResources()
                        .getQuantityString(R.plurals.text_minute2, minutes < 2 ? 1 : minutes, Integer.valueOf(minutes)));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new DevicePickerValueListener(detail, binding, 18));
                detail.setupNumberPicker((NumberPicker) binding.messageView, 1, 60, minutes, new PickerFormatter(detail, 23));
                ((TextView) binding.titleText).setText(detail.getString(R.string.text_min_execution_time));
                ((Button) binding.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog, 7));
                ((Button) binding.holidayView).setOnClickListener(new app.account.DialogConfirmListener(detail, binding, dialog, 28));
                return;
            }
        }
    }
}
