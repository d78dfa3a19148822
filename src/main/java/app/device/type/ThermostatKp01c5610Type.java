/*
 * Describes a thermostat type whose list controller comes from its own ThermostatOptionProvider
 * rather than the shared ViewUtils factory. getStatusText turns the JSON properties into a short
 * line of indoor temperature, target temperature and HVAC mode label. It returns fixed labels for
 * the -1, 0 and 2 status codes instead. The other members return constants or delegate to
 * ViewUtils and DeviceStatus.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp015610.ThermostatOptionProvider;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class ThermostatKp01c5610Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 122;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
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
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP01C5610.class);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return new ThermostatOptionProvider(device);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public String getStatusText(Context context, JsonNode properties) {
        int deviceStatus = DeviceStatus.getStatusCode(properties);
        if (deviceStatus == -1) {
            return "";
        } else if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (deviceStatus == 2) {
            return context.getString(R.string.label_status_off);
        } else {
            String temperatureStr = "";
            if (properties.has("temp")) {
                // temp is read as a double and printed to one decimal, e.g. 21.46 becomes 21.5℃,
                // while temp_set is read as an int.
                Double temperature = properties.path("temp").asDouble(0);
                temperatureStr = String.format(Locale.getDefault(),
                        "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), temperature);
            }
            String targetStr = "";
            if (properties.has("temp_set")) {
                int temperatureSet = properties.path("temp_set").asInt(0);
                targetStr = String.format(Locale.getDefault(),
                        "%s %d℃", context.getString(R.string.text_target), temperatureSet);

            }
            String modeStr = "";
            if (properties.has("mode")) {
                int modeValue = properties.path("mode").asInt(0);
                // The label comes from HvacMode.fromValue on the activity class; a missing mode
                // key leaves this part empty.
                modeStr = ActivityDeviceThermostatKP01C5610.HvacMode.fromValue(modeValue).label;
            }
            // trim only removes outer spaces. With temp missing, the text starts at the target
            // part, but a missing target leaves two spaces between temperature and mode.
            return String.format("%s %s %s", temperatureStr, targetStr, modeStr).trim();
        }
    }

    @Override
    public Optional<List<MetricType>> getProperties(int deviceStatus, JsonNode properties) {
        // No metrics are exposed; the Optional is empty.
        return Optional.empty();
    }

    @Override
    public int getStatusCode(JsonNode properties) {
        return DeviceStatus.getStatusCode(properties);
    }

    @Override
    public boolean matchesProperty(MetricType metricType, int deviceStatus, JsonNode properties) {
        return ViewUtils.containsMatch(this, metricType, deviceStatus, properties);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Null: no settings intent.
        return null;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
}
