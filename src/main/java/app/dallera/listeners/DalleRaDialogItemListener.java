/*
 * Handles items of bottom-sheet dialogs opened from the K1C3 device screen, with kind picking the
 * item. Each branch first acts through the activity, by opening device info, starting the
 * arguments screen, or sending a mode. It then dismisses the dialog it was built with. Kinds 2 and
 * 3 are the mode 1 and mode 3 buttons wired up by DalleRaBottomDialogListener.
 */
package app.dallera.listeners;

import android.content.Intent;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.plants.ActivityDevicePlantsArgument;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3;

public final class DalleRaDialogItemListener implements android.view.View.OnClickListener {
    // 0: device info, 1: arguments, 2: mode 1, otherwise mode 3
    public final int kind;
    /**
     * Sheet the item belongs to; every branch dismisses it after its action, so the item cannot be
     * pressed twice from the same open sheet.
     */
    public final app.ui.widget.ExpandedBottomSheetDialog dialog;
    public final com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target;

    public DalleRaDialogItemListener(com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target, app.ui.widget.ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.target = target;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(android.view.View view) {
        switch (this.kind) {
            case 0: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                ExpandedBottomSheetDialog bottomDialog = this.dialog;
                // openDeviceInfo is called while the sheet is still on screen, and dismiss follows
                // it.
                activity.openDeviceInfo();
                bottomDialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                ExpandedBottomSheetDialog bottomDialog = this.dialog;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDevicePlantsArgument.class);
                // path("type").asInt() gives 0 when the key is missing or not numeric, so the
                // arguments screen always receives an int type; the whole last status also goes
                // along as JSON text under "data".
                intent.putExtra("type", activity.lastStatus.path("type").asInt());
                intent.putExtra("data", activity.lastStatus.toString());
                // Request code 2 is returned with the result to the activity's onActivityResult
                // when the arguments screen finishes.
                activity.startActivityForResult(intent, 2);
                bottomDialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                ExpandedBottomSheetDialog bottomDialog = this.dialog;
                // Only the mode field is sent, here {"mode":1}; the default branch below sends
                // {"mode":3} in the same way.
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 1));
                bottomDialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                ExpandedBottomSheetDialog bottomDialog = this.dialog;
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 3));
                bottomDialog.dismiss();
                return;
            }
        }
    }
}
