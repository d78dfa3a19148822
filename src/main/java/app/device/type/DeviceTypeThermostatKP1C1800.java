/*
 * Describes thermostat type 107 and builds its status line in two groups: ambient readings, then
 * heater state. DeviceStatus.getStatusCode classifies the snapshot first, and empty or offline
 * snapshots return early. What the heater group holds depends on whether the code is 1 or 2. This
 * handler supplies its own option providers instead of the ViewUtils defaults and reports
 * temperature and humidity as its properties.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.kp1c1800.KP1C1800Activity;
import com.fenmedex.oure.R;

import app.device.melnonor.FanOptionProvider;
import app.device.options.DeviceOptionProvider;
import app.device.property.HumidityType;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import devicestatus.DeviceStatus;
import app.device.ui2.TickLabelProvider;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceTypeThermostatKP1C1800 implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 107;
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
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);

    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {
        int statusCode = DeviceStatus.getStatusCode(deviceStatus);
        if (statusCode == -1) {
            return "";
        }
        if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        }

        //室温
        final List<String> indoor = new ArrayList<>();
        if (deviceStatus.has("temp")) {
            // Temperature keeps its text form and falls back to "0.0" for a JSON null. Humidity is
            // printed as an integer percentage, with 0 when it is not numeric.
            indoor.add(String.format("%s℃", deviceStatus.path("temp").asText("0.0")));
        }
        if (deviceStatus.has("hum")) {
            int humNum = deviceStatus.path("hum").asInt(0);
            indoor.add(String.format(Locale.getDefault(), "%d%%", humNum));
        }
        // The ambient label goes to the front only when at least one reading was added, so an
        // empty group adds no stray label.
        if (indoor.size() > 0) {
            indoor.add(0, context.getString(R.string.text_ambient));
        }

        final List<String> work = new ArrayList<>();
        // Target temperature, heating state and boiler power appear only for code 1. Code 2 adds
        // just the off label, and any other code leaves the heater group empty.
        if (deviceStatus.has("temp_set") && statusCode == 1) {
            String workNum = deviceStatus.path("temp_set").asText("0.0");
            work.add(String.format("%s %s℃", context.getString(R.string.text_target), workNum));
        }
        if(statusCode == 1) {
            if (deviceStatus.path("is_heat").asBoolean(false)) {
                work.add(context.getString(R.string.text_heating4));
            } else {
                work.add(context.getString(R.string.label_status_off));
            }
            // key_P is printed as whole watts after the boiler label, and reads as 0 when absent.
            int boiForm = (deviceStatus.path("key_P").asInt());
            work.add(String.format(Locale.getDefault(), "%s %dW", context.getString(R.string.text_boiler), boiForm));
        }
        if (statusCode == 2) {
            work.add(context.getString(R.string.label_status_off));
        }
        // As in the ambient group, the heater label leads only a non-empty group. For code 1 with
        // temp 21.5, hum 40, temp_set 23.0, is_heat true and key_P 1500, the line is: ambient,
        // 21.5℃, 40%, heater, target 23.0℃, heating, boiler 1500W.
        if (work.size() > 0) {
            work.add(0, context.getString(R.string.text_heater_2));
        }
        indoor.addAll(work);
        return TextUtils.join(" ", indoor);
    }

    @Override
    public int getStatusCode(JsonNode deviceStatus) {
        return DeviceStatus.getStatusCode(deviceStatus);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, KP1C1800Activity.class);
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
        return new FanOptionProvider(device, 2);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
            return new TickLabelProvider(device, 0);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int statusCode, JsonNode deviceStatus) {
        // The same two metric types are returned whatever the status code or snapshot holds.
        return Optional.of(List.of(
                MetricRegistry.forClass(TemperatureType.class),
                MetricRegistry.forClass(HumidityType.class)));
    }

    @Override
    public boolean matchesProperty(MetricType type, int statusCode, JsonNode deviceStatus) {
        return ViewUtils.containsMatch(this, type, statusCode, deviceStatus);
    }
}
