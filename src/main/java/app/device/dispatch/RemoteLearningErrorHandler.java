/*
 * Error consumer for the remote-learning screen. Every mode, including unknown values, casts the
 * value to Throwable and toasts its localized message on the activity. BrandClickListener passes
 * mode 1 for TV library failures and mode 2, which falls to the default branch, for set-top-box
 * failures.
 */
package app.device.dispatch;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbRemoteLearning;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class RemoteLearningErrorHandler implements Consumer {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbRemoteLearning activity;
    public RemoteLearningErrorHandler(ActivityDeviceSelraRiaAndStbRemoteLearning activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object value) {
        // The mode never changes the behaviour. The value must always be a Throwable, or the cast
        // throws ClassCastException.
        switch (mode) {
            case 0: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_VALUE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                // Using return instead of break has the same effect, because nothing follows the
                // switch.
                return;
            }
            case 1: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_VALUE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                return;
            }
            default: {
                final ActivityDeviceSelraRiaAndStbRemoteLearning activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultValue = ActivityDeviceSelraRiaAndStbRemoteLearning.DEFAULT_VALUE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                return;
            }
        }
    }
}
