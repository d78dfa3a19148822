package app.task;

import com.fenmedex.app.activity.deviceConfig.ActivityAppDeviceAddCamera;

import app.event.message.DeviceEvent;
import app.json.EventBus;

/**
 * Work posted to the UI thread from a camera SDK callback. Kind 1: the camera took the new password
 * (ChartDataAction's success, the direct path of the add-camera password change): as when the
 * server changes it (app.chart.ResultDispatcher 4), the device keeps the new password in info, the
 * device event is posted and the add screen closes.
 */
public final class UiTask implements Runnable {

    public final Object owner;
    public final Object value;
    public final int kind;

    public UiTask(Object owner, Object value, int kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ActivityAppDeviceAddCamera activity = (ActivityAppDeviceAddCamera) owner;
        activity.device.info = (String) value;
        EventBus.instance.post(new DeviceEvent(activity.device));
        activity.finish();
    }
}
