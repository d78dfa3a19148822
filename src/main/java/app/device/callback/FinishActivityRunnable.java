/*
 * An RxJava Action that, when run, finishes the stored infrared AC learn dialog activity if the
 * flag given at construction is true, and otherwise does nothing beyond a null check.
 */
package app.device.callback;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Action;

public final class FinishActivityRunnable implements Action {
    public final ActivityDeviceInfraredACLearnDialog activity;
    public final boolean finishOnRun;

    public FinishActivityRunnable(ActivityDeviceInfraredACLearnDialog dialog, boolean z) {
        this.activity = dialog;
        this.finishOnRun = z;
    }

    @Override
    public final void run() {
        ActivityDeviceInfraredACLearnDialog activity = this.activity;
        boolean z = this.finishOnRun;
        int i = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
        // Throws NullPointerException when no activity was stored, even if the flag is false.
        Objects.requireNonNull(activity);
        if (z) {
            activity.finish();
        }
    }
}
