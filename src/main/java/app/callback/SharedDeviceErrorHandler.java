/*
 * Error callback for the shared-device adding screen that shows the Throwable's localized message
 * through ToastUtil with the activity as context. Both branches do the same thing, so the kind
 * value does not change the outcome. The argument must be a non-null Throwable, or the cast or the
 * call throws.
 */
package app.callback;

import com.fenmedex.app.activity.AddSharedDevicesActivity;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class SharedDeviceErrorHandler implements Consumer {

    public final AddSharedDevicesActivity activity;
    public final int kind;

    public SharedDeviceErrorHandler(AddSharedDevicesActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0:
                ToastUtil.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
            default:
                ToastUtil.show(activity, ((Throwable) obj).getLocalizedMessage());
                return;
        }
    }
}
