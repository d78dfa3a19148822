/*
 * Runs the actions behind items of the thermostat screen's bottom-sheet dialogs, one action per
 * kind. Each branch either opens another screen with extras taken from the activity's device and
 * last status, or sends a mode command through sendSet, and then dismisses the dialog it was built
 * with. Kind 3 is the only branch that launches through the activity's argsLauncher. Its result is
 * read back by ResultHandler.onActivityResult under the same "args" key and sent to the device.
 */
package app.thermostat.callback;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.oure.R;

import app.ui.widget.ExpandedBottomSheetDialog;

import java.io.Serializable;
import java.util.Objects;

import app.json.JsonUtils;
import app.util.ViewUtils;

public final class DialogMenuClickListener implements View.OnClickListener {

    /**
     * Chooses the branch in onClick; every value above 5 takes the default branch.
     */
    public final int kind;
    public final KD5P602Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogMenuClickListener(KD5P602Activity activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only read in kind 3, where it supplies the true side of hideFloorShowSet.
        boolean enabled = true;
        switch (this.kind) {
            case 0: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                activity.openDeviceSettings();
                // Every branch dismisses only after its action, so if the action throws, the
                // dismiss is skipped and the dialog stays open.
                dialog.dismiss();
                return;
            }
            case 1: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Intent intent = new Intent(activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("support_temp", true);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 2: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601TimeList.class);
                // Reads element 1 of the bg_cfg array in the last status. When that path is
                // absent, Jackson's path yields a missing node and asInt returns the default 85.
                intent.putExtra("tempLimit", activity.lastStatus.path("bg_cfg").path(1).asInt(85));
                intent.putExtra("device", activity.device);
                // The title is passed as a string resource id (an int), not as resolved text.
                intent.putExtra("title", R.string.smart_config);
                intent.putExtra("is_show_smart_title", true);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 3: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKD5P601Argument.class);
                // The whole bg_cfg node is passed as JSON text, so the argument screen receives
                // every configuration field in one extra.
                intent.putExtra("args", activity.lastStatus.path("bg_cfg").toString());
                // The cast only selects putExtra's Serializable overload; the value must actually
                // be Serializable at run time or the cast fails.
                intent.putExtra("t_f_show", (Serializable) activity.tfShow.getValue());
                ViewUtils.putIntFromPath(activity.lastStatus, "hum_time", 0, intent, "hum_time");
                intent.putExtra("type", activity.device.type);
                // True only when sensorMode holds 3. A null sensorMode value would throw here when
                // unboxed.
                intent.putExtra("hideFloorShowSet", ((Integer) activity.sensorMode.getValue()).intValue() != 3 ? false : enabled);
                ViewUtils.putIntFromPath(activity.lastStatus, "tempOUT", 0, intent, "tempOUT");
                ViewUtils.putIntFromPath(activity.lastStatus, "tempJN", 0, intent, "tempJN");
                ViewUtils.putIntFromPath(activity.lastStatus, "tempSS", 0, intent, "tempSS");
                // Unlike the other branches, this one launches for a result, so edited arguments
                // can flow back and be sent.
                activity.argsLauncher.launch(intent);
                dialog.dismiss();
                return;
            }
            case 4: {
                KD5P602Activity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                dialog.dismiss();
                return;
            }
            case 5: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                // Kind 5 sends mode 1 and the default branch sends mode 3. The dialog in
                // ActionClickListener binds these to the smart and energy save buttons, with its
                // kind 6 reaching the default here.
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 1));
                dialog.dismiss();
                return;
            }
            default: {
                DeviceBaseActivity activity = this.activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 3));
                dialog.dismiss();
            }
        }
    }
}
