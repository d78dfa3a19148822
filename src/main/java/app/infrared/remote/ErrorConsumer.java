/*
 * Error callback for the set-top-box operator activity: it prints the throwable's stack trace and
 * shows its localized message as a toast. Both kind branches do the same, so kind does not change
 * the outcome.
 */
package app.infrared.remote;

import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStbChoseOperator;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {

    public final int kind;
    public final ActivityDeviceInfraredStbChoseOperator activity;

    public ErrorConsumer(ActivityDeviceInfraredStbChoseOperator activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                // The value is assumed to be a Throwable; anything else fails the cast.
                Throwable e = (Throwable) o;
                e.printStackTrace();
                ToastUtil.show(activity, e.getLocalizedMessage());
                break;
            }
            default: {
                Throwable e = (Throwable) o;
                e.printStackTrace();
                ToastUtil.show(activity, e.getLocalizedMessage());
                break;
            }
        }
    }
}
