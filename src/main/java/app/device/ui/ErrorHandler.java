/*
 * Turns an RxJava error into a toast on the device screen showing the Throwable's localized
 * message; mode 0 toasts only, and every other mode prints the stack trace first.
 */
package app.device.ui;

import app.ui.widget.ToastUtil;

import com.fenmedex.app.component.DeviceBaseActivity;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.Objects;

public final class ErrorHandler implements Consumer {

    public final DeviceBaseActivity activity;

    public final int mode;

    public ErrorHandler(DeviceBaseActivity deviceBaseActivity, int i) {
        this.mode = i;
        this.activity = deviceBaseActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                DeviceBaseActivity this_ = this.activity;
                Throwable th = (Throwable) obj;
                int i = DeviceBaseActivity.DEFAULT_CODE;
                Objects.requireNonNull(this_);
                // A Throwable without a message gives null here, and that null is handed to the
                // toast as is.
                ToastUtil.show(this_, th.getLocalizedMessage());
                return;
            default:
                DeviceBaseActivity this_2 = this.activity;
                Throwable th2 = (Throwable) obj;
                int i2 = DeviceBaseActivity.DEFAULT_CODE;
                Objects.requireNonNull(this_2);
                th2.printStackTrace();
                ToastUtil.show(this_2, th2.getLocalizedMessage());
                return;
        }
    }
}
