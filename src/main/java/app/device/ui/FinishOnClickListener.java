/*
 * Dialog click listener that finishes its activity unless it was created with keepOpen set to
 * true.
 */
package app.device.ui;

import android.content.DialogInterface;

import com.fenmedex.app.component.DeviceBaseActivity;

public final class FinishOnClickListener implements DialogInterface.OnClickListener {

    public final DeviceBaseActivity activity;

    public final boolean keepOpen;

    public FinishOnClickListener(DeviceBaseActivity activity, boolean keepOpen) {
        this.activity = activity;
        this.keepOpen = keepOpen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // The button index and the dialog are ignored; only the keepOpen flag decides whether the
        // activity finishes.
        if (!keepOpen) {
            activity.finish();
        }
    }
}
