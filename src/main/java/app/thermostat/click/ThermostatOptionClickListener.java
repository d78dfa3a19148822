/*
 * Carries out choices tapped in a bottom sheet on the thermostat screen, picked by the action
 * number. The choices are: open energy statistics, open parameter settings through the activity's
 * result launcher, open the timer screen, or send fan_mode 0 or 2 or work_mode 0 or 2. Every
 * branch dismisses the sheet it was given. The settings branch copies fields from the activity's
 * lastStatus JSON into intent extras, so the settings screen opens with the device's most recent
 * reported values.
 */
package app.thermostat.click;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.app.device.thermostat.t5.ActivityDeviceThermostatEnergyDataStatistics;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

import extras.IntentExtras;

public final class ThermostatOptionClickListener implements View.OnClickListener {

    public final int action;
    public final KP01C1510Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatOptionClickListener(KP01C1510Activity activity, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {

            case 0: {
                final Intent intent = new Intent();
                intent.setClass(this.activity, ActivityDeviceThermostatEnergyDataStatistics.class);
                intent.putExtra("e_show_hot", true);
                intent.putExtra("e_show_cool", true);
                intent.putExtra("device", this.activity.device);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            }
            case 1: {
                final Intent intent = new Intent(this.activity, KP01C1510ParamSettingActivity.class);
                // bg_cfg is passed as JSON text rather than as a node.
                intent.putExtra("bg_cfg", this.activity.lastStatus.path("bg_cfg").toString());
                // The last argument names the extra, so sleep_cl_t is passed as sleep_timer.
                ViewUtils.putIntFromPath(this.activity.lastStatus, "bl_on", 0, intent, "bl_on");
                ViewUtils.putIntFromPath(this.activity.lastStatus, "bl_off", 0, intent, "bl_off");
                ViewUtils.putIntFromPath(this.activity.lastStatus, "sleep_cl_t", 0, intent, "sleep_timer");
                intent.putExtra("device", this.activity.device);
                // Each of these has() checks keeps a field that is absent from lastStatus from
                // adding an extra.
                if (this.activity.lastStatus.has("temp_always_show")) {
                    IntentExtras.putBooleanFromPath(this.activity.lastStatus, "temp_always_show", false, intent, "temp_always_show");
                }
                // The zl_ and zr_ delay pair is sent only when both fields exist. If either one is
                // missing, fan_delay_shutdown is sent instead and neither value of the pair is
                // sent.
                if (this.activity.lastStatus.has("zl_fan_delay_shutdown") && this.activity.lastStatus.has("zr_fan_delay_shutdown")) {
                    final int zl_fan_delay_shutdown = this.activity.lastStatus.path("zl_fan_delay_shutdown").asInt();
                    final int zr_fan_delay_shutdown = this.activity.lastStatus.path("zr_fan_delay_shutdown").asInt();
                    intent.putExtra("zl_fan_delay_shutdown", zl_fan_delay_shutdown);
                    intent.putExtra("zr_fan_delay_shutdown", zr_fan_delay_shutdown);
                } else {
                    ViewUtils.putIntFromPath(this.activity.lastStatus, "fan_delay_shutdown", 0, intent, "fan_delay_shutdown");
                }
                if (this.activity.lastStatus.has("adj_f")) {
                    ViewUtils.putIntFromPath(this.activity.lastStatus, "adj_f", 0, intent, "adj_f");
                }
                if (this.activity.lastStatus.has("tolr_f")) {
                    ViewUtils.putIntFromPath(this.activity.lastStatus, "tolr_f", 0, intent, "tolr_f");
                }
                if (this.activity.lastStatus.has("temp_set_f")) {
                    ViewUtils.putIntFromPath(this.activity.lastStatus, "temp_set_f", 0, intent, "temp_set_f");
                }
                if (this.activity.lastStatus.has("temp_set_min")) {
                    ViewUtils.putIntFromPath(this.activity.lastStatus, "temp_set_min", 0, intent, "temp_set_min");
                }
                // The screen is started through paramSettingLauncher rather than startActivity, so
                // the activity receives the settings screen's result.
                this.activity.paramSettingLauncher.launch(intent);
                // The sheet closes right after the launch, without waiting for that result.
                this.dialog.dismiss();
                break;
            }
            case 2: {
                final Intent intent = new Intent();
                intent.setClass(this.activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", this.activity.device);
                // The lower temperature bound comes from temp_set_min, with 5 as the fallback
                // argument. The upper bound is fixed at 35, the same cap that
                // ThermostatDialogClickListener action 1 passes.
                ViewUtils.putIntFromPath(this.activity.lastStatus, "temp_set_min", 5, intent, "temp_min");
                intent.putExtra("temp_max", 35);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            }
            case 3: {
                // Sends fan mode 0, the Auto button, and mode 2. Modes 1 and 3 go through
                // ThermostatDialogClickListener.
                this.activity.sendIntField("fan_mode",0);
                this.dialog.dismiss();
                break;
            }
            case 4: {
                this.activity.sendIntField("fan_mode",2);
                this.dialog.dismiss();
                break;
            }
            case 5: {
                // Sends work_mode 0 here and 2 in the default branch. work_mode 1 is sent by the
                // default branch of ThermostatDialogClickListener.
                this.activity.sendIntField("work_mode",0);
                this.dialog.dismiss();
                break;
            }
            default: {
                // Any action outside 0 to 5 sends work_mode 2.
                this.activity.sendIntField("work_mode",2);
                this.dialog.dismiss();
            }
        }
    }
}
