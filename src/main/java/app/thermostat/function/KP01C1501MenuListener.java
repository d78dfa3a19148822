/*
 * Performs menu items for the thermostat screen, picked by the action code, and dismisses the
 * bottom sheet after each one. Codes 1 and 2 open settings screens filled from the activity's
 * lastStatus JSON. The parameter screen is launched for a result through resultLauncher3, while
 * the timer screen is started with a plain startActivity. The remaining codes send one even
 * fan_mode or work_mode value through sendIntCommand, alongside the odd values sent by
 * KP01C1501DialogListener.
 */
package app.thermostat.function;

import android.content.Intent;
import android.view.View;

import app.util.ViewUtils;
import extras.IntentExtras;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;

public final class KP01C1501MenuListener implements View.OnClickListener {

    public final KP01C1501Activity activity;
    public final ExpandedBottomSheetDialog dialog;
    public final int action;

    public KP01C1501MenuListener(KP01C1501Activity kP01C1501Activity, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.action = i;
        this.activity = kP01C1501Activity;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        KP01C1501Activity kP01C1501Activity = this.activity;
        ExpandedBottomSheetDialog expandedBottomSheetDialog = this.dialog;
        switch (i) {
            case 0:
                kP01C1501Activity.openDeviceInfo();
                expandedBottomSheetDialog.dismiss();
                return;
            case 1:
                Intent intent = new Intent(kP01C1501Activity, KP01C1510ParamSettingActivity.class);
                // bg_cfg is passed as the JSON text of its status node, not split into separate
                // extras.
                intent.putExtra("bg_cfg", kP01C1501Activity.lastStatus.path("bg_cfg").toString());
                // Each putIntFromPath call takes a status key, a fallback value, the intent and an
                // extra name. Note that sleep_cl_t goes out under the name sleep_timer.
                ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "bl_on", 0, intent, "bl_on");
                ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "bl_off", 0, intent, "bl_off");
                ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "sleep_cl_t", 0, intent, "sleep_timer");
                intent.putExtra("device", kP01C1501Activity.device);
                intent.putExtra("timezone_support_minute", true);
                // Optional keys are copied only when lastStatus has them; otherwise the extra is
                // left out rather than given a default.
                if (kP01C1501Activity.lastStatus.has("temp_always_show")) {
                    IntentExtras.putBooleanFromPath(kP01C1501Activity.lastStatus, "temp_always_show", false, intent, "temp_always_show");
                }
                // When both zl_fan_delay_shutdown and zr_fan_delay_shutdown exist, each is sent as
                // its own int extra. If either one is missing, only fan_delay_shutdown is sent,
                // with a fallback of 0.
                if (kP01C1501Activity.lastStatus.has("zl_fan_delay_shutdown") && kP01C1501Activity.lastStatus.has("zr_fan_delay_shutdown")) {
                    int iAsInt = kP01C1501Activity.lastStatus.path("zl_fan_delay_shutdown").asInt();
                    int iAsInt2 = kP01C1501Activity.lastStatus.path("zr_fan_delay_shutdown").asInt();
                    intent.putExtra("zl_fan_delay_shutdown", iAsInt);
                    intent.putExtra("zr_fan_delay_shutdown", iAsInt2);
                } else {
                    ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "fan_delay_shutdown", 0, intent, "fan_delay_shutdown");
                }
                if (kP01C1501Activity.lastStatus.has("adj_f")) {
                    ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "adj_f", 0, intent, "adj_f");
                }
                if (kP01C1501Activity.lastStatus.has("tolr_f")) {
                    ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "tolr_f", 0, intent, "tolr_f");
                }
                if (kP01C1501Activity.lastStatus.has("temp_set_f")) {
                    ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "temp_set_f", 0, intent, "temp_set_f");
                }
                if (kP01C1501Activity.lastStatus.has("temp_set_min")) {
                    ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "temp_set_min", 0, intent, "temp_set_min");
                }
                // This screen is launched for a result through resultLauncher3, unlike the other
                // screens here, which use startActivity.
                kP01C1501Activity.resultLauncher3.launch(intent);
                expandedBottomSheetDialog.dismiss();
                return;
            case 2:
                Intent intent2 = new Intent();
                intent2.setClass(kP01C1501Activity, ActivityDeviceTimerV2.class);
                intent2.putExtra("device", kP01C1501Activity.device);
                // The timer screen's lower bound comes from temp_set_min, with 5 as the fallback,
                // and its upper bound is fixed at 35.
                ViewUtils.putIntFromPath(kP01C1501Activity.lastStatus, "temp_set_min", 5, intent2, "temp_min");
                intent2.putExtra("temp_max", 35);
                kP01C1501Activity.startActivity(intent2);
                expandedBottomSheetDialog.dismiss();
                return;
            case 3:
                // Codes 3 to 7 send only even values: fan_mode 0 and 2, then work_mode 0, 2 and 4.
                // The default branch catches any code above 6.
                kP01C1501Activity.sendIntCommand("fan_mode", 0);
                expandedBottomSheetDialog.dismiss();
                return;
            case 4:
                kP01C1501Activity.sendIntCommand("fan_mode", 2);
                expandedBottomSheetDialog.dismiss();
                return;
            case 5:
                kP01C1501Activity.sendIntCommand("work_mode", 0);
                expandedBottomSheetDialog.dismiss();
                return;
            case 6:
                kP01C1501Activity.sendIntCommand("work_mode", 2);
                expandedBottomSheetDialog.dismiss();
                return;
            default:
                kP01C1501Activity.sendIntCommand("work_mode", 4);
                expandedBottomSheetDialog.dismiss();
                return;
        }
    }
}
