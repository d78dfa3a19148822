/*
 * Click listener that closes the AlertDialog handed to its constructor. The kind chooses one of
 * seven branches, 0 through 5 plus a default for any other value. Each branch reads a class
 * constant and then dismisses the dialog, so the clicked view is ignored and every kind ends in
 * the same dismiss.
 */
package app.device.ui;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceInfraredTypeBaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.fragment.SubDeviceFragment;

import app.camera.DeviceInfoFragment;
import app.device.listener2.DeviceDetailFragment;

/**
 * Holds only the dialog and the kind, with no reference to the view or to the screen that opened
 * the dialog.
 */
public final class DialogDismissClickListener implements View.OnClickListener {
    public final AlertDialog dialog;
    public final int kind;

    @Override
    public final void onClick(View view) {
        // An out-of-range kind such as 9 lands in the default branch and still dismisses the
        // dialog rather than failing.
        switch (kind) {
            case 0:
                AppCompatDialog dialog = this.dialog;
                int initialValue = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                dialog.dismiss();
                break;
            case 1:
                AppCompatDialog dialog2 = this.dialog;
                int initialValue2 = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                dialog2.dismiss();
                break;
            case 2:
                AppCompatDialog dialog3 = this.dialog;
                int initialValue3 = DeviceInfraredTypeBaseActivity.INITIAL_VALUE;
                dialog3.dismiss();
                break;
            case 3:
                AppCompatDialog dialog4 = this.dialog;
                int defaultCode = DeviceDetailFragment.DEFAULT_CODE;
                dialog4.dismiss();
                break;
            case 4:
                AppCompatDialog dialog5 = this.dialog;
                int requestCode = DeviceInfoFragment.requestCode;
                dialog5.dismiss();
                break;
            case 5:
                AppCompatDialog dialog6 = this.dialog;
                int defaultIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                dialog6.dismiss();
                break;
            default:
                AppCompatDialog dialog7 = this.dialog;
                int zeroValue = SubDeviceFragment.ZERO_VALUE;
                dialog7.dismiss();
                break;
        }
    }

    public DialogDismissClickListener(AlertDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }
}
