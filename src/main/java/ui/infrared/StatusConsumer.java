/*
 * Receives updates for the air-conditioner screen. Index 0 puts each incoming status string into
 * the activity's status text, and any other index shows an error's localized message as a toast.
 */
package ui.infrared;

import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.ui.widget.ToastUtil;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;

public final class StatusConsumer implements Consumer {
    public final int caseIndex;
    public final ActivityDeviceInfraredACKD7P2 activity;

    public StatusConsumer(ActivityDeviceInfraredACKD7P2 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (caseIndex) {
            case 0: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                String status = ((String) obj);
                // setText touches a view, so this consumer must be called on the Android main
                // thread.
                activity.binding.statusText.setText(status);
                return;
            }
            default: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                Throwable tr = (Throwable) obj;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                // Throws NullPointerException before the toast if no activity was supplied.
                Objects.requireNonNull(activity);
                ToastUtil.show(activity, tr.getLocalizedMessage());
            }
        }
    }
}
