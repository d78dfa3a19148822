/*
 * Click listener shared by the thermostat bottom sheets. The caseId picks one action, which runs
 * against the activity and then dismisses the sheet. Cases 0 and 1 open device info and the timer
 * screen, case 2 sets work_mode 0, case 3 sets work_mode 2 with a fan adjustment, case 4 sets
 * fan_mode 1 and any other value sets fan_mode 3. The mode dialog wires cases 2 and 3, and the fan
 * dialog wires 4 and 5.
 */
package pelvoza;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

/** Further actions of the KP1C12 thermostat dialogs; each one closes the dialog afterwards. */
public final class ThermostatDialogActionListener implements View.OnClickListener {

    /**
     * Values above 4 all reach the default branch, so the fan dialog's 5 and any larger value both
     * send fan_mode 3.
     */
    public final int caseId;
    public final ActivityDeviceThermostatKP1C12 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatDialogActionListener(ActivityDeviceThermostatKP1C12 activity, ExpandedBottomSheetDialog dialog, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.openDeviceInfo();
                dialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV1.class);
                // The whole device object goes into the intent under the device extra, so its type
                // must be Serializable or Parcelable.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                // The mode dialog's first work mode button uses this case.
                activity.putIntParam("work_mode", 0);
                dialog.dismiss();
                return;
            }
            case 3: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                ObjectNode node = JsonUtils.newObjectNode();
                // work_mode and any fan change go into one node, so the device receives both in a
                // single sendSet call.
                node.put("work_mode", 2);
                // This mode needs a running fan, so leave fan mode 0
                if (activity.lastStatus.path("fan_mode").asInt(0) == 0) {
                    // For example, a fan_mode of 0, or one that is absent and so reads as 0, sends
                    // work_mode 2 with fan_mode 1. With fan_mode 3, only work_mode is sent.
                    node.put("fan_mode", 1);
                }
                activity.sendSet(node);
                dialog.dismiss();
                return;
            }
            case 4: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                // The fan dialog's first speed button uses this case.
                activity.putIntParam("fan_mode", 1);
                dialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C12 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                // The fan dialog's third speed button arrives here with caseId 5.
                activity.putIntParam("fan_mode", 3);
                dialog.dismiss();
                return;
            }
        }
    }
}
