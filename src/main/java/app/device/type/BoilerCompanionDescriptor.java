/*
 * Describes a boiler companion type: its type code, title, water-heater icon and detail screen,
 * plus a status line that shows only the indoor temperature. Intents and controllers come from
 * ViewUtils helpers, and no metric properties are exposed.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C14;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class BoilerCompanionDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0x53;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_boiler_companion);
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        // Only -1 (empty) and 0 (offline) are special. Code 2 is not, so a device in that state
        // still shows its temperature.
        int code = DeviceStatus.getStatusCode(state);
        if (code == -1) {
            return "";
        }
        if (code == 0) {
            return context.getString(R.string.label_status_offline);
        }

        String status = "";
        // Without a "temp" key, a device that is not offline gets an empty status.
        if (state.has("temp")) {
            // The reading is an integer, and a non-numeric value becomes 0. For example, 22 is
            // shown as "22℃" after the indoor-temperature label.
            int temp = state.path("temp").asInt(0);
            status = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_indoor_temperature), temp);
        }

        return status.trim();
    }

    @Override
    public Intent getActivityIntent(Context context) {
        // Each launch targets the boiler companion detail activity for this type.
        return new Intent(context, ActivityDeviceBoilerCompanionKP1C14.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return ViewUtils.createDeviceInfoIntent(context, extras);
    }

    @Override
    public int getStatusCode(JsonNode state) {
        return DeviceStatus.getStatusCode(state);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int statusCode, JsonNode state) {
        return Optional.empty();
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_water_heater;
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public boolean matchesProperty(MetricType metricType, int statusCode, JsonNode state) {
        return ViewUtils.containsMatch(this, metricType, statusCode, state);
    }
}
