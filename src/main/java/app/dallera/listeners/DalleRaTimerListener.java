/*
 * Handles further items of the K1C3 device's bottom-sheet dialogs, with kind picking the item.
 * Kind 0 starts the timer screen with four timer entries from the last status, and kind 1 starts
 * the alarm message list for the device. Kinds 2 and 3 send modes 0 and 2 for the mode sheet built
 * by DalleRaBottomDialogListener. Every branch dismisses its dialog after acting. The two screens
 * it starts report back to the activity's onActivityResult under request codes 1 and 4.
 */
package app.dallera.listeners;

import android.content.Intent;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.ActivityDeviceAlarmMsg;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimer;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3;

public final class DalleRaTimerListener implements android.view.View.OnClickListener {
    // 0: timers, 1: alarm messages, 2: mode 0, otherwise mode 2
    public final int kind;
    /**
     * Sheet that holds this item; each branch closes it once its action has been started.
     */
    public final app.ui.widget.ExpandedBottomSheetDialog dialog;
    public final com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target;

    public DalleRaTimerListener(com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3 target, app.ui.widget.ExpandedBottomSheetDialog dialog, int kind) {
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
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDevicePlantsSetTimer.class);
                // path yields a missing node rather than null for an absent key, so a status
                // without timer entries does not throw here; each node is passed on as its
                // toString text.
                JsonNode lzTimer1 = activity.lastStatus.path("LZ_timer1");
                JsonNode lzTimer2 = activity.lastStatus.path("LZ_timer2");
                JsonNode jhTimer1 = activity.lastStatus.path("JH_timer1");
                JsonNode jhTimer2 = activity.lastStatus.path("JH_timer2");
                intent.putExtra("LZ_timer1", lzTimer1.toString());
                intent.putExtra("LZ_timer2", lzTimer2.toString());
                intent.putExtra("JH_timer1", jhTimer1.toString());
                intent.putExtra("JH_timer2", jhTimer2.toString());
                // Request code 1 identifies the timer screen's result when it comes back to the
                // activity.
                activity.startActivityForResult(intent, 1);
                bottomDialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                ExpandedBottomSheetDialog bottomDialog = this.dialog;
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceAlarmMsg.class);
                // The alarm list is told which device to show through the device's deviceId under
                // the extra name "sn".
                intent.putExtra("sn", activity.device.deviceId);
                activity.startActivityForResult(intent, 4);
                bottomDialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                ExpandedBottomSheetDialog bottomDialog = this.dialog;
                // Kind 2 is set on the auto button and sends {"mode":0}; the default branch is set
                // on the manual button and sends {"mode":2}.
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 0));
                bottomDialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceDalleRaK1C3 activity = this.target;
                ExpandedBottomSheetDialog bottomDialog = this.dialog;
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 2));
                bottomDialog.dismiss();
                return;
            }
        }
    }
}
