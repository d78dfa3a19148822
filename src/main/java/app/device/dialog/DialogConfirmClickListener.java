/*
 * Forwards a dialog's positive button to the activity, ignoring which dialog and button fired it;
 * MenuClickListener passes kind 0 so that confirming its special-shutdown warning still opens the
 * timer.
 */
package app.device.dialog;

import android.content.DialogInterface;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

/** Dialog button that opens the timer ({@code kind} 0) or remote learning (any other kind). */
public final class DialogConfirmClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1 activity;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (kind == 0) {
            activity.openTimer();
        } else {
            activity.openRemoteLearning();
        }
    }

    public DialogConfirmClickListener(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
