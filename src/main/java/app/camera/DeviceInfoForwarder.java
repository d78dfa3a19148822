package app.camera;

import com.pritarel.Camera;
import io.reactivex.rxjava3.core.SingleEmitter;

/**
 * Forwards only the battery argument, the sixth, to the emitter. The other values are ignored.
 */
public final class DeviceInfoForwarder implements Camera.deviceInfoCallback {
    public final int mode;
    public final SingleEmitter callback;

    public DeviceInfoForwarder(SingleEmitter callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void deviceInfo(int freeCapacity, int totalCapacity, int format, int isConnected, int loopRecord, int battery, String carModel, String modelName, String gdVersion) {
        // Both modes emit the same value in the same way.
        switch (mode) {
            case 0: {
                SingleEmitter emitter = this.callback;
                Integer batteryValue = battery;
                ((SingleEmitter) emitter).b(batteryValue);
                break;
            }
            default: {
                SingleEmitter emitter = this.callback;
                Integer batteryValue = battery;
                ((SingleEmitter) emitter).b(batteryValue);
                break;
            }
        }
    }
}
