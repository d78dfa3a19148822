/*
 * Rx callback for the KD7P2 control screen that either shows a throwable's message as a toast or
 * plays the key sound, chosen by flag.
 */
package ui.infrared;

import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;

import app.common.AppSettings;
import app.common.TimerSetting;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class ControlErrorConsumer implements Consumer {
    public final ActivityDeviceInfraredACD7P2ControlType activity;
    public final int flag;

    public ControlErrorConsumer(ActivityDeviceInfraredACD7P2ControlType activity, int index) {
        this.flag = index;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        switch (flag) {
            case 0:
                // Every flag other than 3 expects a Throwable; any other object makes the cast
                // throw ClassCastException.
                ToastUtil.show(activity, ((Throwable) object).getLocalizedMessage());
                break;
            case 1:
                ToastUtil.show(activity, ((Throwable) object).getLocalizedMessage());
                break;
            case 2:
                ToastUtil.show(activity, ((Throwable) object).getLocalizedMessage());
                break;
            case 3:
                // Called on subscribe: the key-press click sound when sound is enabled
                if (AppSettings.isSoundEnabled()) {
                    // A new TimerSetting is made on each call, and nothing plays while sound is
                    // off in AppSettings.
                    new TimerSetting(activity).play();
                }
                break;
            default:
                ToastUtil.show(activity, ((Throwable) object).getLocalizedMessage());
                break;
        }
    }
}
