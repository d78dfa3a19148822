/*
 * Runs one entry of a bottom sheet on the boiler screen, chosen by type, and then dismisses that
 * sheet. Type 0 opens device info, type 1 opens the environmental statistics screen and type 2
 * opens the advance settings screen. Any other type sends is_active true to the device. Type 2
 * starts the advance round trip, whose result AdvanceSettingsClickListener returns under request
 * code 162. In every branch the dismiss comes after the screen is started or the command is sent.
 */
package app.boiler;

import android.content.Intent;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17Advance;
import extras.IntentExtras;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ViewUtils;

public final class ModeSelectClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ModeSelectClickListener(ActivityDeviceBoilerCompanionKP1C17 activity, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                DeviceBaseActivity this$0 = activity;
                ExpandedBottomSheetDialog photoDialog = this.dialog;
                this$0.openDeviceInfo();
                photoDialog.dismiss();
                return;

            case 1:
                ActivityDeviceBoilerCompanionKP1C17 this$0_2 = activity;
                ExpandedBottomSheetDialog currentDialog = dialog;
                Intent environmentIntent = new Intent();
                environmentIntent.setClass(this$0_2, ActivityDeviceEnvironmentalDataStatistics.class);
                environmentIntent.putExtra("device", this$0_2.device);
                // The statistics screen gets the device and support_temp set to true, and it is
                // started without waiting for a result.
                environmentIntent.putExtra("support_temp", true);
                this$0_2.startActivity(environmentIntent);
                currentDialog.dismiss();
                return;

            case 2:
                ActivityDeviceBoilerCompanionKP1C17 this$0_3 = activity;
                ExpandedBottomSheetDialog alertDialog4 = dialog;
                Intent advanceIntent = new Intent(this$0_3, ActivityDeviceBoilerCompanionKP1C17Advance.class);
                advanceIntent.putExtra("device", this$0_3.device);
                // Each extra falls back when lastStatus lacks its path: active_relay falls back to
                // false, and antif and active_mode fall back to 0. A status without antif
                // therefore opens the screen with antifreeze 0.
                IntentExtras.putBooleanFromPath(this$0_3.lastStatus, "active_relay", false, advanceIntent, "active_relay");
                ViewUtils.putIntFromPath(this$0_3.lastStatus, "antif", 0, advanceIntent, "antif");
                ViewUtils.putIntFromPath(this$0_3.lastStatus, "active_mode", 0, advanceIntent, "active_mode");
                this$0_3.startActivityForResult(advanceIntent, 162);
                alertDialog4.dismiss();
                return;

            default:
                DeviceBaseActivity this$4 = activity;
                ExpandedBottomSheetDialog photoDialog4 = this.dialog;
                ObjectNode objectNode = JsonUtils.newObjectNode();
                // PowerControlClickListener puts this branch, as type 3, on the following-mode
                // button. The manual button sends is_active false through ModeOptionClickListener.
                objectNode.put("is_active", true);
                this$4.sendSet(objectNode);
                photoDialog4.dismiss();
        }
    }
}
