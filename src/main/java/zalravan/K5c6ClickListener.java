/*
 * Handles three taps on the K5C6 screen by type. Type 0 toggles power, type 1 toggles the key
 * lock, and any other type opens a bottom sheet with a number picker for fan speed. The picker's
 * labels come from K5c6LabelFormatter type 0. Its confirm button is handled by
 * K5c6PickerConfirmListener type 0, which sends the picked value as fan_set and closes the sheet.
 */
package zalravan;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.oure.R;

import app.device.dialog.DismissClickListener;
import databinding.NumberPickerDialogBinding;
import app.common.AppUtils;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c6ClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatK5C6 activity;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    AppUtils.disableClickBriefly(activity.binding.buttonPower);
                    // As on the K5C2 screen, k_close ends up equal to the button's current
                    // selected state.
                    boolean open = !activity.binding.buttonPower.isSelected();
                    activity.sendSet(JsonUtils.createObjectNode().put("k_close", !open));
                    return;
                }
            case 1:
                {
                    DeviceBaseActivity activity = this.activity;
                    // A missing is_key_lock reads as false, so the first toggle sends true.
                    boolean keyLocked = activity.lastStatus.path("is_key_lock").asBoolean(false);
                    activity.sendSet(JsonUtils.createObjectNode().put("is_key_lock", !keyLocked));
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    NumberPickerDialogBinding pickerBinding = NumberPickerDialogBinding.inflate(LayoutInflater.from(activity));
                    ((TextView) pickerBinding.textTitle).setText(R.string.text_fan_select);
                    ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                    dialog.setContentView(pickerBinding.getRoot());
                    dialog.show();
                    ((TextView) pickerBinding.buttonCancel).setOnClickListener(new DismissClickListener(dialog, 10));
                    ((NumberPicker) pickerBinding.numberPicker).setMinValue(0);
                    ((NumberPicker) pickerBinding.numberPicker).setMaxValue(3);
                    ((NumberPicker) pickerBinding.numberPicker).setValue(activity.lastStatus.path("fan_set").asInt(0));
                    // The picker spans 0 to 3 and starts at the reported fan_set, or 0 if absent.
                    // The formatter shows 0, 1, 2 and 3 as the low, middle, high and auto labels.
                    ViewUtils.removeInputFilters((NumberPicker) pickerBinding.numberPicker);
                    // Blocks keyboard input on the picker
                    ((NumberPicker) pickerBinding.numberPicker).setDescendantFocusability(393216);
                    ((NumberPicker) pickerBinding.numberPicker).setFormatter(new K5c6LabelFormatter(activity, 0));
                    ((TextView) pickerBinding.buttonConfirm).setOnClickListener(new K5c6PickerConfirmListener(activity, pickerBinding, dialog, 0));
                    // Nothing is sent here. The fan value goes out only when the confirm listener
                    // runs.
                    return;
                }
        }
    }

    public K5c6ClickListener(ActivityDeviceThermostatK5C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
