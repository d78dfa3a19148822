/*
 * Works with ThermostatDialogActionListener, holding the other dialog actions. A caseId of 0 opens
 * parameter settings, 1 opens the alarm messages, 2 sets work_mode 1, 3 sets fan_mode 0 and any
 * other value sets fan_mode 2. Each action dismisses the sheet right after it starts a screen or
 * sends a value.
 */
package pelvoza;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;

import app.util.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

/** Actions of the KP1C12 thermostat dialogs; each one closes the dialog afterwards. */
public final class ThermostatDialogClickListener implements View.OnClickListener {

    public final int caseId;
    public final ActivityDeviceThermostatKP1C12 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatDialogClickListener(ActivityDeviceThermostatKP1C12 activity, ExpandedBottomSheetDialog dialog, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                Intent intent = new Intent(activity, ActivityDeviceThermostatT8ParamSetting.class);
                // path returns a missing node rather than null, so an absent bg_cfg needs no null
                // check before it is turned into text.
                intent.putExtra("bg_cfg", activity.lastStatus.path("bg_cfg").toString());
                // Passes lastStatus, the season key, the fallback 0 and the intent's extra name to
                // the helper, which fills the intent.
                ViewUtils.putIntFromPath(activity.lastStatus, "season", 0, intent, "season");
                // Request code 161 comes back with the result in onActivityResult, and the alarm
                // screen below uses 163.
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceAlarmMsg.class);
                // The alarm screen gets only the device id under the sn extra, not the whole
                // device.
                intent.putExtra("sn", activity.device.deviceId);
                activity.startActivityForResult(intent, 163);
                dialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                // The mode dialog's second work mode button uses this case.
                activity.putIntParam("work_mode", 1);
                dialog.dismiss();
                return;
            }
            case 3: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                // The fan dialog's auto button uses this case. That button is disabled while
                // work_mode is aeration.
                activity.putIntParam("fan_mode", 0);
                dialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                // The fan dialog's second speed button reaches this branch with caseId 4.
                activity.putIntParam("fan_mode", 2);
                dialog.dismiss();
                return;
            }
        }
    }
}
