/*
 * Handles two K5C6 taps by type. Type 0 opens a bottom-sheet number picker for the operating mode,
 * and any other type calls openTimer on the activity. The picker's confirm button is handled by
 * K5c6PickerConfirmListener type 1, which sends the picked value as mode and dismisses the sheet.
 */
package zalravan;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;

import app.chart2.PickerFormatter;
import databinding.NumberPickerDialogBinding;
import app.device.dialog.DismissClickListener;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c6ModeClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatK5C6 activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                    dialog.setContentView(pickerBinding.getRoot());
                    dialog.show();
                    ((TextView) pickerBinding.buttonCancel).setOnClickListener(new DismissClickListener(dialog, 2));
                    // Blocks keyboard input on the picker
                    ((NumberPicker) pickerBinding.numberPicker).setDescendantFocusability(393216);
                    // A device whose type is 2 gets only modes 0 and 1, labelled by
                    // PickerFormatter. Every other device gets 0 to 3, labelled by
                    // K5c6LabelFormatter type 1. In both cases the range is set before setValue,
                    // so the reported mode (0 if absent) is placed within the new bounds.
                    if (activity.device.type == 2) {
                        ((NumberPicker) pickerBinding.numberPicker).setMinValue(0);
                        ((NumberPicker) pickerBinding.numberPicker).setMaxValue(1);
                        ((NumberPicker) pickerBinding.numberPicker).setValue(activity.lastStatus.path("mode").asInt(0));
                        ((NumberPicker) pickerBinding.numberPicker).setFormatter(new PickerFormatter(activity, 29));
                    } else {
                        ((NumberPicker) pickerBinding.numberPicker).setMinValue(0);
                        ((NumberPicker) pickerBinding.numberPicker).setMaxValue(3);
                        ((NumberPicker) pickerBinding.numberPicker).setValue(activity.lastStatus.path("mode").asInt(0));
                        ((NumberPicker) pickerBinding.numberPicker).setFormatter(new K5c6LabelFormatter(activity, 1));
                    }
                    // Runs after either branch, so it applies to whichever range was set.
                    ViewUtils.removeInputFilters((NumberPicker) pickerBinding.numberPicker);
                    ((TextView) pickerBinding.buttonConfirm).setOnClickListener(new K5c6PickerConfirmListener(activity, pickerBinding, dialog, 1));
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    // Unlike the K5C2 timer path, which builds its own intent from lastStatus,
                    // this path leaves opening the timer entirely to the activity.
                    activity.openTimer();
                    return;
                }
        }
    }

    public K5c6ModeClickListener(ActivityDeviceThermostatK5C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
