/*
 * Click handler for two entries in a thermostat bottom sheet. It is gated by the lock status
 * captured when the listener was built, not read at click time. Type 0 opens the holiday
 * configuration with the full last status as JSON. Any other type opens the argument screen with
 * the bg_cfg settings and display flags. Both start for a result and then dismiss the sheet.
 */
package app.thermostat.listeners;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import com.fenmedex.oure.R;

public final class ThermostatDialogListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceThermostatKP1C6 activity;
    public final int status;
    public final app.ui.widget.ExpandedBottomSheetDialog dialog;

    public ThermostatDialogListener(ActivityDeviceThermostatKP1C6 activity, int status, app.ui.widget.ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.status = status;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                // Lock values 7 and 3 block holiday setup; other values, including 2, let it
                // through.
                if (status == 7 || status == 3) {
                    ToastUtil.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6HolidayConfig.class);
                intent.putExtra("status", activity.lastStatus.toString());
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
                break;
            }
            default: {
                // The argument screen is stricter: status 2 also blocks it.
                if (status == 7 || status == 3 || status == 2) {
                    ToastUtil.show(activity, activity.getString(R.string.text_function_locked));
                    return;
                }
                JsonNode args = activity.lastStatus.path("bg_cfg");
                boolean isCn = activity.lastStatus.path("t_f_show").asBoolean(false);
                int devType = activity.lastStatus.path("devtype").asInt(0);
                Intent intent2 = new Intent();
                intent2.setClass(activity, ActivityDeviceThermostatKP1C6Argument.class);
                // When bg_cfg is absent, the text of an empty JSON array is sent in place of the
                // missing node.
                intent2.putExtra("args", args.isMissingNode() ? JsonUtils.newArrayNode().toString() : args.toString());
                intent2.putExtra("t_f_show", isCn);
                intent2.putExtra("type", activity.device.type);
                // Device type 3 hides both the floor display and the protection temperature
                // settings; a missing devtype reads as 0 and hides neither.
                intent2.putExtra("hideFloorShowSet", devType == 3);
                intent2.putExtra("hideProtectTemp", devType == 3);
                activity.startActivityForResult(intent2, 162);
                dialog.dismiss();
                break;
            }
        }
    }
}
