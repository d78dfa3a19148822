/*
 * Click handler for buttons in a thermostat bottom sheet; each type runs one action and then
 * dismisses the sheet it was given. Type 0 opens the device info, 1 opens the message screen for
 * the current device, 2 sets mode 0, and any other type sets mode 2.
 */
package app.thermostat.listeners;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ThermostatDialogAction implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceThermostatKP1C6 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatDialogAction(ActivityDeviceThermostatKP1C6 activity, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                activity.openDeviceInfo();
                // In every branch, dismissal comes after the action, so the sheet stays open if
                // the action throws.
                dialog.dismiss();
                break;
            }
            case 1: {
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                break;
            }
            case 2: {
                activity.setMode(0);
                dialog.dismiss();
                break;
            }
            default: {
                activity.setMode(2);
                dialog.dismiss();
                break;
            }
        }
    }
}
