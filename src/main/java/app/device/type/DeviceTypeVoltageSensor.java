/*
 * Describes device type 81 for the device list. It reuses the thermostat icon and opens
 * ActivityDeviceSensorKP7C3. The status code comes from DeviceStatus.getStatusCode, and
 * ViewUtils.getStatusText builds the status line from this handler, the context and the snapshot.
 * Controllers, the device-info intent and property matching also go through ViewUtils, and no
 * property list or settings screen is provided.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.sensor.ActivityDeviceSensorKP7C3;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;

public final class DeviceTypeVoltageSensor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 81;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_Multi_group_voltage_detection);
    }

    @Override
    public int getIconRes() {
        // Uses the same drawable as the thermostat handlers rather than an icon of its own.
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {
        // No field is read here; the whole summary is whatever ViewUtils.getStatusText builds from
        // this handler, the context and the snapshot.
        return ViewUtils.getStatusText(this, context, deviceStatus);
    }

    @Override
    public int getStatusCode(JsonNode deviceStatus) {
        // Classification is the same DeviceStatus.getStatusCode used by the thermostat handlers.
        return DeviceStatus.getStatusCode(deviceStatus);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceSensorKP7C3.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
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
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int statusCode, JsonNode deviceStatus) {
        return Optional.empty();
    }

    @Override
    public boolean matchesProperty(MetricType type, int statusCode, JsonNode deviceStatus) {
        return ViewUtils.containsMatch(this, type, statusCode, deviceStatus);
    }
}
