/*
 * Handles the outcome of a loop-timer request: mode 0 expects a Throwable and toasts its message,
 * while any other mode closes the timer screen regardless of what value arrives.
 */
package app.device.listener2;

import com.fenmedex.app.device.ActivityDeviceLoopTimer;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public

final class LoopTimerResultConsumer implements Consumer<Object> {

    public final ActivityDeviceLoopTimer timer;
    public final int mode;

    public LoopTimerResultConsumer(ActivityDeviceLoopTimer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }


    @Override
    public void accept(Object result) {
        switch (mode) {
            case 0:
                int defaultValueF = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                // Casts without checking, so mode 0 must only be subscribed as the error callback.
                ToastUtil.show(timer, ((Throwable) result).getLocalizedMessage());
                return;
            default:
                final int defaultValue = ActivityDeviceLoopTimer.DEFAULT_VALUE;
                timer.finish();
        }
    }
}
