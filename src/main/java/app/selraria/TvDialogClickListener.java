/*
 * Handles clicks on the two actions of a bottom-sheet dialog in the TV remote screen. Type 0
 * starts remote learning and then closes the sheet. Any other type closes the sheet and opens the
 * custom-button screen for the same device.
 */
package app.selraria;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class TvDialogClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSelraRia tvActivity;
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.tvActivity.openRemoteLearning();
                this.dialog.dismiss();
                return;
            default:
                final ActivityDeviceSelraRia activity = this.tvActivity;
                // The sheet is dismissed before the new activity starts, so it does not stay open
                // behind it.
                this.dialog.dismiss();
                Intent intent = new Intent(activity, ActivityDeviceSelraRiaAndStbCustomButton.class);
                intent.putExtra("device", activity.device);
                // The custom-button screen receives the device object together with ir_type 2.
                intent.putExtra("ir_type", 2);
                activity.startActivity(intent);
                return;
        }
    }

    public TvDialogClickListener(ActivityDeviceSelraRia tvActivity, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.type = i;
        this.tvActivity = tvActivity;
        this.dialog = expandedBottomSheetDialog;
    }
}
