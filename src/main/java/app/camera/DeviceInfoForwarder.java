package app.camera;

import com.pritarel.Camera;

/**
 * Forwards only the battery argument, the sixth, to the emitter. The other values are ignored.
 */
public final class DeviceInfoForwarder implements Camera.deviceInfoCallback {
    public final int mode;
    public final hc.h_2 callback;

    public DeviceInfoForwarder(hc.h_2 callback, int mode) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override
    public final void deviceInfo(int freeCapacity, int totalCapacity, int format, int isConnected, int loopRecord, int battery, String carModel, String modelName, String gdVersion) {
        // Both modes emit the same value in the same way.
        switch (mode) {
            case 0: {
                hc.h_2 emitter = this.callback;
                Integer batteryValue = battery;
                ((rc.c_2.a_2) emitter).b(batteryValue);
                break;
            }
            default: {
                hc.h_2 emitter = this.callback;
                Integer batteryValue = battery;
                ((rc.c_2.a_2) emitter).b(batteryValue);
                break;
            }
        }
    }
}
