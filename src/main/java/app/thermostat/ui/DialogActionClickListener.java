/*
 * Handles taps in the K5C1 thermostat's bottom-sheet dialogs. Kind picks the action, and every
 * branch then dismisses the dialog. Kinds 0 and 1 open a configuration screen for a result, kind 2
 * sends mode 0, and any other kind sends mode 2, all through the activity.
 */
package app.thermostat.ui;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogActionClickListener implements android.view.View.OnClickListener {


    public final int kind;
    /** 外部对象 */
    public final ActivityDeviceThermostatK5C1 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                //打开假日模式界面
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6HolidayConfig.class);
                // Passes the whole last status as JSON text. The screen's result comes back to the
                // activity's onActivityResult under request code 161.
                intent.putExtra("status", activity.lastStatus.toString());
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
                break;
            case 1:
                Intent argumentIndent = new Intent();
                argumentIndent.setClass(activity, ActivityDeviceThermostatKP1C6Argument.class);
                // Only the bg_cfg subtree is passed. path returns a missing node rather than null
                // when the key is absent, so toString does not throw here.
                argumentIndent.putExtra("args", activity.lastStatus.path("bg_cfg").toString());
                argumentIndent.putExtra("type", activity.device.type);
                argumentIndent.putExtra("hideFloorShowSet", true);
                // The result comes back under request code 162. Dismissing after the start call
                // keeps the dialog open until the new screen has been requested.
                activity.startActivityForResult(argumentIndent, 162);
                dialog.dismiss();
                break;
            case 2:
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 0));
                dialog.dismiss();
                break;
            default:
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 2));
                dialog.dismiss();
                break;
        }
    }

    public DialogActionClickListener(ActivityDeviceThermostatK5C1 activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
