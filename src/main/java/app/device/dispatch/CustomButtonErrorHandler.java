/*
 * Turns an error from a request made on ActivityDeviceSelraRiaAndStbCustomButton into a toast of
 * the throwable's localized message. All five branches, modes 0 to 3 and the default, do the same
 * thing: cast the argument, require a non-null activity and call ToastUtil.show. The mode value
 * therefore does not change the outcome.
 */
package app.device.dispatch;

import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;

import java.util.Objects;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class CustomButtonErrorHandler implements Consumer {
    /**
     * Only picks the switch branch; IrLibraryDialogListener builds an instance with mode 4, which
     * lands in the default branch.
     */
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbCustomButton button;

    /**
     * The argument must be a Throwable; anything else fails with ClassCastException before a toast
     * is shown.
     */
    public final void accept(Object arg) {
        switch (this.mode) {
            case 0:
                ActivityDeviceSelraRiaAndStbCustomButton customButton = this.button;
                Throwable throwable = (Throwable) arg;
                int defaultIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                // A null activity stops here with NullPointerException instead of reaching
                // ToastUtil.
                Objects.requireNonNull(customButton);
                ToastUtil.show(customButton, throwable.getLocalizedMessage());
                return;
            case 1:
                ActivityDeviceSelraRiaAndStbCustomButton customButton2 = this.button;
                Throwable throwable2 = (Throwable) arg;
                int defaultIrType2 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                Objects.requireNonNull(customButton2);
                ToastUtil.show(customButton2, throwable2.getLocalizedMessage());
                return;
            case 2:
                ActivityDeviceSelraRiaAndStbCustomButton customButton3 = this.button;
                Throwable throwable3 = (Throwable) arg;
                int defaultIrType3 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                Objects.requireNonNull(customButton3);
                ToastUtil.show(customButton3, throwable3.getLocalizedMessage());
                return;
            case 3:
                ActivityDeviceSelraRiaAndStbCustomButton customButton4 = this.button;
                Throwable throwable4 = (Throwable) arg;
                int defaultIrType4 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                Objects.requireNonNull(customButton4);
                ToastUtil.show(customButton4, throwable4.getLocalizedMessage());
                return;
            default:
                ActivityDeviceSelraRiaAndStbCustomButton customButton5 = this.button;
                Throwable throwable5 = (Throwable) arg;
                int defaultIrType5 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                Objects.requireNonNull(customButton5);
                ToastUtil.show(customButton5, throwable5.getLocalizedMessage());
                return;
        }
    }

    public CustomButtonErrorHandler(ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton, int i) {
        this.mode = i;
        this.button = activityDeviceSelraRiaAndStbCustomButton;
    }
}
