/*
 * Click handler for buttons inside a bottom-sheet menu; kind selects the action and every branch
 * dismisses the sheet that owns the button. Kind 0 opens device info, 2 restores defaults, 3 and
 * any other value send a preset hw_temp_set with a shortcut index, and 1 replaces the sheet with a
 * number-picker sheet for the delayed shutdown. That picker's confirm button hands off to
 * ThermostatMenuClickListener kind 3, which sends the activity's delayShutdown value.
 */
package app.thermostat.ui3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import app.binding.MultiLayoutBinding;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.thermostat.ui.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.json.JsonUtils;
import app.json.ViewUtils;

public final class ThermostatDialogClickListener implements View.OnClickListener {

    public final int kind;
    public final KP01C1520Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatDialogClickListener(KP01C1520Activity activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            case 1:
                // Builds the delay picker: values 0 to 6, labelled by PickerFormatter, starting at
                // 0.
                final MultiLayoutBinding dialogPickerBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ((TextView) dialogPickerBinding.paramView).setVisibility(View.VISIBLE);
                ((NumberPicker) dialogPickerBinding.messageView).setMaxValue(6);
                // 393216 is FOCUS_BLOCK_DESCENDANTS
                ((NumberPicker) dialogPickerBinding.messageView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) dialogPickerBinding.messageView);
                ((NumberPicker) dialogPickerBinding.messageView).setFormatter(new PickerFormatter(activity, 24));
                ((NumberPicker) dialogPickerBinding.messageView).setValue(0);
                ((TextView) dialogPickerBinding.shareView).setText("");
                // Reset to match the picker's starting value 0; the change listener is attached
                // afterwards, so confirming without scrolling sends 0.
                activity.delayShutdown = 0L;
                ((NumberPicker) dialogPickerBinding.messageView).setOnValueChangedListener(new DevicePickerValueListener(activity, dialogPickerBinding, 19));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(dialogPickerBinding.getRoot());
                // The new sheet is shown before its buttons are wired; cancel only dismisses it,
                // while confirm sends delay_shutdown through the menu listener.
                bottomSheetDialog.show();
                ((Button) dialogPickerBinding.cancelButton).setOnClickListener(new DialogDismissClickListener(bottomSheetDialog, 17));
                ((Button) dialogPickerBinding.holidayView).setOnClickListener(new ThermostatMenuClickListener(activity, bottomSheetDialog, 3));
                // The originating menu sheet closes, leaving only the picker sheet open.
                dialog.dismiss();
                return;
            case 2:
                activity.restoreDefaults();
                dialog.dismiss();
                return;
            case 3:
                // Preset 22 with shortcut 2; the default branch below sends 26 with shortcut 5.
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 22).put("shortcut", 2));
                dialog.dismiss();
                return;
            default:
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 26).put("shortcut", 5));
                dialog.dismiss();
                return;
        }
    }
}
