/*
 * Describes a thermostat model for the device list. It supplies a fixed type code, title and icon,
 * and uses DeviceStatus for the status code. Its status line is built from the indoor temperature,
 * set temperature and work mode fields. getStatusText relies on getStatusCode, so -1 and offline
 * states return before any temperature field is read. Its one metric is the registry entry for
 * SwitchTemperatureType48, and its detail screen is the KP1C4 thermostat activity.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.SwitchTemperatureType48;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class ThermostatKP1C4Type implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 48;
    }

    /**
     * Each of the three parts is filled only when its field is present, so absent fields leave
     * empty parts rather than zeros.
     */
    @Override
    public String getStatusText(Context context, JsonNode outerState) {
        final int statusCode = getStatusCode(outerState);
        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            String indoorTemperature = "";
            if (outerState.has("sw")) {
                double d = outerState.path("sw").asDouble(0);
                // The reading is formatted in the default locale with one decimal. For example, sw
                // 21.46 gives 21.5, shown with a comma in locales that use one.
                indoorTemperature = String.format(Locale.getDefault(), "%s %.1f℃",
                        context.getString(R.string.label_status_indoor_temperature), d);
            }

            String setTemperature = "";
            if (outerState.has("temp_status")) {
                int d = outerState.path("temp_status").asInt(0);
                setTemperature = String.format(Locale.getDefault(), "%s %d℃",
                        context.getString(R.string.label_status_set_temperature), d);
            }

            String workMode = "";
            if (outerState.has("work_mode")) {
                int code = outerState.path("work_mode").asInt(0);
                // The label comes from the activity's WorkMode enum, which maps the numeric code
                // itself.
                workMode = ActivityDeviceThermostatKP1C4.WorkMode.fromCode(code).label;
            }

            // Trimming removes the spaces left by missing outer parts; for example, with no sw
            // field the leading space is dropped. A missing middle part still leaves two spaces
            // between the other two.
            return String.format("%s %s %s", indoorTemperature, setTemperature, workMode).trim();
        }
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
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
    @Override
    public boolean matchesProperty(MetricType property, int version, JsonNode outerState) {
        return ViewUtils.containsMatch(this, property, version, outerState);
    }
    /**
     * Always returns one metric, independent of version and state.
     */
    @Override
    public Optional<List<MetricType>> getProperties(int version, JsonNode outerState) {
        return Optional.of(List.of(
                MetricRegistry.forClass(SwitchTemperatureType48.class)));
    }
    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }
    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return ViewUtils.createDeviceInfoIntent(context, extras);
    }
    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C4.class);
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
