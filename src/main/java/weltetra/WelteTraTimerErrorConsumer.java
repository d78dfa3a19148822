/*
 * Shows an RxJava error's localized message as a toast on the timer screen. Both kinds run
 * identical code, so the kind has no effect on the outcome.
 */
package weltetra;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200Timer;

import java.util.Objects;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class WelteTraTimerErrorConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceWelteTraKP99C0200Timer activity;
    public WelteTraTimerErrorConsumer(ActivityDeviceWelteTraKP99C0200Timer activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP99C0200Timer activity = this.activity;
            Throwable error = (Throwable) obj;
            int ft = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            // getLocalizedMessage can return null for a Throwable built without a message; what
            // the toast shows then depends on ToastUtil.
            ToastUtil.show(activity, error.getLocalizedMessage());
        }
        break;
        default: {
            ActivityDeviceWelteTraKP99C0200Timer activity = this.activity;
            Throwable error = (Throwable) obj;
            int ft = ActivityDeviceWelteTraKP99C0200Timer.DEFAULT_VALUE;
            Objects.requireNonNull(activity);
            ToastUtil.show(activity, error.getLocalizedMessage());
        }
        break;
    }}
}
