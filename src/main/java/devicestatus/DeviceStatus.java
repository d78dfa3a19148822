package devicestatus;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * The status code that device types show in the device list: -1 when there is no status yet,
 * 0 offline, 1 on and 2 off.
 */
public final class DeviceStatus {

    private DeviceStatus() {
    }

    /**
     * An empty status gives -1. Otherwise "offline" true gives 0, "k_close" true (powered off)
     * gives 2, and anything else 1. Missing flags count as false.
     */
    public static int getStatusCode(JsonNode status) {
        if (status.size() == 0) {
            return -1;
        }
        if (status.path("offline").asBoolean(false)) {
            return 0;
        }
        return status.path("k_close").asBoolean(false) ? 2 : 1;
    }
}
