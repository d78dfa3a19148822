/*
 * Writes each String emitted to this RxJava Consumer into one of three text views of an
 * ActivityDeviceTimerV1Detail binding, chosen by a type set at construction.
 */
package app.device.listener2;

import com.fenmedex.app.device.ActivityDeviceTimerV1Detail;
import io.reactivex.rxjava3.functions.Consumer;

public final class TimerDetailTextConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceTimerV1Detail detail;

    @Override
    public final void accept(Object object) {
        // Type 0 targets the second text, type 1 the third, and every other value the first; the
        // item is cast, so a non-String throws ClassCastException.
        switch (this.type) {
            case 0:
                this.detail.binding.secondValueText.setText((String) object);
                return;
            case 1:
                this.detail.binding.thirdValueText.setText((String) object);
                return;
            default:
                this.detail.binding.firstValueText.setText((String) object);
                return;
        }
    }

    public TimerDetailTextConsumer(ActivityDeviceTimerV1Detail activityDeviceTimerV1Detail, int type) {
        this.type = type;
        this.detail = activityDeviceTimerV1Detail;
    }
}
