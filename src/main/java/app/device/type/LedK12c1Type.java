/*
 * Describes an LED device type by returning its fixed type code, title, icon and control activity,
 * and otherwise delegating. Status text and property matching go to ViewUtils with this handler
 * passed in. Status codes come from DeviceStatus, and option providers come from the ViewUtils
 * factories. It keeps no state and offers no metrics or settings intent.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;

import devicestatus.DeviceStatus;

public final class LedK12c1Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 43;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_led_k12c1);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_led_k12c1;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceLedK12C1.class);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public String getStatusText(Context context, JsonNode properties) {
        // The summary is built entirely by ViewUtils.getStatusText, which receives this handler
        // along with the context and properties.
        return ViewUtils.getStatusText(this, context, properties);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int deviceStatus, JsonNode properties) {
        // No metrics are listed; an empty Optional is returned rather than an empty list.
        return Optional.empty();
    }

    @Override
    public int getStatusCode(JsonNode properties) {
        return DeviceStatus.getStatusCode(properties);
    }

    @Override
    public boolean matchesProperty(MetricType metricType, int deviceStatus, JsonNode properties) {
        return ViewUtils.containsMatch(this, metricType, deviceStatus, properties);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Null means this type has no settings intent.
        return null;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
}
