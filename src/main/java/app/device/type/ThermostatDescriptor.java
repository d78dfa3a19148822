/*
 * Describes a thermostat type: its type code, title, icon and detail screen, plus a status line
 * that depends on the status code. getStatusText builds the ambient temperature, set temperature,
 * work mode and key-lock parts from optional JSON fields. It then picks a code-1 layout or a
 * code-2 layout. Intents and controllers come from ViewUtils helpers, and no metric properties are
 * exposed.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class ThermostatDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0x34;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        // -1 gives an empty string and 0 gives offline. Codes 1 and 2 are handled at the end of
        // the method.
        int code = DeviceStatus.getStatusCode(state);
        if (code == -1) {
            return "";
        }
        if (code == 0) {
            return context.getString(R.string.label_status_offline);
        }

        String temp = "";
        if (state.has("temp")) {
            int envTemp = state.path("temp").asInt(0);
            temp = String.format(Locale.getDefault(), "%d℃", envTemp);
        }
        // The ambient label is always included. Without "temp", the slot after it is empty.
        String suffix = String.format("%s %s", context.getString(R.string.text_ambient), temp);

        String setTemp = "";
        if (state.has("temp_status")) {
            int envTemp = state.path("temp_status").asInt(0);
            // For example, temp_status 24 gives the set-temperature label followed by "24℃".
            setTemp = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), envTemp);
        }

        String mode = "";
        if (state.has("work_mode")) {
            int modeIndex = state.path("work_mode").asInt(0);
            // The integer is mapped through the detail activity's WorkMode enum, and that enum's
            // label is used as is.
            mode = ActivityDeviceThermostatKP1C8.WorkMode.fromCode(modeIndex).label;
        }

        String lock = "";
        // The lock text appears only when is_key_lock is true. A missing or non-boolean value
        // counts as false.
        if (state.path("is_key_lock").asBoolean(false)) {
            lock = context.getString(R.string.button_lock);
        }

        // Code 1 lists the set temperature, mode and lock; code 2 drops the set temperature and
        // mode and appends the off label. Neither result is trimmed, so empty parts leave extra
        // spaces.
        if (code == 1) {
            // 开机状态
            return String.format("%s %s %s %s %s", suffix, context.getString(R.string.app_icon_text_devcie), setTemp, mode, lock);
        } else if (code == 2) {
            // 关机状态
            return String.format("%s %s %s %s", suffix, context.getString(R.string.app_icon_text_devcie), lock, context.getString(R.string.label_status_off));
        }

        // Any code other than -1, 0, 1 or 2 reaches this line and gets an empty string.
        return "";
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C8.class);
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
        return R.drawable.device_icon_thermostat;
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
