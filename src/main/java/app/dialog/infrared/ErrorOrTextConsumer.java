/*
 * A single RxJava consumer serves two streams of the K5C12 air-conditioner screen. Kind 0 expects
 * a String and writes it into the hint text view. Any other kind expects a Throwable and shows its
 * localized message as a toast.
 */
package app.dialog.infrared;

import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;

import app.ui.widget.ToastUtil;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorOrTextConsumer implements Consumer {

    /**
     * Must match the stream it is subscribed to; otherwise the cast in accept fails.
     */
    public final int kind;

    public final ActivityDeviceInfraredACK5C12 activity;

    public ErrorOrTextConsumer(ActivityDeviceInfraredACK5C12 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                activity.binding.textHint.setText((String) obj);
                break;
            }
            default: {
                ActivityDeviceInfraredACK5C12 activity = this.activity;
                Throwable throwable = (Throwable) obj;

                final int ZERO = ActivityDeviceInfraredACK5C12.ZERO;

                ToastUtil.show(activity, throwable.getLocalizedMessage());
            }
        }
    }
}
