/*
 * Handles clicks for further thermostat menu buttons, with the mode choosing the action. Modes 0
 * to 2 launch other screens for this device: temperature statistics, parameter settings with
 * request code 161, and alarm messages with request code 8. Modes 3 to 5 and the default each send
 * one integer through setIntParam. Every branch dismisses its dialog after acting.
 */
package app.thermostat;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatTempDataStatistics;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;

import java.util.Objects;

import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

public final class ThermostatMenuItemClickListener implements View.OnClickListener
{
    public final int mode;
    public final ActivityDeviceThermostatKP1C4 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                final Intent intent = new Intent(activity, ActivityDeviceThermostatTempDataStatistics.class);
                // Only the device is passed; the statistics screen gets no status values and no
                // result is requested.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                ((AppCompatDialog)dialog).dismiss();
                break;
            }
            case 1: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                final Intent intent2 = new Intent(activity, ActivityDeviceParamSetting.class);
                // bg_cfg is passed as the JSON text of that status node, not as separate extras.
                intent2.putExtra("bg_cfg", activity.lastStatus.path("bg_cfg").toString());
                ViewUtils.putIntFromPath(activity.lastStatus, "bl_on", 0, intent2, "bl_on");
                ViewUtils.putIntFromPath(activity.lastStatus, "bl_off", 0, intent2, "bl_off");
                // The status field sleep_cl_t goes out under the extra name sleep_timer, not under
                // its status name.
                ViewUtils.putIntFromPath(activity.lastStatus, "sleep_cl_t", 0, intent2, "sleep_timer");
                intent2.putExtra("device", activity.device);
                // Request code 161 lets the activity's onActivityResult recognise the reply from
                // the parameter screen.
                activity.startActivityForResult(intent2, 161);
                dialog.dismiss();
                break;
            }
            case 2: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                final Intent intent3 = new Intent();
                intent3.setClass(activity, ActivityDeviceAlarmMsg.class);
                // The alarm screen gets the device id under "sn" and is launched with request code
                // 8, which is distinct from the 161 used above.
                intent3.putExtra("sn", activity.device.deviceId);
                activity.startActivityForResult(intent3, 8);
                dialog.dismiss();
                break;
            }
            case 3: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // Mode 3 (fourthView in the fast-mode sheet) sets work_mode 0 and mode 4 (that
                // sheet's button) sets work_mode 2. Together with ThermostatMenuClickListener mode
                // 2, which sets 1, they cover work_mode values 0 to 2.
                activity.setIntParam("work_mode", 0);
                dialog.dismiss();
                break;
            }
            case 4: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                activity.setIntParam("work_mode", 2);
                dialog.dismiss();
                break;
            }
            case 5: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // Mode 5 is the fan-one button and sends fan_mode 1; the default branch, reached
                // by fan-three with mode 6, sends fan_mode 3.
                activity.setIntParam("fan_mode", 1);
                dialog.dismiss();
                break;
            }
            default: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                activity.setIntParam("fan_mode", 3);
                dialog.dismiss();
                break;
            }
        }
    }

    public ThermostatMenuItemClickListener(ActivityDeviceThermostatKP1C4 activity, ExpandedBottomSheetDialog dialog, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
}
