/*
 * Describes an air-quality device type: a fixed type code, title, thermostat icon, detail activity
 * and option providers. getStatusText lists pm25, co2, temp and hum readings from the JSON
 * properties without any section labels, and getProperties exposes no metrics. Everything else
 * returns constants or delegates to ViewUtils and DeviceStatus.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class Kp1c8812AirQualityType implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 125;
    }

    @Override
    public String getTitle(Context context) {
        // The title is resolved through App.instance rather than the passed context, so the
        // context argument goes unused here.
        return App.instance.getString(R.string.device_title_kp1c8812);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat;
    }

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        int deviceStatus = DeviceStatus.getStatusCode(jsonNode);
        // Statuses other than -1 and 0, including 2, all fall through to the readings, so this
        // type never shows an off label.
        List<String> stringList = new ArrayList<>();
        if (deviceStatus == -1) {
            return "";
        } else if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            if (jsonNode.has("pm25")) {
                // Jackson's asInt() with no argument also falls back to 0 for non-numeric values,
                // matching the explicit asInt(0) calls.
                int pmValue = jsonNode.path("pm25").asInt();
                stringList.add(String.format(Locale.getDefault(), "%dug/m³", pmValue));
            }
            if (jsonNode.has("co2")) {
                int coValue = jsonNode.path("co2").asInt(0);
                stringList.add(String.format(Locale.getDefault(), "%dppm", coValue));
            }
            if (jsonNode.has("temp")) {
                int tempValue = jsonNode.path("temp").asInt(0);
                stringList.add(String.format(Locale.getDefault(), "%d℃", tempValue));
            }
            if (jsonNode.has("hum")) {
                int humValue = jsonNode.path("hum").asInt();
                stringList.add(String.format(Locale.getDefault(), "%d%%", humValue));
            }
            // Only present keys contribute, and with none the join yields an empty string; e.g.
            // pm25 12 and temp 24 give "12ug/m³ 24℃".
            return TextUtils.join(" ", stringList);
        }

    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int deviceStatus, JsonNode properties) {
        // Optional.empty() rather than an empty list: this type exposes no metric types.
        return Optional.empty();
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public int getStatusCode(JsonNode properties) {
        return DeviceStatus.getStatusCode(properties);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceKP1C8812.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings intent; null is returned.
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

    @Override
    public boolean matchesProperty(MetricType metricType, int deviceStatus, JsonNode properties) {
        return ViewUtils.containsMatch(this, metricType, deviceStatus, properties);
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
}
