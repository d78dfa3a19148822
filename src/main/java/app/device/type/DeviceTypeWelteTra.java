/*
 * Describes the motor device with type code 100 and a status line showing how far it is open.
 * getStatusText relies on this class's own getStatusCode, which tells empty, offline and online
 * snapshots apart. Everything else returns fixed answers or uses the ViewUtils defaults.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;

public final class DeviceTypeWelteTra implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 100;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_device_smart_motor);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_curtain_k11c1;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {

        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {
        // Empty snapshots show nothing, and offline ones show only the offline label without
        // reading work_percent.
        int statusCode = getStatusCode(deviceStatus);
        if (statusCode == -1) {
            return "";
        }

        if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // The open percentage from work_percent is passed as a format argument to the
        // text_motor_open_percent string, so the resource decides where the number appears. A
        // missing value reads as 0, and a snapshot of {"work_percent":60} fills in 60.
        return context.getString(R.string.text_motor_open_percent, deviceStatus.path("work_percent").asInt(0));
    }

    @Override
    public int getStatusCode(JsonNode deviceStatus) {
        // A snapshot with no fields gives -1. Otherwise only an offline flag of true gives 0;
        // anything else, including a missing flag, gives 1.
        if (deviceStatus.size() == 0) {
            return -1;
        }

        return (deviceStatus.path("offline").asBoolean(false)) ? 0 : 1;
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceWelteTraKP99C0200.class);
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
