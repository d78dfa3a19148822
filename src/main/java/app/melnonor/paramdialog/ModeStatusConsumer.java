/*
 * Handles two RxJava outcomes on the KP01C1530 screen. Code 0 takes a Boolean and sets the toggle
 * view's selected state from it. Any other code toasts an error's localized message.
 * ModeDataConsumer uses code 1 as its error handler.
 */
package app.melnonor.paramdialog;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;

public final class ModeStatusConsumer implements io.reactivex.rxjava3.functions.Consumer {
    public final int action;
    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;

    @Override
    public final void accept(Object value) {
        switch (action) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                Boolean bool = (Boolean) value;

                // The Boolean is unboxed for setSelected. RxJava 3 never emits null, so there is
                // always a value to unbox.
                activity.binding.toggleView.setSelected(bool);
            }
            break;
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                Throwable throwable = (Throwable) value;

                // The toast uses the activity as its context, so the error shows on the KP01C1530
                // screen.
                app.ui.widget.ToastUtil.show(activity, throwable.getLocalizedMessage());
            }
            break;
        }
    }

    public ModeStatusConsumer(ActivityDeviceMelnoNorSystemKP01C1530 activity, int action) {
        this.action = action;
        this.activity = activity;
    }
}
