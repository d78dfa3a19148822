/*
 * Describes a smart switch type. Its status line comes from ViewUtils' default text rather than
 * from reading fields itself. The type code, title, icon and detail screen are fixed, and intents
 * and controllers come from ViewUtils helpers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;

public final class SmartSwitchDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0x41;
    }

    @Override
    public String getTitle(Context context) {
        // Uses the same title resource as SocketDescriptor; the two types differ in type code and
        // detail activity.
        return context.getString(R.string.title_smart_switch);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceSocketKD7P1.class);
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        // The shared default helper receives this handler together with the context and the JSON
        // state.
        return ViewUtils.getDefaultStatusText(this, context, state);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Returns null, so this type supplies no settings intent.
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
        // No metric list is exposed for any status code.
        return Optional.empty();
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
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
        // Neither power adjustment nor grouping is offered for this type.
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
