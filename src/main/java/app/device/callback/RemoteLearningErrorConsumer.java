/*
 * Reports RxJava errors from the infrared AC remote learning screen. It prints the stack trace and
 * shows the localized message in a toast over that activity.
 */
package app.device.callback;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACRemoteLearning;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class RemoteLearningErrorConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceInfraredACRemoteLearning activity;

    @Override
    public final void accept(Object obj) {
        // Both branches run identical code, so kind only distinguishes instances.
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredACRemoteLearning learning = this.activity;
                Throwable error = (Throwable) obj;
                int noIrType = ActivityDeviceInfraredACRemoteLearning.NO_IR_TYPE;
                Objects.requireNonNull(learning);

                error.printStackTrace();

                // The message can be null for a throwable built without one, and it is passed to
                // ToastUtil as is.
                String message = error.getLocalizedMessage();
                ToastUtil.show(learning, message);
                return;
            }
            default: {
                ActivityDeviceInfraredACRemoteLearning learning = this.activity;
                Throwable error = (Throwable) obj;
                int noIrType = ActivityDeviceInfraredACRemoteLearning.NO_IR_TYPE;
                Objects.requireNonNull(learning);

                error.printStackTrace();

                String message = error.getLocalizedMessage();
                ToastUtil.show(learning, message);
                return;
            }
        }
    }

    /**
     * kind is stored only to pick a branch, and activity2 is the screen that shows the toast.
     */
    public RemoteLearningErrorConsumer(ActivityDeviceInfraredACRemoteLearning activity2, int i) {
        this.kind = i;
        this.activity = activity2;
    }
}
