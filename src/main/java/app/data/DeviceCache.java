package app.data;

import android.text.TextUtils;

import com.fenmedex.app.adapter.Device;

import java.util.HashMap;

/**
 * 设备缓存
 */
public final class DeviceCache {

    public static final HashMap deviceMap = new HashMap<>();
    public static final HashMap secondaryMap = new HashMap<>();
    /** The same map under the name the device-list parser (StepFunction 23) writes: each listed device's JSON node. */
    public static final HashMap nodes = secondaryMap;
    /** The same status map as deviceMap (device status JSON by serial), under the name the device screens use. */
    public static final HashMap statusMap = deviceMap;
    /** The device objects by serial, under the name the device-list parser (StepFunction 23) writes. */
    public static final HashMap<String, Device> devices = DeviceLookup.devicesByKey;

    public static final class DeviceLookup {

        public final static HashMap<String, Device> devicesByKey = new HashMap<>();
        /** The name ResultDispatcher reads for it. */
        public final static HashMap<String, Device> devices = devicesByKey;

        /**
         * Matches the map key first, then any device whose sn equals the key; a null key matches a
         * device with a null sn.
         */
        public static boolean containsDevice(String key) {
            if (devicesByKey.containsKey(key))
                return true;

            for (Device device : devicesByKey.values())
                if (TextUtils.equals(device.deviceId, key))
                    return true;

            return false;
        }

        /**
         * Same lookup order as containsDevice; when several devices share the sn, whichever the
         * HashMap yields first is returned.
         */
        public static Device findDevice(String key) {
            if (devicesByKey.containsKey(key))
                return devicesByKey.get(key);

            for (Device device : devicesByKey.values())
                if (TextUtils.equals(device.deviceId, key))
                    return device;

            return null;
        }

        /**
         * Replaces any device already stored under the key.
         */
        public static void putDevice(String key, Device device) {
            devicesByKey.put(key, device);
        }
    }
}
