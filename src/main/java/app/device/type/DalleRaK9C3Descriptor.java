/*
 * Registers device type 30 with its title, icon, activity and option providers. All behaviour is
 * passed on to ViewUtils or DeviceStatus. Settings are not offered, grouping and power adjustment
 * are turned off, and no extra properties are reported.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c3.ActivityDeviceMelnoNorSystemK9C3;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

/**
 * Handler for device type 30, opening ActivityDeviceMelnoNorSystemK9C3. Its status line is built
 * by the shared ViewUtils builder, not field by field here.
 */
public final class DalleRaK9C3Descriptor implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 30;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_intelligence_air_cleaner);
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
        return new Intent(context, ActivityDeviceMelnoNorSystemK9C3.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // callers receive null rather than an Intent for this type.
        return null;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        // The list-level provider uses createDeviceTaskAlt, while the detail screen below uses
        // createDeviceTask.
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
        // This handler itself is passed along with the context and raw payload. The result is
        // declared @NonNull.
        return ViewUtils.getStatusText(this, context, payload);
    }

    @Override
    public int getStatusCode(JsonNode payload) {
        // Reads the status code straight from the payload with no mapping of its own.
        return DeviceStatus.getStatusCode(payload);
    }

    @Override
    public Optional getProperties(int subDeviceId, JsonNode properties) {
        return Optional.empty();
    }
}
