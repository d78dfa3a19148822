/*
 * Runs one action of the thermostat's bottom-sheet menus, chosen by kind, and then dismisses the
 * sheet it was built with. Kinds 0 to 2 open the device info, the heating timer data screen or the
 * fast mode menu. Kind 3 packs settings from the last status into an intent for the parameter
 * screen. Kinds 4, 5 and any other value send shortcut 5, 2 and 4. ThermostatSettingsClickListener
 * uses kinds 4, 5 and 6 for its shortcut5, shortcut2 and shortcut4 views, so each view sends its
 * own number.
 */
package app.thermostat.callback2;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import extras.IntentExtras;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630HeatTimerData;

import java.io.Serializable;

public final class ThermostatMenuClickListener implements View.OnClickListener {
    /**
     * Chooses the action in onClick; 6 and any value above 5 reach the default branch, which sends
     * shortcut 4.
     */
    public final int kind;
    public final ActivityDeviceThermostatKP01C1630 thermostat;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatMenuClickListener(ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.kind = i;
        this.thermostat = activityDeviceThermostatKP01C1630;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DeviceBaseActivity deviceBaseActivity = this.thermostat;
                AppCompatDialog shownDialog = this.dialog;
                int requestCode = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                deviceBaseActivity.openDeviceInfo();
                // Every branch dismisses the sheet only after starting its action.
                shownDialog.dismiss();
                return;
            case 1:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630 = this.thermostat;
                AppCompatDialog shownDialog2 = this.dialog;
                int requestCode2 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // Only the device extra is passed; nothing from lastStatus reaches the timer data
                // screen.
                Intent intent = new Intent(activityDeviceThermostatKP01C1630, ActivityDeviceThermostatKP01C1630HeatTimerData.class);
                intent.putExtra("device", activityDeviceThermostatKP01C1630.device);
                activityDeviceThermostatKP01C1630.startActivity(intent);
                shownDialog2.dismiss();
                return;
            case 2:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16302 = this.thermostat;
                AppCompatDialog shownDialog3 = this.dialog;
                int requestCode3 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                activityDeviceThermostatKP01C16302.showFastModeMenu();
                shownDialog3.dismiss();
                return;
            case 3:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16303 = this.thermostat;
                AppCompatDialog shownDialog4 = this.dialog;
                int requestCode4 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // bg_cfg is a JSON array of adj then tolr, each 0 when missing. For example, adj 2
                // and tolr 1 give the string "[2,1]".
                ArrayNode newArrayNode = JsonUtils.newArrayNode();
                newArrayNode.add(activityDeviceThermostatKP01C16303.lastStatus.path("adj").asInt(0));
                newArrayNode.add(activityDeviceThermostatKP01C16303.lastStatus.path("tolr").asInt(0));
                Intent intent2 = new Intent(activityDeviceThermostatKP01C16303, ActivityDeviceParamSetting.class);
                intent2.putExtra("device", activityDeviceThermostatKP01C16303.device);
                intent2.putExtra("bg_cfg", newArrayNode.toString());
                // The status field sleep_cl_t goes out under the extra name sleep_timer with
                // default 0. The later putIntFromPath calls keep the key name unchanged.
                ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "sleep_cl_t", 0, intent2, "sleep_timer");
                // Backlight on and off values and temp_always_show are sent only when is_XY_devB
                // is false or absent. mcu_relay_work below is sent only when it is true, so the
                // two groups never appear in the same intent.
                if (!activityDeviceThermostatKP01C16303.lastStatus.path("is_XY_devB").asBoolean(false)) {
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "bl_on", 0, intent2, "bl_on");
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "bl_off", 0, intent2, "bl_off");
                    IntentExtras.putBooleanFromPath(activityDeviceThermostatKP01C16303.lastStatus, "temp_always_show", false, intent2, "temp_always_show");
                }
                // These extras are added only when the key exists in the status, so a missing key
                // adds no extra at all instead of a 0. temp_set_min takes its value from
                // tempMinState, not from the status.
                if (activityDeviceThermostatKP01C16303.lastStatus.has("temp_set_min")) {
                    intent2.putExtra("temp_set_min", (Serializable) activityDeviceThermostatKP01C16303.tempMinState.get());
                }
                if (activityDeviceThermostatKP01C16303.lastStatus.has("kj_mode_temp_SM")) {
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "kj_mode_temp_SM", 0, intent2, "kj_mode_temp_SM");
                }
                if (activityDeviceThermostatKP01C16303.lastStatus.has("kj_mode_temp_ET")) {
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "kj_mode_temp_ET", 0, intent2, "kj_mode_temp_ET");
                }
                if (activityDeviceThermostatKP01C16303.lastStatus.has("kj_mode_temp_SS")) {
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "kj_mode_temp_SS", 0, intent2, "kj_mode_temp_SS");
                }
                if (activityDeviceThermostatKP01C16303.lastStatus.has("kj_mode_temp_QL")) {
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "kj_mode_temp_QL", 0, intent2, "kj_mode_temp_QL");
                }
                if (activityDeviceThermostatKP01C16303.lastStatus.has("kj_mode_temp_LJ")) {
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "kj_mode_temp_LJ", 0, intent2, "kj_mode_temp_LJ");
                }
                // Needs both is_XY_devB true and the key present; its default is 2, unlike the 0
                // used for the other fields.
                if (activityDeviceThermostatKP01C16303.lastStatus.path("is_XY_devB").asBoolean(false) && activityDeviceThermostatKP01C16303.lastStatus.has("mcu_relay_work")) {
                    ViewUtils.putIntFromPath(activityDeviceThermostatKP01C16303.lastStatus, "mcu_relay_work", 2, intent2, "mcu_relay_work");
                }
                // This branch starts its screen through the activity's launcher, while the other
                // branches use startActivity.
                activityDeviceThermostatKP01C16303.launcher.launch(intent2);
                shownDialog4.dismiss();
                return;
            case 4:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16304 = this.thermostat;
                AppCompatDialog shownDialog5 = this.dialog;
                int requestCode5 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // Each shortcut branch sends a one-key object: 5 here, 2 in kind 5 and 4 in the
                // default branch.
                activityDeviceThermostatKP01C16304.sendSet(JsonUtils.newObjectNode().put("shortcut", 5));
                shownDialog5.dismiss();
                return;
            case 5:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16305 = this.thermostat;
                AppCompatDialog shownDialog6 = this.dialog;
                int requestCode6 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                activityDeviceThermostatKP01C16305.sendSet(JsonUtils.newObjectNode().put("shortcut", 2));
                shownDialog6.dismiss();
                return;
            default:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16306 = this.thermostat;
                AppCompatDialog shownDialog7 = this.dialog;
                int requestCode7 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                activityDeviceThermostatKP01C16306.sendSet(JsonUtils.newObjectNode().put("shortcut", 4));
                shownDialog7.dismiss();
                return;
        }
    }
}
