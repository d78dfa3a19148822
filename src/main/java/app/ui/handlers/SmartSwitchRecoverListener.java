/*
 * Handles two controls of a bottom sheet on the smart-switch screen, and each one dismisses the
 * sheet after its work is done. Action 0 opens the device info screen. Any other code opens the
 * power-on memory screen, passing each present line's stored recover setting and name as intent
 * extras, and launches it through the activity's scheduleLauncher.
 */
package app.ui.handlers;

import androidx.appcompat.app.AppCompatDialog;
import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400PowerOfMemory;

import java.util.Objects;

import app.util.ViewUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class SmartSwitchRecoverListener implements View.OnClickListener {
    // Selects which control this listener handles.
    public final int action;

    /**
     * The sheet that both branches dismiss after acting; this listener never shows it.
     */
    public final ExpandedBottomSheetDialog dialog;

    public final ActivityDeviceSmartSwitchKP04C0400 activity;

    public SmartSwitchRecoverListener(ActivityDeviceSmartSwitchKP04C0400 activity, ExpandedBottomSheetDialog dialog, int i) {
        this.action = i;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Only 0 is matched, so every other action code, not just 1, runs the power-on memory
        // branch.
        switch (this.action) {
            case 0: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog currentDialog = this.dialog;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                // Device info opens first and the sheet is dismissed afterwards, so the sheet
                // closes only if that call returns normally.
                deviceBaseActivity.openDeviceInfo();
                currentDialog.dismiss();
                return;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                AppCompatDialog currentDialog = this.dialog;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ActivityDeviceSmartSwitchKP04C0400PowerOfMemory.class);
                if (activity.device.subType >= 0) {
                    // Copies sw1_recover from the last status into the intent under the same key,
                    // passing 0 to putIntFromPath as the fallback value.
                    ViewUtils.putIntFromPath(activity.lastStatus, "sw1_recover", 0, intent, "sw1_recover");
                    // The name is the second element of the line's state Pair, the same value the
                    // delay dialog uses for its labels.
                    intent.putExtra("sw1_name", (String) ((Pair) activity.switch1State.getValue()).second);
                }
                if (activity.device.subType >= 1) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "sw2_recover", 0, intent, "sw2_recover");
                    intent.putExtra("sw2_name", (String) ((Pair) activity.switch2State.getValue()).second);
                }
                if (activity.device.subType >= 2) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "sw3_recover", 0, intent, "sw3_recover");
                    intent.putExtra("sw3_name", (String) ((Pair) activity.switch3State.getValue()).second);
                }
                if (activity.device.subType >= 3) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "sw4_recover", 0, intent, "sw4_recover");
                    intent.putExtra("sw4_name", (String) ((Pair) activity.switch4State.getValue()).second);
                }
                if (activity.device.subType >= 4) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "sw5_recover", 0, intent, "sw5_recover");
                    intent.putExtra("sw5_name", (String) ((Pair) activity.switch5State.getValue()).second);
                }
                if (activity.device.subType >= 5) {
                    ViewUtils.putIntFromPath(activity.lastStatus, "sw6_recover", 0, intent, "sw6_recover");
                    intent.putExtra("sw6_name", (String) ((Pair) activity.switch6State.getValue()).second);
                }
                // Uses the activity's scheduleLauncher rather than startActivity. The sheet is
                // dismissed only after launch returns.
                activity.scheduleLauncher.launch(intent);
                currentDialog.dismiss();
                return;
            }
        }
    }
}
