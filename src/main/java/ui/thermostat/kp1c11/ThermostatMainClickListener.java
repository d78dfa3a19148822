/*
 * Handles the key-lock button and the fan-speed button of the thermostat screen. Code 0 sends
 * is_key_lock as the opposite of the lock button's selected state. Any other code opens a bottom
 * sheet with four fan-speed buttons and disables the auto button in aeration mode. Each button is
 * routed to a dialog listener that sends the matching fan_mode and closes the sheet.
 */
package ui.thermostat.kp1c11;

import android.view.LayoutInflater;
import android.view.View;

import app.binding.DialogDeviceFanSetBinding;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ThermostatMainClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP1C11 activity;

    public ThermostatMainClickListener(ActivityDeviceThermostatKP1C11 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityDeviceThermostatKP1C11 activity = this.activity;
                ObjectNode objectNode = JsonUtils.newObjectNode();
                // Example: a selected lock button sends false, and an unselected one sends true.
                // The button's own state is not changed here.
                objectNode.put("is_key_lock", !activity.binding.buttonKeyLock.isSelected());
                activity.sendSet(objectNode);
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C11 activity = this.activity;
                DialogDeviceFanSetBinding dialogDeviceFanSetBinding = DialogDeviceFanSetBinding
                        .inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                expandedBottomSheetDialog.setContentView(dialogDeviceFanSetBinding.getRoot());
                expandedBottomSheetDialog.makeBackgroundTransparent();
                expandedBottomSheetDialog.show();
                // work_mode is read from the last status, defaulting to 0 when absent, and
                // compared against the enum's code.
                int workMode = activity.lastStatus.path("work_mode").asInt(0);
                // Auto fan speed is not available in aeration mode
                if (workMode == ActivityDeviceThermostatKP1C11.WorkMode.AC_AERATION.code) {
                    // A disabled button receives no clicks, so the listener attached to it below
                    // stays inert while the sheet is open.
                    dialogDeviceFanSetBinding.fanAutoButton.setEnabled(false);
                }
                // Fan mapping through the dialog listeners: auto sends fan_mode 0, one sends 1,
                // two sends 2 and three sends 3. Codes 6 on DialogActionClickListener and 7 on
                // DialogMenuClickListener both fall into those classes' default branches.
                dialogDeviceFanSetBinding.fanAutoButton.setOnClickListener(
                        new DialogActionClickListener(activity, expandedBottomSheetDialog, 5));
                dialogDeviceFanSetBinding.fanOneButton.setOnClickListener(
                        new DialogMenuClickListener(activity, expandedBottomSheetDialog, 6));
                dialogDeviceFanSetBinding.fanTwoButton.setOnClickListener(
                        new DialogActionClickListener(activity, expandedBottomSheetDialog, 6));
                dialogDeviceFanSetBinding.fanThreeButton.setOnClickListener(
                        new DialogMenuClickListener(activity, expandedBottomSheetDialog, 7));
                return;
            }
        }
    }
}
