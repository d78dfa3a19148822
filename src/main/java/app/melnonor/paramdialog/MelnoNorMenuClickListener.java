/*
 * Handles taps on the entries of a bottom-sheet menu for the KP01C1530 device screen. The action
 * code fixed at construction picks the screen to open. Code 0 opens parameter settings for a
 * result with request code 178. Code 1 opens the sensor screen with request code 177. Any other
 * code opens the strainer screen without a result. Each branch builds its extras from the
 * activity's device and its lastStatus JSON at click time, starts the screen, then dismisses the
 * menu.
 */
package app.melnonor.paramdialog;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemStrainer;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;

public final class MelnoNorMenuClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;
    public final BottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                // Each putIntFromPath call passes the status node, a field name, a default of 0,
                // the intent and the extra key, which here always equals the field name.
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceMelnoNorSystemKP01C1530ParamSet.class);
                intent.putExtra("device", activity.device);
                app.util.ViewUtils.putIntFromPath(activity.lastStatus, "xf_mode", 0, intent, "xf_mode");
                app.util.ViewUtils.putIntFromPath(activity.lastStatus, "bl_on", 0, intent, "bl_on");
                app.util.ViewUtils.putIntFromPath(activity.lastStatus, "bl_off", 0, intent, "bl_off");
                app.util.ViewUtils.putIntFromPath(activity.lastStatus, "sleep_cl_t", 0, intent, "sleep_cl_t");
                app.util.ViewUtils.putIntFromPath(activity.lastStatus, "main_data", 0, intent, "main_data");
                extras.IntentExtras.putBooleanFromPath(activity.lastStatus, "temp_always_show", false, intent, "temp_always_show");
                // The adj and fan_mid_on extras are added only when lastStatus has those fields,
                // so their presence in the intent mirrors what the device reported.
                if (activity.lastStatus.has("adj")) {
                    app.util.ViewUtils.putIntFromPath(activity.lastStatus, "adj", 0, intent, "adj");
                }
                if (activity.lastStatus.has("fan_mid_on")) {
                    extras.IntentExtras.putBooleanFromPath(activity.lastStatus, "fan_mid_on", false, intent, "fan_mid_on");
                }
                // The result comes back to the activity under 178, which keeps it apart from the
                // sensor screen's 177.
                activity.startActivityForResult(intent, 178);
                dialog.dismiss();
            }
            break;
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                Intent intent = new Intent(activity, ActivityDeviceMelnoNorSystemK01C0500Sensor.class);
                intent.putExtra("device", activity.device);
                // path returns a missing node for an absent field, and asText("") then yields an
                // empty string, so sensor_sn is never left out.
                intent.putExtra("sensor_sn", activity.lastStatus.path("sensor_sn").asText(""));
                activity.startActivityForResult(intent, 177);
                dialog.dismiss();
            }
            break;
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog dialog = this.dialog;

                Intent intent = new Intent(activity, ActivityDeviceMelnoNorSystemStrainer.class);
                // Each LW_time value is divided by 60 twice, that is by 3600: 7200 becomes 2.0f,
                // and a missing field gives 0.0f.
                intent.putExtra("LW_time_L", (float) activity.lastStatus.path("LW_time_L").asLong(0) * 1.0f / 60 / 60);
                intent.putExtra("LW_time_M", (float) activity.lastStatus.path("LW_time_M").asLong(0) * 1.0f / 60 / 60);
                intent.putExtra("LW_time_H", (float) activity.lastStatus.path("LW_time_H").asLong(0) * 1.0f / 60 / 60);
                // The status field LW_stop_work is sent under the lowercase key lw_stop_work.
                extras.IntentExtras.putBooleanFromPath(activity.lastStatus, "LW_stop_work", false, intent, "lw_stop_work");
                intent.putExtra("device", activity.device);
                // Started without a request code, so this screen returns nothing to the activity.
                activity.startActivity(intent);
                dialog.dismiss();
            }
            break;
        }
    }

    /**
     * The dialog is kept only so each branch can dismiss it once the new screen is started.
     */
    public MelnoNorMenuClickListener(ActivityDeviceMelnoNorSystemKP01C1530 activity, BottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }
}
