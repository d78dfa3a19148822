/*
 * Sends the odd kj_mode values from the mode bottom sheet, then dismisses it. Code 0 sends 1, and
 * any other code sends 3, each as a one-field JSON object passed to activity.checkAndSend.
 */
package app.melnonor.paramdialog;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;

public final class ModeSetClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;
    public final ExpandedBottomSheetDialog modeDialog;

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog modeDialog = this.modeDialog;

                activity.checkAndSend(app.json.JsonUtils.newObjectNode().put("kj_mode", 1));
                modeDialog.dismiss();
            }
            break;
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                AppCompatDialog modeDialog = this.modeDialog;

                // Every code other than 0 lands here, so an unexpected code still sends kj_mode 3.
                activity.checkAndSend(app.json.JsonUtils.newObjectNode().put("kj_mode", 3));
                modeDialog.dismiss();
            }
            break;
        }
    }

    public ModeSetClickListener(ActivityDeviceMelnoNorSystemKP01C1530 activity, ExpandedBottomSheetDialog modeDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.modeDialog = modeDialog;
    }
}
