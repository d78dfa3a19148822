/*
 * Runs one of four actions from the KP03C0600 socket's bottom sheet, picked by the action code,
 * and closes that sheet once the action has been started. Codes 0 to 2 open the timer settings,
 * the safety monitor or the alarm message list. Every other code, such as the 3 used by the delay
 * picker's confirm button, sends the activity's timestamp as the delayed relay shutdown.
 */
package socket;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600SafetyMonitor;

import extras.IntentExtras;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class MenuItemClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceSocketKP03C0600 device;
    public final ExpandedBottomSheetDialog dialog;

    public MenuItemClickListener(ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600, ExpandedBottomSheetDialog expandedBottomSheetDialog, int action) {
        this.action = action;
        this.device = activityDeviceSocketKP03C0600;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600 = this.device;
                AppCompatDialog appCompatDialog = this.dialog;
                int defaultValue = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                activityDeviceSocketKP03C0600.openTimerConfig();
                appCompatDialog.dismiss();
                return;
            case 1:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C06002 = this.device;
                AppCompatDialog appCompatDialog2 = this.dialog;
                int defaultValue2 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                // Packs five thresholds from the last status in a fixed order, min_V, max_V,
                // max_P, max_temp, warn_act, each 0 when absent; position is the only link between
                // a slot and its key, so reordering changes what each slot means.
                int[] iArr = {activityDeviceSocketKP03C06002.lastStatus.path("min_V").asInt(0), activityDeviceSocketKP03C06002.lastStatus.path("max_V").asInt(0), activityDeviceSocketKP03C06002.lastStatus.path("max_P").asInt(0), activityDeviceSocketKP03C06002.lastStatus.path("max_temp").asInt(0), activityDeviceSocketKP03C06002.lastStatus.path("warn_act").asInt(0)};
                Intent intent = new Intent(activityDeviceSocketKP03C06002, ActivityDeviceSocketKP03C0600SafetyMonitor.class);
                intent.putExtra("data", iArr);
                // The is_kp03c0110 status key, with false as its fallback, is what this call is
                // given for the isHideOverHeatProtect extra.
                IntentExtras.putBooleanFromJson(activityDeviceSocketKP03C06002.lastStatus, "is_kp03c0110", false, intent, "isHideOverHeatProtect");
                // The result comes back to this activity's onActivityResult tagged with request
                // code 177.
                activityDeviceSocketKP03C06002.startActivityForResult(intent, 177);
                appCompatDialog2.dismiss();
                return;
            case 2:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C06003 = this.device;
                AppCompatDialog appCompatDialog3 = this.dialog;
                int defaultValue3 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C06003);
                Intent intent2 = new Intent();
                intent2.setClass(activityDeviceSocketKP03C06003, ActivityDeviceAlarmMsg.class);
                intent2.putExtra("sn", activityDeviceSocketKP03C06003.device.deviceId);
                // The alarm list gets the device id as its sn extra, and its result returns under
                // request code 161.
                activityDeviceSocketKP03C06003.startActivityForResult(intent2, 161);
                appCompatDialog3.dismiss();
                return;
            default:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C06004 = this.device;
                AppCompatDialog appCompatDialog4 = this.dialog;
                int defaultValue4 = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C06004);
                // Sends whatever the delay picker left in timestamp; DeviceActionClickListener
                // clears it to 0 when the sheet opens, so an untouched picker sends 0.
                activityDeviceSocketKP03C06004.sendSet(JsonUtils.newObjectNode().put("relay_delay_shutdown", activityDeviceSocketKP03C06004.timestamp));
                appCompatDialog4.dismiss();
                return;
        }
    }
}
