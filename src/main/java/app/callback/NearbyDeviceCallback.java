/*
 * RxJava consumer that refreshes the nearby-device list of its activity, with the integer kind
 * selecting which event type it accepts.
 */
package app.callback;

import app.camera.CameraSearchState;
import app.event.message.DeviceEvent;
import io.reactivex.rxjava3.functions.Consumer;

import com.fenmedex.app.activity.NearbyDeviceActivity;
import com.fenmedex.app.adapter.Device;

import java.util.Objects;

public final class NearbyDeviceCallback implements Consumer {

    public final NearbyDeviceActivity activity;
    /**
     * 0 expects a DeviceEvent; any other value expects a camera search result.
     */
    public final int kind;

    public NearbyDeviceCallback(NearbyDeviceActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object v0) {
        switch (this.kind) {
            case 0:
                NearbyDeviceActivity nearbyDeviceActivity = this.activity;

                DeviceEvent deviceEvent = (DeviceEvent)v0;
                int i = NearbyDeviceActivity.defaultValue;
                {
                    Objects.requireNonNull(nearbyDeviceActivity);

                    Device device = deviceEvent.device;
                    // Only the row for the event's device id is refreshed, not the whole list.
                    nearbyDeviceActivity.adapter.refreshDevice(device.deviceId);
                    return;
                }
            default:
                NearbyDeviceActivity nearbyDeviceActivity2 = this.activity;

                CameraSearchState.SearchResult searchResult = (CameraSearchState.SearchResult)v0;
                // The search result itself is not read; the activity's stored device list is
                // passed back to updateDevices, which redraws the whole list.
                nearbyDeviceActivity2.updateDevices(nearbyDeviceActivity2.deviceList);
                return;
        }
    }
}
