/*
 * Handles two RxJava callbacks for SmartSelectDeviceActionActivity, chosen by mode. Mode 0
 * receives the Disposable at subscription time and calls the activity's postUiAction. Any other
 * mode receives a Throwable, prints its stack trace and shows its localized message in a toast.
 */
package app.scene.ui;

import com.fenmedex.app.activity.scene.SmartSelectDeviceActionActivity;
import com.fenmedex.app.component.BaseActivity;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class SelectActionConsumer implements Consumer {

    public final SmartSelectDeviceActionActivity activity;
    public final int mode;

    public SelectActionConsumer(SmartSelectDeviceActionActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0: {
                BaseActivity baseActivity = activity;
                Disposable disposable = (Disposable) object;
                int defaultValue = SmartSelectDeviceActionActivity.REQUEST_NONE;

                baseActivity.postUiAction();
                return;
            }

            default: {
                SmartSelectDeviceActionActivity actionActivity = activity;
                Throwable error = (Throwable) object;
                int defaultValue = SmartSelectDeviceActionActivity.REQUEST_NONE;
                // Throws NullPointerException at once if the consumer was built with a null
                // activity, before the error is printed or shown.
                Objects.requireNonNull(actionActivity);

                error.printStackTrace();
                ToastUtil.show(actionActivity, error.getLocalizedMessage());
                return;
            }
        }
    }
}
