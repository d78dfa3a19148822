/*
 * Reports RxJava errors from the infrared AC learning dialog by showing the throwable's localized
 * message in a toast over that activity.
 */
package app.device.callback;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnDialog;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * LearningStatusConsumer passes kind 2 when it subscribes to the AC limit-functions request, but
 * kind has no effect on behaviour.
 */
public final class LearnDialogErrorConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceInfraredACLearnDialog dialog;

    @Override
    public final void accept(Object obj) {
        // Every branch runs identical code, so kind only tells instances apart. Unlike kind 1 of
        // LearningStatusConsumer, no branch prints the stack trace, so the toast is the only
        // report of the error.
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredACLearnDialog activity = this.dialog;
                Throwable error = (Throwable) obj;
                int noIrType = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                Objects.requireNonNull(activity);

                // getLocalizedMessage can return null for a throwable created without a message,
                // and that null goes straight to ToastUtil.
                String message = error.getLocalizedMessage();
                ToastUtil.show(activity, message);
                return;
            }
            case 1: {
                ActivityDeviceInfraredACLearnDialog activity = this.dialog;
                Throwable error = (Throwable) obj;
                int noIrType = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                Objects.requireNonNull(activity);

                String message = error.getLocalizedMessage();
                ToastUtil.show(activity, message);
                return;
            }
            default: {
                ActivityDeviceInfraredACLearnDialog activity = this.dialog;
                Throwable error = (Throwable) obj;
                int noIrType = ActivityDeviceInfraredACLearnDialog.NO_IR_TYPE;
                Objects.requireNonNull(activity);

                String message = error.getLocalizedMessage();
                ToastUtil.show(activity, message);
                return;
            }
        }
    }

    public LearnDialogErrorConsumer(ActivityDeviceInfraredACLearnDialog dialog, int i) {
        this.kind = i;
        this.dialog = dialog;
    }
}
