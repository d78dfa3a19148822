/*
 * Companion to PopupChoiceListener for the other popup entries. Index 0 opens the device info page
 * through the DeviceBaseActivity method, index 1 sets mode to 0, index 2 sets fan_speed to 0, and
 * any other index sets fan_speed to 2. Each branch dismisses the shared dialog after acting, so
 * the sheet closes once the choice is made.
 */
package listeners3;

import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class PopupOptionListener implements View.OnClickListener {
    public final int index;

    public final ActivityDeviceThermostatKP1C7 activity;

    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (index) {
            case 0: {
                // Typed as DeviceBaseActivity because openDeviceInfo is reached through that base
                // type. The KP1C7 screen is assigned to it directly, so the screen is a subclass
                // of it.
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.openDeviceInfo();
                dialog.dismiss();
                break;
            }
            case 1: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.putAndSend("mode", 0);
                dialog.dismiss();
                break;
            }
            case 2: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.putAndSend("fan_speed", 0);
                dialog.dismiss();
                break;
            }
            default: {
                ActivityDeviceThermostatKP1C7 activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                activity.putAndSend("fan_speed", 2);
                dialog.dismiss();
                break;
            }
        }
    }

    public PopupOptionListener(ActivityDeviceThermostatKP1C7 activity, ExpandedBottomSheetDialog dialog, int index) {
        this.index = index;
        this.activity = activity;
        this.dialog = dialog;
    }
}
