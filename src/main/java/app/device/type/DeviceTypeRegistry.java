/*
 * Keeps a process-wide lookup of device type handlers, keyed by numeric type code and by handler
 * class. Both maps are filled once, in the static initializer, from the ServiceLoader results.
 */
package app.device.type;

import app.device.config.RegistryConsumer;

import java.util.HashMap;
import java.util.ServiceLoader;

public final class DeviceTypeRegistry {
    public static final HashMap<Integer, DeviceTypeHandler> types = new HashMap<>();

    public static final HashMap<Class<? extends DeviceTypeHandler>, DeviceTypeHandler> typesByClass = new HashMap<>();

    // Handlers are discovered through ServiceLoader and registered into the maps above
    static {
        final ServiceLoader<DeviceTypeHandler> loader = ServiceLoader.load(DeviceTypeHandler.class);
        loader.iterator().forEachRemaining(RegistryConsumer.REGISTER_DEVICE_MODEL);
    }

    public static DeviceTypeHandler forCode(int code) {
        // Codes with no entry fall back to the UnknownDeviceType handler. The fallback lookup runs
        // on every call, even when the code is found.
        return (DeviceTypeHandler) types.getOrDefault(code, forClass(UnknownDeviceType.class));
    }

    public static <T extends DeviceTypeHandler> T forClass(Class<T> clazz) {
        // Returns null for a class that was never registered.
        return (T) typesByClass.get(clazz);
    }
}
