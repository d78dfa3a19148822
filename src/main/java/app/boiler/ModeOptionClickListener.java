/*
 * Runs one option from a bottom sheet on the boiler screen, chosen by type, and then dismisses the
 * sheet. Type 0 opens the parameter screen, type 1 opens energy statistics and type 2 sends
 * is_active false. Any other type sends the delay held in the activity's timestamp. Every branch
 * acts first and dismisses second.
 */
package app.boiler;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14ParamSet;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

public final class ModeOptionClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ModeOptionClickListener(ActivityDeviceBoilerCompanionKP1C17 activity, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0: {
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                Intent intent = new Intent(this$0, ActivityDeviceBoilerCompanionKP1C14ParamSet.class);
                // The temp_cal value from the last status, or 0 when the path is absent, goes in
                // as the tempCorrection extra; request code 161 marks the reply.
                ViewUtils.putIntFromPath(this$0.lastStatus, "temp_cal", 0, intent, "tempCorrection");
                this$0.startActivityForResult(intent, 161);
                dialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                this$0.openEnergyStatistics();
                dialog.dismiss();
                return;
            }
            case 2: {
                DeviceBaseActivity this$0 = activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("is_active", false);
                this$0.sendSet(objectNode);
                dialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                ExpandedBottomSheetDialog dialog = this.dialog;
                ObjectNode objectNode = JsonUtils.newObjectNode();
                // PowerControlDialogClickListener resets timestamp to 0 when it opens the delay
                // picker and wires its confirm view to this branch, so this sends whatever the
                // picker flow left there, 0 if nothing changed it.
                objectNode.put("relay_delay_shutdown", this$0.timestamp);
                this$0.sendSet(objectNode);
                dialog.dismiss();
            }
        }
    }
}
