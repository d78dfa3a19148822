/*
 * Reports a stream error to the user as a toast of its localized message on the boiler screen.
 * Type 0 also prints the stack trace first, and any other type only shows the toast.
 */
package app.boiler;

import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;

    public ErrorConsumer(ActivityDeviceBoilerCompanionKP1C17 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                // The incoming item is cast to Throwable, so this consumer fits only error
                // callbacks; any other object throws ClassCastException.
                Throwable throwable4 = (Throwable) o;
                throwable4.printStackTrace();
                ToastUtil.show(this$0, throwable4.getLocalizedMessage());
                break;
            default:
                ActivityDeviceBoilerCompanionKP1C17 this$0_1 = activity;
                Throwable throwable5 = (Throwable) o;
                ToastUtil.show(this$0_1, throwable5.getLocalizedMessage());
        }
    }
}
