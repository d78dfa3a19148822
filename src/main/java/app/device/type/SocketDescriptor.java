/*
 * Describes a socket type: its type code, title, icon and detail screen, plus a status line that
 * can include the current power draw. getStatusText handles the empty, offline and socket-off
 * codes first. For other codes it reports on, adding a wattage only when the "E_const" reading is
 * positive. Intents and controllers come from ViewUtils helpers, and no metric properties are
 * exposed.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class SocketDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0x58;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        // -1 gives an empty string, 0 gives offline and 2 gives the socket-specific off text.
        int statusCode = DeviceStatus.getStatusCode(state);
        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (statusCode == 2) {
            return context.getString(R.string.label_status_socket_off);
        }

        // "E_const" is read as a whole number of watts; a missing or non-numeric value gives 0.
        int power = state.path("E_const").asInt(0);
        // Only a positive reading adds the power part. For example, 15 gives the socket-on label,
        // the power label and "15W". Zero or a negative value falls back to the plain on text.
        if (power > 0) {
            return String.format(Locale.getDefault(), "%s %s %dW",
                    context.getString(R.string.label_status_socket_on),
                    context.getString(R.string.label_status_power),
                    power);
        }

        return context.getString(R.string.label_status_on);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceSocketKP03C0100.class);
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
