/*
 * A HashMap preset with a device's sn, name and type under fixed keys.
 */
package app.api;

import java.util.HashMap;

public final class DeviceParams extends HashMap<String, Object> {
    public DeviceParams(String sn, String deviceName, int deviceType) {
        this.put("sn", sn);
        this.put("name", deviceName);
        this.put("type", deviceType);
    }
}
