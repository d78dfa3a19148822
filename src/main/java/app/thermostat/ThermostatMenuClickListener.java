/*
 * Handles clicks for several thermostat menu buttons, with the mode choosing the action. Mode 0
 * opens smart configuration with the device and values read from lastStatus, and mode 1 opens
 * device info. Mode 2, mode 3 and any other mode each write a single integer parameter through
 * setIntParam. Every branch dismisses the dialog it was built with after acting.
 */
package app.thermostat;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;

import java.util.Objects;

import extras.IntentExtras;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

public final class ThermostatMenuClickListener implements View.OnClickListener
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
                final Intent intent = new Intent(activity, ActivityDeviceThermostatSmartConfig.class);
                // The new screen receives the device, its type, and work_mode and is_smart_on from
                // the last reported status, with 0 and false passed as the defaults for those two
                // reads.
                intent.putExtra("device", activity.device);
                intent.putExtra("type", activity.device.type);
                ViewUtils.putIntFromPath(activity.lastStatus, "work_mode", 0, intent, "work_mode");
                IntentExtras.putBooleanFromPath(activity.lastStatus, "is_smart_on", false, intent, "is_smart_on");
                // The sheet is dismissed right after the launch; no result is requested from this
                // screen.
                activity.startActivity(intent);
                ((AppCompatDialog)dialog).dismiss();
                break;
            }
            case 1: {
                final DeviceBaseActivity activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                activity.openDeviceInfo();
                dialog.dismiss();
                break;
            }
            case 2: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // Mode 2 is attached to thirdView in the fast-mode sheet and sets work_mode 1.
                activity.setIntParam("work_mode", 1);
                dialog.dismiss();
                break;
            }
            case 3: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // Mode 3 is the fan-auto button and sends fan_mode 0.
                activity.setIntParam("fan_mode", 0);
                dialog.dismiss();
                break;
            }
            default: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final AppCompatDialog dialog = this.dialog;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // Any mode above 3 lands here, for example the fan-two button built with mode 4,
                // and sends fan_mode 2.
                activity.setIntParam("fan_mode", 2);
                dialog.dismiss();
                break;
            }
        }
    }

    public ThermostatMenuClickListener(ActivityDeviceThermostatKP1C4 activity, ExpandedBottomSheetDialog dialog, int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }
}
