/*
 * Describes the device kind with type code 9, opened in the KP8 socket activity. Its status text
 * maps the DeviceStatus code straight to a label and reads no other JSON field. Intents, property
 * matching and controllers come from ViewUtils helpers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;

import devicestatus.DeviceStatus;

public final class SocketKP8DeviceType implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 9;
    }

    @Override
    public int getIconRes() {
        // Same drawable as the smart switch handler.
        return R.drawable.device_icon_socket;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_socket_kp8);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceSocketKP8.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Null means no settings intent, so the result has to be checked before use.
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
        // The JSON is used only to derive this code, so two devices with the same code always show
        // the same text.
        int status = this.getStatusCode(json);
        if (status == -1) return "";
        if (status == 0) return context.getString(R.string.label_status_offline);
        if (status == 2) return context.getString(R.string.label_status_off);
        if (status == 1) return context.getString(R.string.label_status_socket_on);
        // Any code outside -1, 0, 1 and 2 lands here and shows nothing, just like -1.
        return "";
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode json) {
        // An empty Optional: this type supplies no metric list, whatever the status.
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
