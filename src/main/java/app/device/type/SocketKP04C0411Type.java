/*
 * Describes a socket for the device list with a fixed type code, title and icon. Its status text
 * comes from ViewUtils and its status code from DeviceStatus, both given the raw state unchanged.
 * It exposes no metrics and opens no dedicated activity or settings screen, while its list and
 * detail controllers come from ViewUtils factories.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;

import java.util.Optional;

import java.util.List;

public final class SocketKP04C0411Type implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 101;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_switch_kp04c0411_name);
    }

    /**
     * Unlike the thermostat and switch types, this type does not build its status text itself; it
     * hands the work to the shared ViewUtils helper together with this handler.
     */
    @Override
    public String getStatusText(Context context, JsonNode outerState) {
        return ViewUtils.getStatusText(this, context, outerState);
    }

    @Override
    public int getStatusCode(JsonNode outerState) {
        return DeviceStatus.getStatusCode(outerState);
    }
    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
    @Override
    public Optional<List<MetricType>> getProperties(int version, JsonNode outerState) {
        return Optional.empty();
    }
    @Override
    public boolean matchesProperty(MetricType property, int version, JsonNode outerState) {
        return ViewUtils.containsMatch(this, property, version, outerState);
    }
    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return ViewUtils.createDeviceInfoIntent(context, extras);
    }
    /**
     * Returns null, so no device-specific screen is attached to this type; getSettingsIntent
     * likewise yields null.
     */
    @Override
    public Intent getActivityIntent(Context context) {
        return null;
    }
    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }
    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }
    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }
}
