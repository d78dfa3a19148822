/*
 * Fallback description with type code 0: the generic unknown icon and title, no device screen, and
 * a status text fully delegated to ViewUtils.getStatusText.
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

import java.util.Optional;

import java.util.List;

import devicestatus.DeviceStatus;

public final class UnknownDeviceType implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_unknown;
    }

    @Override
    public boolean isGroupable() {
        // The only handler among these that reports itself groupable.
        return true;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.common_unknown);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        // Null means no device screen exists for this type, so the result has to be checked before
        // it is started.
        return null;
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public int getStatusCode(JsonNode json) {
        return DeviceStatus.getStatusCode(json);
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {
        // No JSON field is read here. The whole text comes from ViewUtils.getStatusText, given
        // this handler, the context and the JSON.
        return ViewUtils.getStatusText(this, context, json);
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode json) {
        // No metrics are declared for this type.
        return Optional.empty();
    }

    @Override
    public boolean matchesProperty(MetricType metric, int status, JsonNode json) {
        return ViewUtils.containsMatch(this, metric, status, json);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }
}
