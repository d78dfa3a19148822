/*
 * Click listener that closes the AlertDialog it was built with. The kind value only decides which
 * class constant a branch reads. Every branch, including the default for unknown kinds, ends by
 * dismissing the same dialog, so the listener behaves the same for all kinds.
 */
package app.device.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.fragment.DeviceCenterFragment;

public final class DialogCancelClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 2 and any other value all reach dismiss, and nothing else about the dialog or
        // the clicked view is touched.
        switch (kind) {
            case 0:
                AppCompatDialog dialog = this.dialog;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                dialog.dismiss();
                break;
            case 1:
                AppCompatDialog dialog2 = this.dialog;
                int defaultIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                dialog2.dismiss();
                break;
            case 2:
                AppCompatDialog dialog3 = this.dialog;
                int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
                dialog3.dismiss();
                break;
            default:
                AppCompatDialog dialog4 = this.dialog;
                int defaultValue2 = DeviceCenterFragment.DEFAULT_VALUE;
                dialog4.dismiss();
                break;
        }
    }

    public DialogCancelClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
