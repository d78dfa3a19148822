/*
 * Second half of the thermostat's bottom-sheet tap handling for one ActivityDeviceThermostatKP1C3,
 * with the branch picked by a kind code fixed at construction. Kinds 0 to 2 open the antifreeze,
 * parameter-setting and alarm-message screens, filling their intents from the activity's device
 * and lastStatus. Kinds 3 to 5 send work_mode 0, 2 and 4, kind 6 sends fan_mode 1, and any other
 * kind sends fan_mode 3. Each branch dismisses the sheet it was given after issuing its action.
 * The same sheets also hold DialogActionClickListener buttons, which send the other work and fan
 * mode values.
 */
package thermostat3;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatT5AntifreezeSet;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;
import extras.IntentExtras;

import java.util.Objects;

public final class DialogSettingClickListener implements View.OnClickListener {

    /**
     * Branch selector; 7, which the fan sheet uses, and every other unlisted value land in the
     * fan_mode 3 branch.
     */
    public final int kind;
    public final ActivityDeviceThermostatKP1C3 activityDeviceThermostatKP1C3;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            //进入防冻参数界面
            case 0: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(thisActivity);
                Intent intent = new Intent(thisActivity, ActivityDeviceThermostatT5AntifreezeSet.class);
                // The current is_antif_on value from lastStatus, with false as fallback, goes into
                // an extra of the same name so the antifreeze screen opens with the present switch
                // state.
                IntentExtras.putBooleanFromPath(thisActivity.lastStatus, "is_antif_on", false, intent, "is_antif_on");
                intent.putExtra("device", thisActivity.device);
                thisActivity.startActivity(intent);
                bottomSheetDialog.dismiss();
                return;
            }
            //进入参数设置页面
            case 1: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(thisActivity);
                Intent intent = new Intent(thisActivity, ActivityDeviceParamSetting.class);
                // bg_cfg is passed as the text of that whole status subtree rather than as
                // separate values, so it reaches the screen as a single string.
                intent.putExtra("bg_cfg", thisActivity.lastStatus.path("bg_cfg").toString());
                ViewUtils.putIntFromPath(thisActivity.lastStatus, "bl_on", 0, intent, "bl_on");
                ViewUtils.putIntFromPath(thisActivity.lastStatus, "bl_off", 0, intent, "bl_off");
                // Here the status key sleep_cl_t and the extra name sleep_timer differ, unlike the
                // lines above where both names match.
                ViewUtils.putIntFromPath(thisActivity.lastStatus, "sleep_cl_t", 0, intent, "sleep_timer");
                intent.putExtra("device", thisActivity.device);
                // Started for a result with request code 161, so the outcome comes back to the
                // activity's onActivityResult under that code and is not handled here.
                thisActivity.startActivityForResult(intent, 161);
                bottomSheetDialog.dismiss();
                return;
            }
            //报警信息
            case 2: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                Objects.requireNonNull(thisActivity);
                // Unlike the other branches, the target class is set after construction and only
                // the device id is passed, as extra "sn"; request code 8 marks the result when it
                // returns to the activity.
                Intent intent = new Intent();
                intent.setClass(thisActivity, ActivityDeviceAlarmMsg.class);
                intent.putExtra("sn", thisActivity.device.deviceId);
                thisActivity.startActivityForResult(intent, 8);
                bottomSheetDialog.dismiss();
                return;
            }
            //work_mode 0
            case 3: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Sends the property name and new value through the activity's updateIntProperty;
                // the sheet closes right after, without waiting for the device.
                thisActivity.updateIntProperty("work_mode", 0);
                bottomSheetDialog.dismiss();
                return;
            }
            case 4: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                thisActivity.updateIntProperty("work_mode", 2);
                bottomSheetDialog.dismiss();
                return;
            }
            case 5: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                thisActivity.updateIntProperty("work_mode", 4);
                bottomSheetDialog.dismiss();
                return;
            }
            case 6: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // Fan codes 1 and 3 come from this class and 0 and 2 from
                // DialogActionClickListener; KeyLockMenuClickListener wires all four onto one
                // sheet.
                thisActivity.updateIntProperty("fan_mode", 1);
                bottomSheetDialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C3 thisActivity = this.activityDeviceThermostatKP1C3;
                AppCompatDialog bottomSheetDialog = this.dialog;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                thisActivity.updateIntProperty("fan_mode", 3);
                bottomSheetDialog.dismiss();
                return;
            }
        }
    }

    public DialogSettingClickListener(ActivityDeviceThermostatKP1C3 activity, ExpandedBottomSheetDialog p1, int i3) {
        this.kind = i3;
        this.activityDeviceThermostatKP1C3 = activity;
        this.dialog = p1;
    }
}
