/*
 * Click handler for K5C1 thermostat dialogs. Kind 0 opens device info, kind 1 opens smart
 * configuration, and any other kind sends mode 1; each branch then dismisses the dialog.
 * ModeDialogClickListener uses kind 2 for its smart button, so that button sends mode 1.
 */
package app.thermostat.ui;

import android.view.View;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class DialogModeClickListener implements android.view.View.OnClickListener {


    public final int kind;
    /** 外部对象 */
    public final ActivityDeviceThermostatK5C1 activity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                activity.openDeviceInfo();
                // Dismiss runs only after the activity call returns.
                dialog.dismiss();
                break;
            case 1:
                activity.openSmartConfig();
                dialog.dismiss();
                break;
            default:
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 1));
                dialog.dismiss();
                break;
        }
    }

    public DialogModeClickListener(ActivityDeviceThermostatK5C1 activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
