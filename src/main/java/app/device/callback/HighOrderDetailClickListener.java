/*
 * Opens editing sheets and the save action for the high-order mode detail screen, with kind
 * choosing which. Kind 0 shows two 24-hour time pickers seeded from the activity's timeRange pair.
 * Kind 1 shows a 1 to 60 minute number picker seeded from keepTime, and kind 2 only calls
 * saveResult. Any other kind shows a 0 to 1 picker for workFlag. Each sheet is inflated and shown,
 * then gets a cancel listener holding the dialog and a confirm listener holding the activity, the
 * binding and the dialog.
 */
package app.device.callback;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.binding.MultiLayoutBinding;
import app.binding.PickerDialogBinding;
import app.chart2.DialogClickListener;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import app.melnonor.paramdialog.DismissClickListener;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.scene.ui.TimeChangeListener;
import app.scene.ui.TimeRangeChangedListener;
import app.scene.ui.ValueChangeHandler;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class HighOrderDetailClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeDetail detail;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
                int requestCode = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                Objects.requireNonNull(activity);

                PickerDialogBinding binding = PickerDialogBinding.inflateTimePeriod(LayoutInflater.from(activity));

                // timeRange holds start and end as minutes since midnight in an Integer pair; a
                // null value or a null entry throws on unboxing.
                Pair range = (Pair) activity.timeRange.getValue();

                int value = ((Integer) range.first).intValue();
                // Negative bounds are clamped to 0, so a value such as -1 opens the picker at
                // 00:00.
                int start = Math.max(value, 0);

                value = ((Integer) range.second).intValue();
                int end = Math.max(value, 0);

                ((TimePicker) binding.messageText).setOnTimeChangedListener(
                        new TimeChangeListener(binding, 3));
                ((TimePicker) binding.titleText).setOnTimeChangedListener(
                        new TimeRangeChangedListener(binding, 3));
                ((TimePicker) binding.messageText).setIs24HourView(Boolean.TRUE);

                // Minutes are split into hour and minute, so a start of 510 gives hour 8 and
                // minute 30, shown as 08:30. The change listeners are already attached when these
                // setters run.
                value = start / 60;
                ((TimePicker) binding.messageText).setCurrentHour(Integer.valueOf(value));

                value = start % 60;
                ((TimePicker) binding.messageText).setCurrentMinute(Integer.valueOf(value));

                ((TimePicker) binding.titleText).setIs24HourView(Boolean.TRUE);

                // The end picker is filled the same way; an end of 1439 gives 23:59.
                value = end / 60;
                ((TimePicker) binding.titleText).setCurrentHour(Integer.valueOf(value));

                value = end % 60;
                ((TimePicker) binding.titleText).setCurrentMinute(Integer.valueOf(value));

                // The dialog is shown before the buttons get listeners, and the confirm listener
                // receives the binding that holds both pickers.
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRootLayout());
                dialog.show();

                ((Button) binding.closeButton).setOnClickListener(
                        new app.device.dialog.DismissClickListener(dialog, 18));
                ((Button) binding.okButton).setOnClickListener(
                        new DialogClickListener(activity, binding, dialog, 26));

                return;
            }
            case 1: {
                ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
                Integer keepTime = (Integer) activity.keepTime.getValue();
                int value = keepTime.intValue();

                // keepTime is clamped to at least 1 so the seed fits the picker's 1 to 60 range; 0
                // or -1 opens at 1 minute.
                int minutes = Math.max(value, 1);

                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(
                        LayoutInflater.from(activity));

                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);

                dialog.setContentView(binding.getRoot());
                // After showing, the label gets the plural minute text, using quantity 1 below 2
                // minutes and the count itself otherwise, the same rule as
                // DetailItemListener.apply.
                dialog.show();

                ((TextView) binding.shareView).setText(
                        activity.getResources()
                                .getQuantityString(
                                        R.plurals.text_minute2,
                                        minutes < 2 ? 1 : minutes,
                                        Integer.valueOf(minutes)));

                ((NumberPicker) binding.messageView).setOnValueChangedListener(
                        new ValueChangeHandler(activity, binding, 11));

                app.chart2.PickerFormatter formatter =
                        new app.chart2.PickerFormatter(activity, 14);
                // setupPicker gets bounds 1 and 60, the clamped start value, and a formatter built
                // on the activity.
                activity.setupPicker((NumberPicker) binding.messageView, 1, 60, minutes, formatter);

                ((TextView) binding.smartView).setText(activity.getString(R.string.text_min_execution_time));

                ((Button) binding.cancelButton).setOnClickListener(
                        new app.device.dialog.DismissClickListener(dialog, 19));
                ((Button) binding.holidayView).setOnClickListener(
                        new DialogClickListener(activity, binding, dialog, 27));

                return;
            }
            case 2: {
                ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
                int requestCode = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                // Saving from the detail screen happens only through this kind; the other kinds
                // open sheets.
                activity.saveResult();
                return;
            }
            default: {
                ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
                // workFlag must hold a non-null Integer, and it is used unclamped as the picker's
                // start value.
                Integer workFlag = (Integer) activity.workFlag.getValue();
                int flag = workFlag.intValue();

                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(
                        LayoutInflater.from(activity));

                // This sheet is a plain BottomSheetDialog, unlike the ExpandedBottomSheetDialog
                // used by kinds 0 and 1.
                BottomSheetDialog dialog = new BottomSheetDialog(activity);

                dialog.setContentView(binding.getRoot());
                dialog.show();

                ((TextView) binding.smartView).setText(activity.getString(R.string.text_valid_conditions));

                // The label follows the same rule as DetailItemListener kind 1: 0 means always
                // work, and anything else means power-on-is-valid.
                String conditionText = flag == 0
                        ? activity.getString(R.string.text_always_work)
                        : activity.getString(R.string.text_power_on_is_valid);

                ((TextView) binding.shareView).setText(conditionText);

                PickerFormatter formatter = new PickerFormatter(activity, 11);

                // The picker offers only 0 and 1, the two values the label distinguishes.
                activity.setupPicker((NumberPicker) binding.messageView, 0, 1, flag, formatter);

                ((NumberPicker) binding.messageView).setOnValueChangedListener(
                        new DevicePickerValueListener(activity, binding, 10));

                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 8));
                ((Button) binding.holidayView).setOnClickListener(
                        new DialogClickListener(activity, binding, dialog, 28));

                return;
            }
        }
    }

    /**
     * kind picks the onClick branch, and detail2 is kept as the activity every branch works on.
     */
    public HighOrderDetailClickListener(ActivityDeviceInfraredHighOrderModeDetail detail2, int i) {
        this.kind = i;
        this.detail = detail2;
    }
}
