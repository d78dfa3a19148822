/*
 * Predicate whose captured object and test both depend on the mode. Mode 0 captures an
 * EnvironmentalDataFragment and keeps devices whose type-registry entry matches the fragment's
 * current metric, judged against the device's cached JSON state. Mode 1 captures a Pair and keeps
 * chart items whose deviceId equals pair.first. Any other mode captures a MetricType and accepts
 * the same metric, or any temperature metric when a temperature metric is selected.
 */
package app.chart2;

import android.text.TextUtils;
import android.util.Pair;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.data.DeviceCache;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.device.type.DeviceTypeRegistry;
import app.json.JsonUtils;

import java.util.function.Predicate;

import java.util.Objects;

public final class DeviceFilter implements Predicate {
    public final int switching_field;
    public final Object container;

    public DeviceFilter(Object object, int n) {
        this.switching_field = n;
        this.container = object;
    }

    @Override
    public final boolean test(Object object) {
        switch (this.switching_field) {
            case 0: {
                EnvironmentalDataFragment fragment = (EnvironmentalDataFragment) this.container;
                Device device = (Device) object;
                int n = EnvironmentalDataFragment.TYPE_NONE;
                Objects.requireNonNull(fragment);
                // getOrDefault falls back only when the id is absent; an id mapped to null still
                // returns null, so the next line swaps that for an empty object node.
                JsonNode cached = (JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.newObjectNode());
                JsonNode jsonNode = cached == null ? JsonUtils.newObjectNode() : cached;
                // The matcher receives the current metric, the device's subtype and its state
                // node, which is never null here.
                return DeviceTypeRegistry.forCode(device.type).matches((MetricType) fragment.metric.getValue(), device.subType, jsonNode);
            }
            case 1: {
                Pair pair = (Pair) this.container;
                EnvironmentalDataFragment.ChartItem chartItem = (EnvironmentalDataFragment.ChartItem) object;
                int n = EnvironmentalDataFragment.TYPE_NONE;
                // TextUtils.equals treats two nulls as equal, so an item with no id matches a pair
                // whose first is null.
                return TextUtils.equals(chartItem.deviceId, (CharSequence) pair.first);
            }
            default: {
                MetricType selected = (MetricType) this.container;
                MetricType metricType = (MetricType) object;
                // Two different TemperatureType instances count as a match, while any other metric
                // must be the identical object.
                return selected instanceof TemperatureType && metricType instanceof TemperatureType || metricType == selected;
            }
        }
    }
}
