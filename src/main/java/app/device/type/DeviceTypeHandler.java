/*
 * Contract that every device type implements, so generic screens can ask one object for its type
 * number, title, icon, metric list, one-line status text, status code, screens to open and option
 * controllers. The handlers here build the status text from a JSON message. Each first calls
 * getStatusCode and returns an empty string on -1 or an offline label on 0. The three default
 * methods only forward to getTitle, matchesProperty and getStatusCode.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;

import java.util.Optional;

import java.util.List;

public interface DeviceTypeHandler {
    int getType();
    String getTitle(Context context);
    int getIconRes();
    /**
     * Handlers here return either an Optional holding a list, which may be empty, or an empty
     * Optional when the type lists no metrics at all.
     */
    Optional<List<MetricType>> getProperties(int deviceType, JsonNode confNode);
    String getStatusText(Context context, JsonNode confNode);
    int getStatusCode(JsonNode deviceNode);
    boolean isGroupable();
    boolean isPowerAdjustable();
    Intent getActivityIntent(Context context);
    Intent getSettingsIntent(Context context);
    DeviceOptionProvider createDetailController(Device device);
    DeviceOptionProvider createController(Device device);
    boolean matchesProperty(MetricType type, int deviceType, JsonNode body);
    Intent createIntent(Context context, Bundle bundle);

    /** The callers' names: getDisplayName (DeviceDetailFragment) = getTitle, matches (chart2.DeviceFilter) = matchesProperty, score (scene JsonNodeCollector: kept when above zero) = getStatusCode. */
    default String getDisplayName(Context context) {
        return getTitle(context);
    }

    default boolean matches(MetricType type, int deviceType, JsonNode body) {
        return matchesProperty(type, deviceType, body);
    }

    default int score(JsonNode deviceNode) {
        return getStatusCode(deviceNode);
    }

}
