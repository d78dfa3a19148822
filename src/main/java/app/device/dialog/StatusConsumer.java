/*
 * Serves as an RxJava consumer for the infrared AC screen. Kind 0 treats each item as a status
 * string and shows it in the status text view; any other kind treats the item as an error and
 * shows its localized message as a toast.
 */
package app.device.dialog;

import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class StatusConsumer implements Consumer {

    public StatusConsumer(ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1, int kind) {
        this.kind = kind;
        this.device = activityDeviceInfraredACKP5C1;
    }

    public final int kind;
    public final ActivityDeviceInfraredACKP5C1 device;

    @Override
    public final void accept(Object obj) {

        // Items are cast without checks, so kind 0 must receive Strings and other kinds
        // Throwables.
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 = this.device;
                String str = (String) obj;
                activityDeviceInfraredACKP5C1.binding.textStatus.setText(str);
                return;
            default:
                ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C12 = this.device;
                Throwable th = (Throwable) obj;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activityDeviceInfraredACKP5C12);
                // The localized message can be null for a Throwable created without one; it is
                // handed to ToastUtil as it is.
                ToastUtil.show(activityDeviceInfraredACKP5C12, th.getLocalizedMessage());
                return;
        }
    }
}
