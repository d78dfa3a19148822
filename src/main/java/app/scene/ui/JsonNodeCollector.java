/*
 * Collects JSON array elements into a list supplied by the caller, one element per accept call.
 * The mode, fixed at construction, decides how each element is filtered or converted. The
 * collector is meant for Iterator.forEachRemaining, as SmartSelectDeviceHandler uses it with mode
 * 0, so the list fills in iteration order. Modes 0 to 4 keep or drop each element by a test. Mode
 * 5 and any other mode turn every element into a double.
 */
package app.scene.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.scene.SmartSelectDeviceActivity;
import com.fenmedex.app.adapter.Group;
import app.api.DeviceApi;
import app.data.DeviceCache;
import app.device.config.ZoneType;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import app.device.type.DeviceTypeRegistry;
import org.slf4j.Logger;

import java.util.function.Consumer;

import java.util.ArrayList;

public final class JsonNodeCollector implements Consumer {

    /**
     * Destination list, shared with the caller and mutated in place. Elements are only ever
     * appended, so the caller reads the result once iteration ends.
     */
    public final ArrayList results;
    /**
     * Chosen once at construction; selects the branch taken in both accept and andThen.
     */
    public final int mode;

    public JsonNodeCollector(ArrayList results, int mode) {
        this.mode = mode;
        this.results = results;
    }

    @Override
    public final void accept(Object object) {
        switch (mode) {
            case 0: {
                ArrayList list = results;

                JsonNode device = (JsonNode) object;
                int requestNone = SmartSelectDeviceActivity.REQUEST_NONE;
                // 获取设备类型
                int type = device.path("type").asInt();
                // Keeps a device only when the registry entry for its numeric type gives it a
                // positive score. A missing "type" field reads as 0 through path().asInt(), so
                // such a device is judged by whatever forCode returns for 0.
                if (DeviceTypeRegistry.forCode(type).score(device) > 0) {
                    list.add(device);
                }

                return;
            }
            case 1: {
                ArrayList results = this.results;

                JsonNode group = (JsonNode) object;

                Logger log = DeviceApi.log;

                // Missing fields fall back to 0 or the empty string, so a partial group node
                // yields id 0 and an empty name instead of throwing.
                int g_type_num = group.path("g_type_num").asInt(0);
                int g_subtype_num = group.path("g_subtype_num").asInt(0);
                String group_name = group.path("group_name").asText("");
                int group_id = group.path("group_id").asInt(0);
                // Only type 0 with subtype 1 becomes a Group. For example, {g_type_num:0,
                // g_subtype_num:1, group_id:7, group_name:"A"} gives Group(7, "A",
                // ZoneType.fromCode(0), 0), while the same node with subtype 2 is skipped.
                if (g_type_num == 0 && g_subtype_num == 1) {
                    ZoneType type = ZoneType.fromCode(g_type_num);
                    results.add(new Group(group_id, group_name, type, g_type_num));
                }
                return;
            }
            case 2: {
                ArrayList results = this.results;

                JsonNode deviceNode = (JsonNode) object;

                Logger log = DeviceApi.log;

                // Each element is read as a serial number; a null or missing node becomes the
                // empty string.
                String sn = deviceNode.asText("");
                // The cache is asked twice, first for presence and then for the device, so a
                // serial the cache does not know is dropped without any error.
                if (DeviceCache.DeviceLookup.containsDevice(sn)) {
                    results.add(DeviceCache.DeviceLookup.findDevice(sn));
                }

                return;
            }
            case 3: {
                ArrayList results = this.results;

                JsonNode group = (JsonNode) object;

                Logger log = DeviceApi.log;
                int g_type_num = group.path("g_type_num").asInt(0);
                int g_subtype_num = group.path("g_subtype_num").asInt(0);
                String group_name = group.path("group_name").asText("");
                int group_id = group.path("group_id").asInt(0);
                if (g_type_num == 0 && g_subtype_num == 1) {
                    ZoneType type = ZoneType.fromCode(g_type_num);
                    results.add(new Group(group_id, group_name, type, g_type_num));
                }

                return;
            }
            case 4: {
                ArrayList results = this.results;

                JsonNode deviceNode = (JsonNode) object;

                Logger log = DeviceApi.log;
                String sn = deviceNode.asText("");

                if (DeviceCache.DeviceLookup.containsDevice(sn)) {
                    results.add(DeviceCache.DeviceLookup.findDevice(sn));
                }
                return;
            }
            case 5: {
                ArrayList results = this.results;

                JsonNode valueNode = (JsonNode) object;

                int initialFlag = KP1C1800Activity.INITIAL_FLAG;
                // Any node that cannot be read as a number becomes 0.0 instead of being skipped,
                // so the list grows by exactly one entry per element.
                double value = valueNode.asDouble(0.0d);

                results.add(value);
                return;
            }
            default: {
                ArrayList results = this.results;

                JsonNode valueNode = (JsonNode) object;

                int defaultValue = KP01C1520Activity.DEFAULT_VALUE;
                // Same conversion as mode 5.
                double value = valueNode.asDouble(0.0d);

                results.add(value);
                return;
            }
        }
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        // Every branch defers to the interface default, so chaining behaves the same in all modes:
        // this collector runs first, then the given consumer on the same element.
        switch (mode) {
            case 0: {
                return Consumer.super.andThen(consumer);
            }
            case 1: {
                return Consumer.super.andThen(consumer);
            }
            case 2: {
                return Consumer.super.andThen(consumer);
            }
            case 3: {
                return Consumer.super.andThen(consumer);
            }
            case 4: {
                return Consumer.super.andThen(consumer);
            }
            case 5: {
                return Consumer.super.andThen(consumer);
            }
            default: {
                return Consumer.super.andThen(consumer);
            }
        }
    }

}
