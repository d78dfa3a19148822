/*
 * Shows the localized message of a failed V1 timer request as a toast; modes 0, 1 and every other
 * value behave the same.
 */
package app.device.listener2;

import com.fenmedex.app.device.ActivityDeviceTimerV1;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public

final class TimerV1ErrorConsumer implements Consumer<Throwable> {

    public final ActivityDeviceTimerV1 timer;

    public final int mode;

    public TimerV1ErrorConsumer(ActivityDeviceTimerV1 timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }


    @Override
    public void accept(Throwable throwable) {
        switch (mode) {
            case 0:
                int ZERO = ActivityDeviceTimerV1.ZERO;
                // Unless the exception overrides it, getLocalizedMessage returns the same text as
                // getMessage.
                ToastUtil.show(timer, throwable.getLocalizedMessage());
                return;
            case 1:
            default:
                int SIX = ActivityDeviceTimerV1.ZERO;
                ToastUtil.show(timer, throwable.getLocalizedMessage());
        }
    }
}
