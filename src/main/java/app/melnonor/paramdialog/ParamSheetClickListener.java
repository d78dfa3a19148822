/*
 * Handles taps on the remaining rows of the parameter screen. Type 0 edits the mid-range support
 * flag, type 1 the standby brightness and type 2 the time zone, and any other type acts as back
 * navigation. Each dialog is inflated, set as the bottom sheet's content and shown before its
 * views are filled and its listeners wired. The cancel button gets a DismissClickListener and the
 * confirm button a listener that writes back into the activity. The brightness picker works in
 * levels 0 to 3, mapped here from the stored value and mapped back by ConfirmClickListener type 4.
 */
package app.melnonor.paramdialog;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import app.device.listener2.PickerFormatter2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import app.binding.SevenViewBinding;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

import app.chart2.DialogClickListener;
import devicelisteners.ValueChangeDispatcher;

public final class ParamSheetClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    public ParamSheetClickListener(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity,
            int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int i = 2;
        switch (type) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i2 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                BottomSheetDialog dialog = new BottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();
                // The Boolean flag becomes picker index 1 for true and 0 for false, which fits the
                // support-label rule in ParamFormatter and ParamValueListener type 1.
                int intValue4 = (activity.fanMidOn.getValue()).booleanValue() ? 1 : 0;
                ((TextView) binding.smartView).setText(R.string.whether_mid_range_is_supported);
                ((TextView) binding.shareView).setText(activity.getString(intValue4 != 0 ? R.string.text_support : R.string.text_not_supported));
                activity.setupPicker((NumberPicker) binding.messageView, 1, intValue4, new ParamFormatter(activity, 1));
                ((NumberPicker) binding.messageView).setOnValueChangedListener(new ParamValueListener(activity, binding, 1));
                ((Button) binding.cancelButton).setOnClickListener(new DismissClickListener(dialog, 2));
                ((Button) binding.holidayView).setOnClickListener(new ConfirmClickListener(activity, binding, dialog, 1));
                return;
            }
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i3 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                MultiLayoutBinding binding5 = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                BottomSheetDialog dialog5 = new BottomSheetDialog(activity);
                dialog5.setContentView(binding5.getRoot());
                dialog5.show();
                // The preview shows the brightness label of the raw stored value. The picker below
                // only holds a level.
                int intValue7 = activity.blOff.getValue();
                ((TextView) binding5.smartView).setText(R.string.text_standby_brightness);
                ((TextView) binding5.shareView).setText(activity.getBrightnessLabel(intValue7));
                NumberPicker messageView = (NumberPicker) binding5.messageView;
                // Map the stored brightness onto picker levels 1..3, anything above 20 is level 0
                if (intValue7 >= 0 && intValue7 <= 5) {
                    i = 1;
                } else if (intValue7 <= 10) {
                    i = 2;
                } else if (intValue7 <= 20) {
                    i = 3;
                } else {
                    i = 0;
                }
                // Trace: stored 8 gives level 2 and stored 30 gives level 0. Confirming unchanged
                // then stores 10 and 51 respectively.
                activity.setupPicker(messageView, 3, i, new ParamFormatter(activity, 4));
                ((NumberPicker) binding5.messageView).setOnValueChangedListener(new ParamValueListener(activity, binding5, 4));
                ((Button) binding5.cancelButton).setOnClickListener(new DismissClickListener(dialog5, 6));
                ((Button) binding5.holidayView).setOnClickListener(new ConfirmClickListener(activity, binding5, dialog5, 4));
                return;
            }
            case 2: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i4 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                Objects.requireNonNull(activity);
                SevenViewBinding binding2 = SevenViewBinding.inflateTimeZonePicker(LayoutInflater.from(activity));
                BottomSheetDialog dialog2 = new BottomSheetDialog(activity);
                dialog2.setContentView(binding2.getRoot());
                dialog2.show();
                // The pair holds signed hours in first and minutes in second. The sign is split
                // off into its own picker so the hour picker holds only the magnitude.
                Pair<Integer, Integer> pair = activity.timezone.getValue();
                ((TextView) binding2.sixthView).setText(
                        String.format(Locale.getDefault(), "GMT%s%02d:%02d", (pair.first >= 0 ? "+" : "-"), Math.abs(pair.first), pair.second));
                // Sign index 1 means plus and 0 means minus. TimeZoneValueListener reads the index
                // the same way when it rebuilds the label.
                activity.setupPicker((NumberPicker) binding2.thirdView, 1, (pair.first >= 0 ? 1 : 0), PickerFormatter2.FRESH_AIR_POSITIVE);
                activity.setupPicker((NumberPicker) binding2.fourthView, 12, Math.abs(pair.first), null);
                activity.setupPicker((NumberPicker) binding2.fifthView, 59, pair.second, null);
                ((NumberPicker) binding2.thirdView).setOnValueChangedListener(new TimeZoneValueListener(binding2, 0));
                ((NumberPicker) binding2.fourthView).setOnValueChangedListener(new ValueChangeDispatcher(binding2, 2));
                ((NumberPicker) binding2.fifthView).setOnValueChangedListener(new TimeZoneValueListener(binding2, 1));
                ((Button) binding2.firstView).setOnClickListener(new DismissClickListener(dialog2, 0));
                ((Button) binding2.secondView).setOnClickListener(
                        new DialogClickListener(activity, binding2, dialog2, 20));
                return;
            }
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i5 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                // Types above 2 open no dialog and leave the screen through the activity's back
                // handling.
                activity.onBackPressed();
                return;
            }
        }
    }
}
