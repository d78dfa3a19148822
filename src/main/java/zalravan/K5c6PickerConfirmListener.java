/*
 * Reads the value chosen in a K5C6 number-picker sheet when its confirm button is tapped, sends it
 * to the device and closes the sheet. Type 0 sends it as fan_set, for the picker from
 * K5c6ClickListener. Any other type sends it as mode, for the picker from K5c6ModeClickListener.
 */
package zalravan;

import android.view.View;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;

import databinding.NumberPickerDialogBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class K5c6PickerConfirmListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceThermostatK5C6 activity;
    /**
     * The binding is kept so the picker is read at tap time, not when the listener is created. The
     * value sent is whatever the user last scrolled to.
     */
    public final NumberPickerDialogBinding pickerBinding;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DeviceBaseActivity activity = this.activity;
                    NumberPickerDialogBinding pickerBinding = this.pickerBinding;
                    AppCompatDialog dialog = this.dialog;
                    // getValue returns the raw number within the picker's range, not the formatted
                    // label, so fan_set is 0 to 3.
                    int value = ((NumberPicker) pickerBinding.numberPicker).getValue();
                    activity.sendSet(JsonUtils.createObjectNode().put("fan_set", value));
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    DeviceBaseActivity activity = this.activity;
                    NumberPickerDialogBinding pickerBinding = this.pickerBinding;
                    AppCompatDialog dialog = this.dialog;
                    int value = ((NumberPicker) pickerBinding.numberPicker).getValue();
                    // Mode is 0 to 1 or 0 to 3, depending on the range K5c6ModeClickListener gave
                    // the picker for this device.
                    activity.sendSet(JsonUtils.createObjectNode().put("mode", value));
                    dialog.dismiss();
                    return;
                }
        }
    }

    public K5c6PickerConfirmListener(ActivityDeviceThermostatK5C6 activity, NumberPickerDialogBinding pickerBinding, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.pickerBinding = pickerBinding;
        this.dialog = dialog;
    }
}
