/*
 * Handles the entries of a KD5P601Activity bottom sheet, chosen by the action value. Each entry
 * opens a further screen and then dismisses the sheet passed in at construction. Action 0 opens
 * device info, 1 the environmental statistics screen and 2 the argument settings screen through
 * the activity's launcher; any other value opens the message screen. Values for action 2 come from
 * the activity's lastStatus JSON.
 */
package app.device.handlers;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

import app.util.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class KD5P601MenuClickListener implements View.OnClickListener {
    public final int action;
    public final KD5P601Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public KD5P601MenuClickListener(KD5P601Activity activity, ExpandedBottomSheetDialog dialog, int i) {
        this.action = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        boolean z = true;
        switch (this.action) {
            case 0: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog sheetDialog = this.dialog;
                int i = KD5P601Activity.DEFAULT_INDEX;
                // In every branch the sheet is dismissed only after the next screen has been
                // requested.
                activity.openDeviceInfo();
                sheetDialog.dismiss();
                return;
            }
            case 1: {
                KD5P601Activity activity = this.activity;
                ExpandedBottomSheetDialog sheetDialog = this.dialog;
                int i = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activity.device);
                // support_temp is always true from this menu.
                intent.putExtra("support_temp", true);
                activity.startActivity(intent);
                sheetDialog.dismiss();
                return;
            }
            case 2: {
                KD5P601Activity activity = this.activity;
                ExpandedBottomSheetDialog sheetDialog = this.dialog;
                int i = KD5P601Activity.DEFAULT_INDEX;
                // A missing or non-boolean t_f_show field reads as false.
                boolean asBoolean = activity.lastStatus.path("t_f_show").asBoolean(false);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601Argument.class);
                // bg_cfg travels as its JSON text, since the extra is put as a string.
                intent.putExtra("args", activity.lastStatus.path("bg_cfg").toString());
                intent.putExtra("t_f_show", asBoolean);
                // 0 is the fallback handed to ViewUtils.putIntFromPath for hum_time.
                ViewUtils.putIntFromPath(activity.lastStatus, "hum_time", 0, intent, "hum_time");
                intent.putExtra("type", activity.device.type);
                // hideFloorShowSet is true only when heatStatus holds 3; for example, 1 gives
                // false. heatStatus must hold a value, because it is unboxed here.
                if (((Integer) activity.heatStatus.getValue()).intValue() != 3) {
                    z = false;
                }
                intent.putExtra("hideFloorShowSet", z);
                // Unlike the other branches, this one goes through launcher, so the callback
                // registered with it receives the screen's result.
                activity.launcher.launch(intent);
                sheetDialog.dismiss();
                return;
            }
            default: {
                KD5P601Activity activity = this.activity;
                ExpandedBottomSheetDialog sheetDialog = this.dialog;
                int i = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                sheetDialog.dismiss();
                return;
            }
        }
    }
}
