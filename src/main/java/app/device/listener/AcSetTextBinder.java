/*
 * RxJava consumer that shows an integer state as text on the settings screen: type 0 writes the
 * activity's mode name into the mode view, and any other type writes the matching fan gear label
 * into the fan-speed view.
 */
package app.device.listener;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import io.reactivex.rxjava3.functions.Consumer;

public final class AcSetTextBinder implements Consumer {

    public final int type;
    public final ActivityDeviceKP1C8810AcSet activity;

    public AcSetTextBinder(ActivityDeviceKP1C8810AcSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        Integer value = (Integer) o;
        switch (type) {
            case 0:
                activity.binding.modeText.setText(activity.modeName(value));
                break;
            default:
                activity.binding.fanSpeedText.setText(ActivityDeviceKP1C8810.FanGear.fromCode(value).label);
                break;
        }
    }
}
