/*
 * Handles clicks on the options of a bottom sheet dialog opened from the set-top-box remote
 * screen, with the type fixed at construction choosing the action. Every branch dismisses the
 * dialog after acting.
 */
package app.infrared.remote;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class StbDialogClickListener implements View.OnClickListener {

    public final int type;

    public final ActivityDeviceInfraredStb stb;
    public final ExpandedBottomSheetDialog dialog;

    public StbDialogClickListener(ActivityDeviceInfraredStb stb, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.stb = stb;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Type 0 starts remote learning on the screen. Any other type opens the custom button
        // screen for the same device, with the device object and an ir_type extra of 3.
        switch (type) {
            case 0:
                stb.openRemoteLearning();
                dialog.dismiss();
                break;
            default:
                Intent intent = new Intent();
                intent.setClass(stb, ActivityDeviceSelraRiaAndStbCustomButton.class);
                intent.putExtra("device", stb.device);
                intent.putExtra("ir_type", 3);
                stb.startActivity(intent);
                dialog.dismiss();
                break;
        }
    }
}
