/*
 * Collects parsed objects into a caller-owned list, with the mode fixed by which constructor is
 * used. The fragment constructor (mode 0) turns each Device into a ChartItem holding its id, name
 * and the current metric's value formatted from DeviceCache. The UserInfo constructor (mode 1)
 * turns each house JSON node into a House with ordered groups and parsed devices, appends it, and
 * records a focused house as the current one.
 */
package app.chart2;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.adapter.House;

import java.util.Comparator;
import java.util.function.Consumer;

import app.scene.ui.JsonNodeCollector;
import app.data.DeviceCache;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.api.DeviceApi;
import org.slf4j.Logger;
import app.callback.ScheduleComparators;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class ItemCollector implements Consumer {
    public final int switching_field;
    public final Object container;
    /**
     * Owned by the caller: items are only appended here, never cleared or reordered.
     */
    public final ArrayList allItems;

    public ItemCollector(EnvironmentalDataFragment container, ArrayList allItems) {
        this.switching_field = 0;
        this.container = container;
        this.allItems = allItems;
    }

    public ItemCollector(ArrayList allItems, DeviceApi.UserInfo container) {
        this.switching_field = 1;
        this.allItems = allItems;
        this.container = container;
    }

    @Override
    public final void accept(Object object) {
        switch (this.switching_field) {
            case 0: {
                EnvironmentalDataFragment environmentalDataFragment = (EnvironmentalDataFragment) this.container;
                ArrayList arrayList = this.allItems;
                Device device = (Device) object;
                int n = EnvironmentalDataFragment.TYPE_NONE;
                Objects.requireNonNull(environmentalDataFragment);
                EnvironmentalDataFragment.ChartItem chartItem = new EnvironmentalDataFragment.ChartItem();
                String string2 = device.deviceId;
                chartItem.deviceId = string2;
                chartItem.name = device.name;
                JsonNode jsonNode = (JsonNode) DeviceCache.deviceMap.get(string2);
                // Stays empty when DeviceCache has no state for the device, so such items show a
                // blank value.
                String string3 = "";
                if (jsonNode != null) {
                    // The metric is resolved by name together with the device type, so one
                    // selected metric can map to a type-specific JSON key and format.
                    MetricType metricType = MetricRegistry.forKey(((MetricType) environmentalDataFragment.metric.getValue()).getName(), device.type);
                    // path gives a missing node for an absent key, and asDouble(0.0) turns that
                    // into 0.0. A cached device without the field therefore shows a formatted
                    // zero, not a blank.
                    double d = jsonNode.path(metricType.getKey()).asDouble(0.0);
                    string3 = metricType.formatValue(environmentalDataFragment.requireContext(), d);
                }
                chartItem.value = string3;
                arrayList.add(chartItem);
                return;
            }
            default: {
                ArrayList arrayList = this.allItems;
                DeviceApi.UserInfo result = (DeviceApi.UserInfo) this.container;
                JsonNode jsonNode = (JsonNode) object;
                Logger logger = DeviceApi.logger;
                // Absent fields default to not focused, an empty name and house id 0.
                boolean focused = jsonNode.path("is_focused").asBoolean(false);
                String houseName = jsonNode.path("house_name").asText("");
                int houseId = jsonNode.path("house_id").asInt(0);
                ArrayList groups = new ArrayList<>();
                jsonNode.path("groups").elements().forEachRemaining(new JsonNodeCollector(groups, 1));
                // Groups are ordered ascending by the integer from GROUP_ORDER_KEY before the
                // House is built.
                Collections.sort(groups, Comparator.comparingInt(ScheduleComparators.GROUP_ORDER_KEY));
                ArrayList<Device> devices = new ArrayList<>();
                jsonNode.path("devices").elements().forEachRemaining(new JsonNodeCollector(devices, 2));
                House house = new House(houseId, houseName, focused, groups, devices);
                arrayList.add(house);
                // Each focused house overwrites currentHouse, so if several are focused the last
                // one processed wins.
                if (focused) {
                    result.currentHouse = house;
                }
                return;
            }
        }
    }
}
