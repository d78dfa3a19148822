/*
 * Consumer for a timer request's outcome. Type 0 is the error path and toasts the Throwable's
 * localized message. Any other type ignores the emitted value and finishes the activity.
 */
package app.ui.handlers;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;
import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class TimerResultConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceSmartSwitchKP04C0400Timer timer;

    public TimerResultConsumer(ActivityDeviceSmartSwitchKP04C0400Timer activityDeviceSmartSwitchKP04C0400Timer, int i) {
        this.type = i;
        this.timer = activityDeviceSmartSwitchKP04C0400Timer;
    }

    @Override
    public final void accept(Object t) {
        ActivityDeviceSmartSwitchKP04C0400Timer timer = this.timer;
        switch (this.type) {
            case 0:
                ToastUtil.show(timer, ((Throwable) t).getLocalizedMessage());
                return;
            default:
                // The emitted value is not read here, so any success result type works.
                timer.finish();
                return;
        }
    }
}
