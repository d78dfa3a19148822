/*
 * Sends a mode command from the mode bottom sheet on the KP01C1530 screen, then dismisses the
 * sheet. Codes 0, 1 and 2 send kj_mode values 0, 2 and 4 through activity.checkAndSend. Any other
 * code sends delay_shutdown with the activity's lastActionTime. ModeSetClickListener covers
 * kj_mode 1 and 3 in the same way.
 */
package app.melnonor.paramdialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;

public final class ModeSelectClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;
    public final ExpandedBottomSheetDialog modeDialog;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog modeDialog = this.modeDialog;

                // Code 0 maps to kj_mode 0. The steps are even: code 1 sends 2 and code 2 sends 4.
                activity.checkAndSend(app.json.JsonUtils.newObjectNode().put("kj_mode", 0));
                modeDialog.dismiss();
            }
            break;
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog modeDialog = this.modeDialog;

                activity.checkAndSend(app.json.JsonUtils.newObjectNode().put("kj_mode", 2));
                modeDialog.dismiss();
            }
            break;
            case 2: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog modeDialog = this.modeDialog;

                activity.checkAndSend(app.json.JsonUtils.newObjectNode().put("kj_mode", 4));
                modeDialog.dismiss();
            }
            break;
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog modeDialog = this.modeDialog;

                // lastActionTime is read at click time, so it carries whatever value the activity
                // holds when the tap happens.
                activity.checkAndSend(app.json.JsonUtils.newObjectNode().put("delay_shutdown", activity.lastActionTime));
                // The sheet is dismissed right after checkAndSend returns, whatever the command's
                // outcome.
                modeDialog.dismiss();
            }
            break;
        }
    }

    public ModeSelectClickListener(ActivityDeviceMelnoNorSystemKP01C1530 activity, ExpandedBottomSheetDialog modeDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.modeDialog = modeDialog;
    }
}
