/*
 * Error callback for the device shortcut screen: kind 0 calls the activity's postUiAction and
 * never reads the error, while any other kind shows the Throwable's localized message in a short
 * Toast built with the activity as context.
 */
package app.callback;

import android.widget.Toast;

import com.fenmedex.app.activity.DeviceShortcutDispatcherActivity;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceShortcutErrorHandler implements Consumer {

    public final DeviceShortcutDispatcherActivity activity;
    public final int kind;

    public DeviceShortcutErrorHandler(DeviceShortcutDispatcherActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                activity.postUiAction();
                return;
            default:
                Toast.makeText(activity, ((Throwable) obj).getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
