/*
 * Handles taps on setting rows of the parameter screen. Types 0 to 4 each open a bottom-sheet
 * dialog seeded from one of the activity's observable values, and any other type submits the
 * screen's result. Each dialog step runs in the same order: inflate the layout, set it as the
 * sheet content, show it, fill the title and preview text, set up the picker, then wire the
 * listeners. The value-change listener refreshes the preview. The cancel listener dismisses the
 * sheet. The confirm listener (ConfirmClickListener or DialogClickListener) writes the picked
 * value back. Type numbers of the formatter, value listener and confirm listener must agree within
 * each case.
 */
package app.melnonor.paramdialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.TimePicker;

import app.binding.MultiLayoutBinding;
import app.binding.PickerDialogBinding;
import app.boiler.TemperatureChangeListener;
import app.chart2.DialogClickListener;
import app.device.listener2.PickerFormatter2;
import app.scene.ui.TimeChangeListener;
import app.scene.ui.TimeRangeChangedListener;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

public final class ParamMenuClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    public ParamMenuClickListener(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity,
            int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Level used in case 2 when the stored intensity is between 0 and 20. The other branches
        // overwrite it.
        int i = 1;
        switch (type) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i2 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(
                        LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                // Run mode: 0 is heat recovery and any other value is bypass. The same test labels
                // the preview line and ParamFormatter type 2.
                int intValue6 = activity.xfMode.getValue();
                ((TextView) binding.smartView).setText(R.string.text_run_mode);
                ((TextView) binding.shareView).setText(
                        activity.getString(intValue6 == 0 ? R.string.text_heat_recovery : R.string.text_bypass));
                // The picker is seeded with the stored xfMode value directly, and
                // ConfirmClickListener type 2 stores the picker value back unchanged.
                activity.setupPicker((NumberPicker) binding.messageView, 1, intValue6,
                        new ParamFormatter(activity, 2));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(
                        new ParamValueListener(activity, binding, 2));
                ((Button) binding.cancelButton).setOnClickListener(
                        new DismissClickListener(dialog, 3));
                ((Button) binding.holidayView).setOnClickListener(
                        new ConfirmClickListener(activity, binding, dialog, 2));
                return;
            }
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i3 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                MultiLayoutBinding binding2 = MultiLayoutBinding.inflateNumberPickerDialog(
                        LayoutInflater.from(activity));
                BottomSheetDialog dialog2 = new BottomSheetDialog(activity);
                dialog2.setContentView(binding2.getRoot());
                dialog2.show();
                // Temperature correction. The preview shows the stored value in degrees Celsius,
                // so -3 shows as "-3℃" and the picker starts at 6.
                int intValue7 = activity.adjustment.getValue();
                ((TextView) binding2.smartView).setText(R.string.text_temp_correction);
                ((TextView) binding2.shareView).setText(
                        String.format(Locale.getDefault(), "%d℃", intValue7));
                // The picker shows the correction shifted by 9 so that it starts at 0
                activity.setupPicker((NumberPicker) binding2.messageView, 18, intValue7 + 9,
                        PickerFormatter2.FRESH_AIR_CELSIUS_OFFSET);
                ((NumberPicker) binding2.messageView).setOnValueChangedListener(
                        new TemperatureChangeListener(binding2, 1));
                ((Button) binding2.cancelButton).setOnClickListener(
                        new DismissClickListener(dialog2, 7));
                ((Button) binding2.holidayView).setOnClickListener(
                        new ConfirmClickListener(activity, binding2, dialog2, 5));
                return;
            }
            case 2: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i4 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                MultiLayoutBinding binding3 = MultiLayoutBinding.inflateNumberPickerDialog(
                        LayoutInflater.from(activity));
                BottomSheetDialog dialog3 = new BottomSheetDialog(activity);
                dialog3.setContentView(binding3.getRoot());
                dialog3.show();
                // Screen intensity. The preview uses the sensitivity label of the raw stored
                // value, while the picker works in levels.
                int intValue8 = activity.blOn.getValue();
                ((TextView) binding3.smartView).setText(R.string.screen_intensity);
                ((TextView) binding3.shareView).setText(activity.getSensitivityLabel(intValue8));
                NumberPicker picker = (NumberPicker) binding3.messageView;
                // Map the stored intensity onto picker levels 1..3, anything above 50 is level 0
                if (intValue8 < 0 || intValue8 > 20) {
                    if (intValue8 <= 30) {
                        i = 2;
                    } else if (intValue8 <= 50) {
                        i = 3;
                    } else {
                        i = 0;
                    }
                }
                // Confirm type 3 turns the chosen level back into a stored value (1 to 20, 2 to
                // 30, 3 to 50, 0 to 51). A stored 25 therefore comes back as 30 after an unchanged
                // confirm.
                activity.setupPicker(picker, 3, i, new ParamFormatter(activity, 3));
                ((NumberPicker) binding3.messageView).setOnValueChangedListener(
                        new ParamValueListener(activity, binding3, 3));
                ((Button) binding3.cancelButton).setOnClickListener(
                        new DismissClickListener(dialog3, 4));
                ((Button) binding3.holidayView).setOnClickListener(
                        new ConfirmClickListener(activity, binding3, dialog3, 3));
                return;
            }
            case 3: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i5 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                PickerDialogBinding binding4 = PickerDialogBinding.inflateTimePeriod(
                        LayoutInflater.from(activity));
                BottomSheetDialog dialog4 = new BottomSheetDialog(activity);
                dialog4.setContentView(binding4.getRootLayout());
                dialog4.show();
                // Sleep time is one int that packs a start and an end time, shown on two 24-hour
                // TimePickers. The first picker (messageText) gets the start and the second
                // (titleText) gets the end.
                int intValue9 = activity.sleepClockTime.getValue();
                // Low 16 bits hold the start minute of day, high 16 bits the end minute of day
                int i6 = intValue9 & 65535;
                // Masking after the shift keeps only the upper 16 bits, even if the packed int is
                // negative. Example: start 22:30 is 1350 and end 06:00 is 360, packed as 360 *
                // 65536 + 1350 = 23594310, which unpacks back to 1350 and 360.
                int i7 = (intValue9 >> 16) & 65535;
                ((TextView) binding4.actionText).setText(R.string.sleep_time);
                ((TextView) binding4.pickerOne).setText(activity.getSleepTimeLabel(intValue9));
                ((TimePicker) binding4.messageText).setIs24HourView(Boolean.TRUE);
                ((TimePicker) binding4.messageText).setCurrentHour(Integer.valueOf(i6 / 60));
                ((TimePicker) binding4.messageText).setCurrentMinute(Integer.valueOf(i6 % 60));
                ((TimePicker) binding4.titleText).setIs24HourView(Boolean.TRUE);
                ((TimePicker) binding4.titleText).setCurrentHour(Integer.valueOf(i7 / 60));
                ((TimePicker) binding4.titleText).setCurrentMinute(Integer.valueOf(i7 % 60));
                ((TimePicker) binding4.messageText).setOnTimeChangedListener(
                        new TimeChangeListener(binding4, 2));
                ((TimePicker) binding4.titleText).setOnTimeChangedListener(
                        new TimeRangeChangedListener(binding4, 2));
                ((Button) binding4.closeButton).setOnClickListener(
                        new DismissClickListener(dialog4, 5));
                ((Button) binding4.okButton).setOnClickListener(
                        new DialogClickListener((ActivityDeviceMelnoNorSystemKP01C1530ParamSet) activity,
                                binding4, dialog4, 21));
                return;
            }
            case 4: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i8 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                MultiLayoutBinding binding5 = MultiLayoutBinding.inflateNumberPickerDialog(
                        LayoutInflater.from(activity));
                BottomSheetDialog dialog5 = new BottomSheetDialog(activity);
                dialog5.setContentView(binding5.getRoot());
                dialog5.show();
                // Main data display. The stored value seeds the picker directly, and the
                // activity's mode label describes it in the preview and on the picker.
                int intValue10 = activity.mainData.getValue();
                ((TextView) binding5.smartView).setText(R.string.text_main_data_display);
                ((TextView) binding5.shareView).setText(activity.getModeLabel(intValue10));
                activity.setupPicker((NumberPicker) binding5.messageView, 5, intValue10,
                        new ParamFormatter(activity, 0));
                ((NumberPicker) binding5.messageView).setOnValueChangedListener(
                        new ParamValueListener(activity, binding5, 0));
                ((Button) binding5.cancelButton).setOnClickListener(
                        new DismissClickListener(dialog5, 1));
                ((Button) binding5.holidayView).setOnClickListener(
                        new ConfirmClickListener(activity, binding5, dialog5, 0));
                return;
            }
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i9 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                // Types outside 0 to 4 open no dialog and only hand off to the activity's
                // submitResult.
                activity.submitResult();
                return;
            }
        }
    }
}
