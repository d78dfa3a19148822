/*
 * Handles taps on entries of the thermostat's bottom-sheet dialogs, with the action code given to
 * the constructor picking one of seven behaviours in onClick. Codes 0 to 2 open another screen for
 * the device held by the activity. Codes 3 to 5 send one work_mode or fan_mode value through the
 * activity's sendValue, and any other code sends fan_mode 2. Every branch dismisses the dialog as
 * its last step, so the dialog passed in must be the sheet that holds the tapped entry.
 */
package ui.thermostat.kp1c11;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import extras.IntentExtras;
import app.util.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogActionClickListener implements View.OnClickListener {
    /**
     * Branch selector, fixed at construction. One instance is made per button, so the same class
     * serves several buttons that differ only in this code.
     */
    public final int action;
    public final ActivityDeviceThermostatKP1C11 activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogActionClickListener(ActivityDeviceThermostatKP1C11 activity, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityDeviceThermostatKP1C11 activity;
        ExpandedBottomSheetDialog bottomSheetDialog;
        switch (action) {
            case 0: {
                activity = this.activity;
                bottomSheetDialog = this.dialog;
                Intent intent = new Intent(activity, ActivityDeviceThermostatSmartConfig.class);
                intent.putExtra("sn", activity.device.deviceId);
                intent.putExtra("p_w", activity.device.info);
                intent.putExtra("type", activity.device.type);
                // Copies work_mode and is_smart_on from the activity's last reported status into
                // the extras. When the status lacks them, the defaults are 0 and false.
                ViewUtils.putIntFromPath(activity.lastStatus, "work_mode", 0, intent, "work_mode");
                IntentExtras.putBooleanFromPath(activity.lastStatus, "is_smart_on", false, intent, "is_smart_on");
                activity.startActivity(intent);
                bottomSheetDialog.dismiss();
                return;
            }
            case 1: {
                activity = this.activity;
                bottomSheetDialog = this.dialog;
                Intent intent = new Intent(activity, ActivityDeviceThermostatTempDataStatistics.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                bottomSheetDialog.dismiss();
                return;
            }
            case 2: {
                activity = this.activity;
                bottomSheetDialog = this.dialog;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceAlarmMsg.class);
                intent.putExtra("sn", activity.device.deviceId);
                // The alarm screen is started for a result. Request code 163 is what the activity
                // receives in its result callback when that screen returns.
                activity.startActivityForResult(intent, 163);
                bottomSheetDialog.dismiss();
                return;
            }
            case 3:
                activity = this.activity;
                bottomSheetDialog = this.dialog;
                activity.sendValue("work_mode", 1);
                bottomSheetDialog.dismiss();
                return;
            case 4:
                activity = this.activity;
                bottomSheetDialog = this.dialog;
                activity.sendValue("work_mode", 3);
                bottomSheetDialog.dismiss();
                return;
            case 5:
                activity = this.activity;
                bottomSheetDialog = this.dialog;
                activity.sendValue("fan_mode", 0);
                bottomSheetDialog.dismiss();
                return;
            // Catches every code above 5, not only 6. For example, the fan dialog passes 6 here
            // and gets fan_mode 2.
            default:
                activity = this.activity;
                bottomSheetDialog = this.dialog;
                activity.sendValue("fan_mode", 2);
                bottomSheetDialog.dismiss();
        }
    }
}
