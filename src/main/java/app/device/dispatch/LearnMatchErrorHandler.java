/*
 * Error consumer for the learn/match screen. Every mode casts the value to Throwable and toasts
 * its localized message on the activity. The modes differ only in stack-trace logging: mode 0
 * prints the trace before the toast, mode 1 prints it after, and modes 2, 3 and any other value do
 * not print it.
 */
package app.device.dispatch;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbLearnMatch;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class LearnMatchErrorHandler implements Consumer {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbLearnMatch activity;
    public LearnMatchErrorHandler(ActivityDeviceSelraRiaAndStbLearnMatch activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void accept(final Object value) {
        // Each branch casts to Throwable, so this consumer only fits onError slots; passing
        // anything else throws ClassCastException from accept.
        switch (this.mode) {
            case 0: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                // Printing first means the trace is already logged if the toast call that follows
                // throws.
                error.printStackTrace();
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
            case 1: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                // Same output as mode 0, but the toast is shown before the trace is printed.
                ToastUtil.show(activity, error.getLocalizedMessage());
                error.printStackTrace();
                break;
            }
            case 2: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
            // Case 3 shares the default branch, so unknown mode values behave exactly like 3:
            // toast only, with no log entry.
            case 3:
            default: {
                final ActivityDeviceSelraRiaAndStbLearnMatch activity = this.activity;
                final Throwable error = (Throwable)value;
                final int defaultIrType = ActivityDeviceSelraRiaAndStbLearnMatch.DEFAULT_IR_TYPE;
                ToastUtil.show(activity, error.getLocalizedMessage());
                break;
            }
        }
    }
}
