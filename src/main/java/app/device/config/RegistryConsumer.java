/*
 * A single Consumer class whose kind picks one of three registrations. Kind 0 puts a map entry
 * into DeviceCache.deviceMap. Kind 1 puts a MetricType into MetricRegistry's two maps. Any other
 * kind puts a DeviceTypeHandler into DeviceTypeRegistry's two maps. Writes go into shared static
 * maps, so a later object with the same key replaces an earlier one. An argument of the wrong type
 * fails at the cast with ClassCastException.
 */
package app.device.config;

import app.device.property.MetricType;
import app.device.property.MetricRegistry;

import app.data.DeviceCache;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.function.Consumer;

import app.device.type.DeviceTypeHandler;
import app.device.type.DeviceTypeRegistry;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** Fills the shared lookup tables; {@link #kind} selects which one. */
public final class RegistryConsumer implements Consumer {
    public static final RegistryConsumer PUT_JSON_ENTRY = new RegistryConsumer(0);
    public static final RegistryConsumer REGISTER_METRIC_TYPE = new RegistryConsumer(1);
    public static final RegistryConsumer REGISTER_DEVICE_MODEL = new RegistryConsumer(2);
    /**
     * 0 and 1 pick their own cases; 2 and any other value take the device-model branch.
     */
    public final int kind;

    @Override
    public final void accept(Object o) {
        switch (this.kind) {
            case 0:
                {
                    // Expects a String key and a JsonNode value.
                    Map.Entry entry = (Map.Entry) o;
                    DeviceCache.deviceMap.put((String) entry.getKey(), (JsonNode) entry.getValue());
                    return;
                }
            case 1:
                {
                    MetricType metricType = (MetricType) o;
                    HashMap byKey = MetricRegistry.typesByKey;
                    // The key joins the name and the numeric type, so name "temp" with type 3
                    // gives "temp&3"; the number is formatted with the default locale.
                    String key = String.format(Locale.getDefault(), "%s&%d", metricType.getName(), Integer.valueOf(metricType.getType()));
                    MetricRegistry.typesByKey.put(key, metricType);
                    // Keyed by runtime class, so a second instance of the same class replaces the
                    // first here but can keep its own key entry above.
                    MetricRegistry.typesByClass.put(metricType.getClass(), metricType);
                    return;
                }
            default:
                {
                    DeviceTypeHandler deviceModel = (DeviceTypeHandler) o;
                    DeviceTypeRegistry.types.put(deviceModel.getType(), deviceModel);
                    // Keyed by runtime class; two handlers of one class leave only the later one
                    // in this map.
                    DeviceTypeRegistry.typesByClass.put(deviceModel.getClass(), deviceModel);
                    return;
                }
        }
    }

    public RegistryConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        switch (kind) {
            case 0:
                return Consumer.super.andThen(consumer);
            case 1:
                return Consumer.super.andThen(consumer);
            default:
                return Consumer.super.andThen(consumer);
        }
    }
}
