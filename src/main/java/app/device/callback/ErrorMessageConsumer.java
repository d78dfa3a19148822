/*
 * Shows errors from an RxJava stream on the AC timer screen. Each emitted value is cast to a
 * Throwable, and its localized message is shown as a toast on the stored activity. Both branches
 * of the switch do the same thing, so the type passed to the constructor does not change the
 * result.
 */
package app.device.callback;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACTimer;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorMessageConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceInfraredACTimer activity;

    @Override
    public final void accept(Object obj) {
        switch (this.type) {
            case 0: {
                ActivityDeviceInfraredACTimer timer = this.activity;
                // The cast throws ClassCastException if the stream emits anything other than a
                // Throwable.
                Throwable error = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACTimer.DEFAULT_VALUE;
                ToastUtil.show(timer, error.getLocalizedMessage());
                return;
            }
            default: {
                ActivityDeviceInfraredACTimer timer = this.activity;
                Throwable error = (Throwable) obj;
                int defaultValue = ActivityDeviceInfraredACTimer.DEFAULT_VALUE;
                ToastUtil.show(timer, error.getLocalizedMessage());
                return;
            }
        }
    }

    public ErrorMessageConsumer(ActivityDeviceInfraredACTimer timer, int i) {
        this.type = i;
        this.activity = timer;
    }
}
