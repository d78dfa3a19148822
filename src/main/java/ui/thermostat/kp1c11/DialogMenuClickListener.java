/*
 * A second set of dialog tap handlers for the same thermostat activity, again chosen by an action
 * code given at construction. Codes 0 to 2 open parameter settings, device info or the timer
 * screen. Codes 3, 5, 6 and above send a single work_mode or fan_mode value. Code 4 builds one
 * JSON object so that work mode and, when needed, fan speed change in a single sendSet call. Each
 * branch dismisses the dialog after acting. The numbering is separate from
 * DialogActionClickListener's, so the same number means different actions in the two classes.
 */
package ui.thermostat.kp1c11;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import app.json.JsonUtils;
import app.util.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceThermostatKP1C11 activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogMenuClickListener(ActivityDeviceThermostatKP1C11 activity, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        DeviceBaseActivity deviceBaseActivity;
        ExpandedBottomSheetDialog bottomSheetDialog;
        ActivityDeviceThermostatKP1C11 activityDeviceThermostatKP1C11;
        switch (action) {
            case 0: {
                activityDeviceThermostatKP1C11 = (ActivityDeviceThermostatKP1C11) activity;
                bottomSheetDialog = dialog;
                Intent intent = new Intent(activityDeviceThermostatKP1C11, ActivityDeviceThermostatT8ParamSetting.class);
                // bg_cfg is passed as the JSON text of that status node, so the receiving screen
                // gets a string rather than a node. season is copied as an int, defaulting to 0.
                intent.putExtra("bg_cfg", activityDeviceThermostatKP1C11.lastStatus.path("bg_cfg").toString());
                ViewUtils.putIntFromPath(activityDeviceThermostatKP1C11.lastStatus, "season", 0, intent, "season");
                // Request code 161 differs from the 163 used for the alarm screen, so a result
                // callback can tell the two returns apart.
                activityDeviceThermostatKP1C11.startActivityForResult(intent, 161);
                bottomSheetDialog.dismiss();
                return;
            }
            case 1:
                deviceBaseActivity = activity;
                bottomSheetDialog = dialog;
                // openDeviceInfo is declared on DeviceBaseActivity, so this branch uses nothing
                // specific to the thermostat activity.
                deviceBaseActivity.openDeviceInfo();
                bottomSheetDialog.dismiss();
                return;
            case 2: {
                activityDeviceThermostatKP1C11 = (ActivityDeviceThermostatKP1C11) activity;
                bottomSheetDialog = dialog;
                Intent intent = new Intent();
                intent.setClass(activityDeviceThermostatKP1C11, ActivityDeviceTimerV1.class);
                intent.putExtra("device", activityDeviceThermostatKP1C11.device);
                activityDeviceThermostatKP1C11.startActivity(intent);
                bottomSheetDialog.dismiss();
                return;
            }
            case 3:
                activityDeviceThermostatKP1C11 = (ActivityDeviceThermostatKP1C11) activity;
                bottomSheetDialog = dialog;
                activityDeviceThermostatKP1C11.sendValue("work_mode", 0);
                bottomSheetDialog.dismiss();
                return;
            case 4: {
                deviceBaseActivity = activity;
                bottomSheetDialog = dialog;
                // A missing fan_mode reads as 0 and is therefore handled the same as auto below.
                int fanMode = deviceBaseActivity.lastStatus.path("fan_mode").asInt(0);
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("work_mode", 2);
                // Switching to fan mode while the fan is on auto selects the first speed
                if ((double) fanMode == 0.0d) {
                    objectNode.put("fan_mode", 1);
                }
                // Example: with fan_mode 0 the device receives work_mode 2 and fan_mode 1
                // together. With fan_mode 3 it receives only work_mode 2, and the speed stays at
                // 3.
                deviceBaseActivity.sendSet(objectNode);
                bottomSheetDialog.dismiss();
                return;
            }
            case 5:
                activityDeviceThermostatKP1C11 = (ActivityDeviceThermostatKP1C11) activity;
                bottomSheetDialog = dialog;
                activityDeviceThermostatKP1C11.sendValue("work_mode", 4);
                bottomSheetDialog.dismiss();
                return;
            case 6:
                activityDeviceThermostatKP1C11 = (ActivityDeviceThermostatKP1C11) activity;
                bottomSheetDialog = dialog;
                activityDeviceThermostatKP1C11.sendValue("fan_mode", 1);
                bottomSheetDialog.dismiss();
                return;
            // Reached by any code of 7 or more. The fan dialog uses 7 here to send fan_mode 3.
            default:
                activityDeviceThermostatKP1C11 = (ActivityDeviceThermostatKP1C11) activity;
                bottomSheetDialog = dialog;
                activityDeviceThermostatKP1C11.sendValue("fan_mode", 3);
                bottomSheetDialog.dismiss();
        }
    }
}
