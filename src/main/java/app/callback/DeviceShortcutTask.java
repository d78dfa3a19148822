/*
 * Completion Action for the device shortcut screen: kind 0 calls the activity's runOnMainThread,
 * and every other kind shows the msg_device_not_existed string resource in a short Toast, using
 * the activity both as context and to resolve the string.
 */
package app.callback;

import android.widget.Toast;

import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.functions.Action;

public final class DeviceShortcutTask implements Action {

    public final DeviceShortcutDispatcherActivity activity;
    public final int kind;

    public DeviceShortcutTask(DeviceShortcutDispatcherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.runOnMainThread();
                return;
            default:
                Toast.makeText(activity, activity.getString(R.string.msg_device_not_existed), Toast.LENGTH_SHORT).show();
        }
    }
}
