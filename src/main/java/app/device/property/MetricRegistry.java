package app.device.property;

import java.util.HashMap;
import java.util.Locale;
import java.util.ServiceLoader;

import app.device.config.RegistryConsumer;

/**
 * Both maps are filled once, by the static block, when the class loads.
 */
public final class MetricRegistry {

    public static final HashMap<String, MetricType> typesByKey = new HashMap<>();
    public static final HashMap<Class<? extends MetricType>, MetricType> typesByClass = new HashMap<>();

    // registers every MetricType found by the ServiceLoader
    static {
        ServiceLoader.load(MetricType.class).iterator().forEachRemaining(RegistryConsumer.REGISTER_METRIC_TYPE);
    }

    // falls back to the entry of type 0, and from there to NoneType
    public static MetricType forKey(String key, int type) {
        String k = String.format(Locale.getDefault(), "%s&%d", key, type);
        if (type > 0) {
            // getOrDefault evaluates its fallback eagerly, so the type 0 lookup runs even on a
            // hit. Example: ("sw", 76) tries "sw&76", then "sw&0", then NoneType.
            return typesByKey.getOrDefault(k, MetricRegistry.forKey(key, 0));
        } else {
            // Negative types also land here.
            return typesByKey.getOrDefault(k, MetricRegistry.forClass(NoneType.class));
        }
    }

    /** The name TaggedHandler looks a registered type up by. */
    public static <T extends MetricType> T get(Class<T> cl) {
        return forClass(cl);
    }

    public static <T extends MetricType> T forClass(Class<T> cl) {
        // Returns null for a class that was never registered.
        return (T) typesByClass.get(cl);
    }

}
