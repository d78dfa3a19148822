/*
 * Describes a thermostat model for the device list with a fixed type code, title and icon. It
 * takes its status code from DeviceStatus and builds a status line from the indoor and set
 * temperatures, followed by the fixed R.string.text_hot label. getStatusText consults
 * getStatusCode first, so -1 and offline states skip the field reads. Its single metric is the
 * registry entry for SwitchTemperatureType49, and the KP1C5 thermostat activity is its detail
 * screen.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t5.kp1c5.ActivityDeviceThermostatKP1C5;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.SwitchTemperatureType49;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class ThermostatKP1C5Type implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 49;
    }

    @Override
    public String getStatusText(Context context, JsonNode outerState) {
        final int statusCode = getStatusCode(outerState);
        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            String indoorTemperature = "";
            // Temperature parts are built only when their field exists. The indoor reading keeps
            // one decimal in the default locale, while the set temperature is shown in whole
            // degrees.
            if (outerState.has("sw")) {
                double d = outerState.path("sw").asDouble(0);
                indoorTemperature = String.format(Locale.getDefault(), "%s %.1f℃",
                        context.getString(R.string.label_status_indoor_temperature), d);
            }

            String setTemperature = "";
            if (outerState.has("temp_status")) {
                // asInt(0) yields 0 for a value that cannot be read as a number, so a field that
                // is present but unusable shows 0℃.
                int d = outerState.path("temp_status").asInt(0);
                setTemperature = String.format(Locale.getDefault(), "%s %d℃",
                        context.getString(R.string.label_status_set_temperature), d);
            }

            // Unlike the KP1C4 type, there is no work_mode lookup, and the last part is always the
            // text_hot string. With both temperatures absent, the result is that string alone once
            // trimming drops the two leading spaces.
            return String.format("%s %s %s", indoorTemperature, setTemperature,
                    context.getString(R.string.text_hot)).trim();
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
    /**
     * Returns one metric regardless of version or state; matchesProperty hands this handler to
     * ViewUtils for the match.
     */
    @Override
    public Optional<List<MetricType>> getProperties(int version, JsonNode outerState) {
        return Optional.of(List.of(
                MetricRegistry.forClass(SwitchTemperatureType49.class)));
    }
    @Override
    public boolean matchesProperty(MetricType property, int version, JsonNode outerState) {
        return ViewUtils.containsMatch(this, property, version, outerState);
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
        return new Intent(context, ActivityDeviceThermostatKP1C5.class);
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
