/*
 * Rx consumer that turns the smart_cfg_all array from a JSON response into ScheduleItem objects on
 * the owning activity. The array is read from the response root when the activity's groupId is -1,
 * and from its "info" object otherwise. Each non-empty entry becomes one parsed item appended to
 * the activity's schedules, and the adapter is refreshed once at the end. Both modes follow this
 * path and differ only in how each entry is copied into its item. The list is not cleared here, so
 * new items are added after whatever schedules already holds.
 */
package thermostat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import app.json.JsonUtils;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class SmartConfigParser implements Consumer {
    public final int mode;
    public final ActivityDeviceThermostatSmartConfig owner;

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        // Loop index used by both branches; it starts at 0 on every call.
        int i2 = 0;
        switch (i) {
            case 0:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = this.owner;
                JsonNode jsonNode = (JsonNode) obj;
                int i3 = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceThermostatSmartConfig);
                ArrayNode newArrayNode = JsonUtils.newArrayNode();
                if (activityDeviceThermostatSmartConfig.groupId == -1) {
                    // smart_cfg_all must be an array: a missing key gives a missing node, and its
                    // copy fails the ArrayNode cast.
                    newArrayNode = (ArrayNode) jsonNode.path("smart_cfg_all").deepCopy();
                } else {
                    JsonNode path = jsonNode.path("info");
                    if (path != null) {
                        newArrayNode = (ArrayNode) path.path("smart_cfg_all").deepCopy();
                    }
                }
                if (newArrayNode != null) {
                    while (i2 < newArrayNode.size()) {
                        // In this mode each entry is deep-copied and cast, so every entry must
                        // itself be an array. Entries of size 0 are skipped, so [[…],[],[…]]
                        // yields two items.
                        ArrayNode arrayNode = (ArrayNode) newArrayNode.path(i2).deepCopy();
                        if (arrayNode.size() > 0) {
                            ActivityDeviceThermostatSmartConfig.ScheduleItem scheduleItem = activityDeviceThermostatSmartConfig.new ScheduleItem();
                            scheduleItem.json = arrayNode;
                            // json is assigned before parse is called, and the item joins
                            // schedules only after parsing.
                            ActivityDeviceThermostatSmartConfig.ScheduleItem.parse(scheduleItem);
                            activityDeviceThermostatSmartConfig.schedules.add(scheduleItem);
                        }
                        i2++;
                    }
                }
                // The adapter is updated once after the whole loop, even when no entry was added.
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter.updateItems(activityDeviceThermostatSmartConfig.adapter, activityDeviceThermostatSmartConfig.schedules);
                return;
            default:
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig2 = this.owner;
                JsonNode jsonNode2 = (JsonNode) obj;
                int i4 = ActivityDeviceThermostatSmartConfig.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceThermostatSmartConfig2);
                ArrayNode newArrayNode2 = JsonUtils.newArrayNode();
                if (activityDeviceThermostatSmartConfig2.groupId == -1) {
                    newArrayNode2 = (ArrayNode) jsonNode2.path("smart_cfg_all").deepCopy();
                } else {
                    JsonNode path2 = jsonNode2.path("info");
                    if (path2 != null) {
                        newArrayNode2 = (ArrayNode) path2.path("smart_cfg_all").deepCopy();
                    }
                }
                if (newArrayNode2 != null) {
                    while (i2 < newArrayNode2.size()) {
                        JsonNode path3 = newArrayNode2.path(i2);
                        if (path3.size() > 0) {
                            ActivityDeviceThermostatSmartConfig.ScheduleItem scheduleItem2 = activityDeviceThermostatSmartConfig2.new ScheduleItem();
                            // This mode converts the entry through JsonUtils.valueToTree instead
                            // of deep-copying and casting it to ArrayNode.
                            scheduleItem2.json = JsonUtils.valueToTree(path3);
                            ActivityDeviceThermostatSmartConfig.ScheduleItem.parse(scheduleItem2);
                            activityDeviceThermostatSmartConfig2.schedules.add(scheduleItem2);
                        }
                        i2++;
                    }
                }
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter.updateItems(activityDeviceThermostatSmartConfig2.adapter, activityDeviceThermostatSmartConfig2.schedules);
                return;
        }
    }

    public SmartConfigParser(ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig, int i) {
        this.mode = i;
        this.owner = activityDeviceThermostatSmartConfig;
    }
}
