/*
 * Click handler for the thermostat's options sheet, where kind picks one of six actions and every
 * branch dismisses the sheet afterwards. Kinds 0 and 2 open the statistics and advanced-mode
 * screens directly, kind 1 opens parameter settings through the activity's result launcher, kind 3
 * sends the delay shutdown chosen in the picker, and any higher kind sends a temperature preset.
 */
package app.thermostat.ui3;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.ActivityDeviceParamSetting;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import extras.IntentExtras;
import app.json.JsonUtils;
import app.util.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.io.Serializable;

public final class ThermostatMenuClickListener implements View.OnClickListener {

    public final int kind;
    public final KP01C1520Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatMenuClickListener(KP01C1520Activity activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (this.kind) {
            case 0:
                Intent intent = new Intent(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("support_temp", true);
                activity.startActivity(intent);

                dialog.dismiss();
                return;
            case 1:
                Intent intent2 = new Intent(activity, ActivityDeviceParamSetting.class);
                // bg_cfg travels as its JSON text; Jackson's path yields a missing node instead of
                // null when the key is absent.
                intent2.putExtra("bg_cfg", activity.lastStatus.path("bg_cfg").toString());
                ViewUtils.putIntFromPath(activity.lastStatus, "bl_on", 0, intent2, "bl_on");
                ViewUtils.putIntFromPath(activity.lastStatus, "bl_off", 0, intent2, "bl_off");
                // The status key sleep_cl_t is passed under the extra name sleep_timer.
                ViewUtils.putIntFromPath(activity.lastStatus, "sleep_cl_t", 0, intent2, "sleep_timer");
                IntentExtras.putBooleanFromPath(activity.lastStatus, "temp_always_show", false, intent2, "temp_always_show");
                intent2.putExtra("device", activity.device);

                // These extras are added only when the device reports the field, so an absent
                // field sends no extra rather than a default 0.
                if (activity.lastStatus.has("adj_f")) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "adj_f", 0, intent2, "adj_f");
                }
                if (activity.lastStatus.has("tolr_f")) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "tolr_f", 0, intent2, "tolr_f");
                }
                if (activity.lastStatus.has("temp_set_f")) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "temp_set_f", 0, intent2, "temp_set_f");
                }
                if (activity.lastStatus.has("temp_set_min")) {
                    // Sends the activity's current minimum temperature rather than the raw status
                    // field, once that field exists.
                    intent2.putExtra("temp_set_min", (Serializable) activity.tempMin.getValue());
                }

                // Launched for a result rather than started, so the edited values can come back to
                // the activity.
                activity.launcher.launch(intent2);
                dialog.dismiss();
                return;
            case 2:
                Intent intent3 = new Intent(activity, ActivityDeviceThermostatHighOrderMode.class);
                intent3.putExtra("device", activity.device);
                intent3.putExtra("temp_min", (Serializable) activity.tempMin.getValue());
                // 35 matches the upper bound the temperature steppers clamp to.
                intent3.putExtra("temp_max", 35);

                activity.startActivity(intent3);
                dialog.dismiss();
                return;
            case 3:
                // delayShutdown is the value last left by the delay picker sheet, which resets it
                // to 0 when it opens.
                activity.sendSet(JsonUtils.newObjectNode().put("delay_shutdown", activity.delayShutdown));
                dialog.dismiss();
                return;
            case 4:
                // Preset 20 with shortcut 3; the default branch sends 24 with shortcut 4.
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 20).put("shortcut", 3));
                dialog.dismiss();
                return;
            default:
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", 24).put("shortcut", 4));
                dialog.dismiss();
                return;
        }
    }
}
