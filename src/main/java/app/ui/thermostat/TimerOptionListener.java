/*
 * Option handler for the thermostat dialogs. Kind 0 opens ActivityDeviceTimerV1 for the current
 * device and dismisses the dialog; any other kind sends work_mode 0 and dismisses it.
 */
package app.ui.thermostat;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceTimerV1;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class TimerOptionListener implements View.OnClickListener {


    public final int kind;
    public final ActivityDeviceThermostatKP1C8 activity;
    public final ExpandedBottomSheetDialog dialog;

    public TimerOptionListener(ActivityDeviceThermostatKP1C8 activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                ActivityDeviceThermostatKP1C8 activity = this.activity;
                Intent intent = new Intent(activity, ActivityDeviceTimerV1.class);
                // The timer screen receives the device under the "device" extra key, and the
                // receiving activity must read that same key.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                // The dialog is dismissed only after startActivity returns.
                dialog.dismiss();
                break;
            default:
                this.activity.sendSet(JsonUtils.newObjectNode().put("work_mode", 0));
                dialog.dismiss();
                break;
        }
    }
}
