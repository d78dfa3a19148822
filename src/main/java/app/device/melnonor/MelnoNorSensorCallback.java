/*
 * Rx callback for the sensor activity: depending on the type given at construction, it either asks
 * the activity to run its UI action or shows an error toast.
 */
package app.device.melnonor;

import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500Sensor;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class MelnoNorSensorCallback implements Consumer<Object> {

    static final int TYPE_SUCCESS_EVENT_OR_ERROR_TOAST = 0;

    public final int type;
    public final ActivityDeviceMelnoNorSystemK01C0500Sensor activity;

    public MelnoNorSensorCallback(ActivityDeviceMelnoNorSystemK01C0500Sensor activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // Any type other than 0 treats o as a Throwable, and any other value fails the cast.
        switch (type) {
            case TYPE_SUCCESS_EVENT_OR_ERROR_TOAST:
                activity.postUiAction();
                break;
            default:
                ToastUtil.show(activity, ((Throwable) o).getLocalizedMessage());
                break;
        }
    }
}
