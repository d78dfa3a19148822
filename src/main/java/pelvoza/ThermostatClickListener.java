/*
 * Handles two thermostat controls. A caseId of 0 toggles the key lock by sending the opposite of
 * the lock button's selected state, and any other caseId opens a fan speed bottom sheet. The
 * sheet's four buttons are split between two dialog listener classes, so the fan value depends on
 * the class and caseId together: auto sends fan_mode 0, one sends 1, two sends 2 and three sends
 * 3.
 */
package pelvoza;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;

import app.binding.DialogDeviceFanSetBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

/** Click handlers of the KP1C12 thermostat: key lock and fan mode dialog. */
public final class ThermostatClickListener implements View.OnClickListener {

    public final int caseId;
    public final ActivityDeviceThermostatKP1C12 activity;

    public ThermostatClickListener(ActivityDeviceThermostatKP1C12 activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                // The selected state stands for the current lock, so a selected button sends
                // false. The button itself is not changed here.
                activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !activity.binding.buttonLock.isSelected()));
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                DialogDeviceFanSetBinding binding = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.expand();
                dialog.show();
                // Fan mode 0 is not available while in aeration mode
                if (activity.lastStatus.path("work_mode").asInt(0) == ActivityDeviceThermostatKP1C12.WorkMode.AC_AERATION.code) {
                    // A missing work_mode reads as 0 through path and asInt, so the auto button
                    // stays enabled unless the status reports the aeration code.
                    binding.fanAutoButton.setEnabled(false);
                }
                // The dialog is already shown when these listeners are attached, and each of them
                // dismisses it after sending.
                binding.fanAutoButton.setOnClickListener(new ThermostatDialogClickListener(activity, dialog, 3));
                binding.fanOneButton.setOnClickListener(new ThermostatDialogActionListener(activity, dialog, 4));
                binding.fanTwoButton.setOnClickListener(new ThermostatDialogClickListener(activity, dialog, 4));
                binding.fanThreeButton.setOnClickListener(new ThermostatDialogActionListener(activity, dialog, 5));
                return;
            }
        }
    }
}
