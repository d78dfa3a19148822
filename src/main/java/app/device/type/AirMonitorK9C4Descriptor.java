/*
 * Registers device type 55 with its title, icon, activity and option providers, passing every
 * piece of behaviour to ViewUtils or DeviceStatus. The status line comes entirely from
 * ViewUtils.getStatusText, which receives this handler together with the raw payload.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c4.ActivityDeviceMelnoNorSystemK9C4;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

/**
 * Handler for device type 55, opening ActivityDeviceMelnoNorSystemK9C4. It shares the K9C3 icon
 * and leaves its status line to ViewUtils.
 */
public final class AirMonitorK9C4Descriptor implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 55;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_title_air_monitor_k9c4);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
    }

    @Override
    public Intent createIntent(Context context, Bundle param) {
        return ViewUtils.createDeviceInfoIntent(context, param);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceMelnoNorSystemK9C4.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings screen is offered for this type, so callers receive null rather than an
        // Intent.
        return null;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        // The list-level provider comes from createDeviceTaskAlt, while createDetailController
        // below uses createDeviceTask for the detail screen.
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
    public boolean matchesProperty(MetricType metric, int subdeviceId, JsonNode properties) {
        return ViewUtils.containsMatch(this, metric, subdeviceId, properties);
    }

    @NonNull
    @Override
    public String getStatusText(@NonNull Context context, JsonNode payload) {
        // Passes this handler, the context and the payload through unchanged. The result is
        // declared @NonNull for callers.
        return ViewUtils.getStatusText(this, context, payload);
    }

    @Override
    public int getStatusCode(JsonNode payload) {
        // The code is read straight from the payload, with no mapping of its own.
        return DeviceStatus.getStatusCode(payload);
    }

    @Override
    public Optional getProperties(int subDeviceId, JsonNode properties) {
        // An empty Optional is returned for every sub-device, so no extra properties are exposed.
        return Optional.empty();
    }
}
