/*
 * RxJava error consumer for the KD7P1 socket screen that shows a thrown error's localized message
 * as a toast on that activity. Both type branches do the same thing, so the type value does not
 * change the outcome.
 */
package socket;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class ErrorMessageCallback implements Consumer {
    public final int type;
    public final ActivityDeviceSocketKD7P1 socket;

    public ErrorMessageCallback(ActivityDeviceSocketKD7P1 activityDeviceSocketKD7P1, int type) {
        this.type = type;
        this.socket = activityDeviceSocketKD7P1;
    }

    @Override
    public final void accept(Object object) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceSocketKD7P1 socket = this.socket;
                    // The incoming object must be a Throwable; anything else fails this cast with
                    // ClassCastException before any toast is shown.
                    Throwable throwable = (Throwable) object;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    // A null activity throws NullPointerException here, before the toast call.
                    Objects.requireNonNull(socket);
                    ToastUtil.show(socket, throwable.getLocalizedMessage());
                    return;
                }
            default:
                {
                    ActivityDeviceSocketKD7P1 socket = this.socket;
                    Throwable throwable = (Throwable) object;
                    int requestCode = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;
                    Objects.requireNonNull(socket);
                    ToastUtil.show(socket, throwable.getLocalizedMessage());
                    return;
                }
        }
    }
}
