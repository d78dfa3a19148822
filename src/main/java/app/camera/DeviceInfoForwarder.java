/*
 * Turns the camera's device info callback into a Maybe result by emitting the sixth argument,
 * named battery here, as an Integer. Each mode does the same.
 */
package app.camera;

import com.pritarel.Camera;
import io.reactivex.rxjava3.core.MaybeEmitter;

public final class DeviceInfoForwarder implements Camera.deviceInfoCallback {
    public final int mode;
    public final MaybeEmitter callback;

    public DeviceInfoForwarder(MaybeEmitter callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void deviceInfo(int freeCapacity, int totalCapacity, int format, int isConnected, int loopRecord, int battery, String carModel, String modelName, String gdVersion) {
        switch (mode) {
            case 0: {
                MaybeEmitter emitter = this.callback;
                // The value is boxed for onSuccess. A Maybe emitter ignores any later deviceInfo
                // call once it has emitted, so only the first report reaches the subscriber.
                Integer batteryValue = battery;
                ((MaybeEmitter) emitter).onSuccess(batteryValue);
                break;
            }
            default: {
                MaybeEmitter emitter = this.callback;
                Integer batteryValue = battery;
                ((MaybeEmitter) emitter).onSuccess(batteryValue);
                break;
            }
        }
    }
}
