/*
 * Describes the device kind with type code 11, opened in the K5C1 thermostat activity.
 * getStatusText returns early for -1 and 0. It then joins a real-time reading from sw, a set
 * temperature from temp_status and a mode label. Status 2 is not special-cased, so a device
 * reporting 2 still shows these parts.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class ThermostatK5C1DeviceType implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 11;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatK5C1.class);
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
        int status = this.getStatusCode(json);
        if (status == -1) return "";
        if (status == 0) return context.getString(R.string.label_status_offline);
        String real = "";
        if (json.has("sw")) {
            // sw is read twice: as a double for display and as an int whose low 8 bits are checked
            // for the special codes.
            double t = json.path("sw").asDouble(0.0);
            // Low byte values 126 and 127 are special sensor codes shown as "F" and "N"
            int code = json.path("sw").asInt(0) & 255;
            String valueText;
            if (code == 126) {
                valueText = String.format("%s %s", context.getString(R.string.text_real_time_temp), "F");
            } else {
                if (code == 127) {
                    valueText = String.format("%s %s", context.getString(R.string.text_real_time_temp), "N");
                } else {
                    // A reading of 21.5 gives code 21, so this branch prints it under the
                    // indoor-temperature label as 21.5℃. The two special codes use the real-time
                    // label instead.
                    valueText = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), t);
                }
            }
            real = valueText;
        }
        String target = "";
        if (json.has("temp_status")) {
            int t2 = json.path("temp_status").asInt(0);
            // The set temperature is shown as a whole number, with any fraction dropped by asInt.
            target = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), t2);
        }
        String mode = "";
        if (json.has("mode")) {
            // Only modes 0, 1 and 2 have labels; any other value, or a missing key, leaves mode
            // empty.
            int m = json.path("mode").asInt(0);
            if (m == 0) mode = context.getString(R.string.text_constant_temp);
            else if (m == 1) mode = context.getString(R.string.mode_smart);
            else if (m == 2) mode = context.getString(R.string.text_holiday);
        }
        // trim removes leading or trailing gaps from empty parts, but an empty middle part still
        // leaves two spaces.
        return String.format("%s %s %s", real, target, mode).trim();
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode json) {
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
