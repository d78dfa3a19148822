/*
 * Option handler shared by the thermostat dialogs: each kind performs one action and then
 * dismisses the dialog it was created with. Kind 0 opens the device info, kind 1 sends fan_mode
 * 32768, and any other kind sends work_mode 1.
 */
package app.ui.thermostat;

import android.view.View;

import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class SetModeOptionListener implements View.OnClickListener {

    public final int kind;
    public final ActivityDeviceThermostatKP1C8 activity;
    public final ExpandedBottomSheetDialog dialog;

    public SetModeOptionListener(ActivityDeviceThermostatKP1C8 activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                activity.openDeviceInfo();
                // In every branch the dismissal follows the action, so the dialog stays open if
                // the action throws.
                dialog.dismiss();
                break;
            case 1:
                activity.sendSet(JsonUtils.newObjectNode().put("fan_mode", 32768));
                dialog.dismiss();
                break;
            default:
                activity.sendSet(JsonUtils.newObjectNode().put("work_mode", 1));
                dialog.dismiss();
                break;
        }
    }
}
