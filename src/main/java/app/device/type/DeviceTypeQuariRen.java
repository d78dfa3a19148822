/*
 * Describes one device kind to the device list: type code 105, its title and icon, the screens to
 * open, and a one-line summary built from an air-quality JSON snapshot. getStatusText first calls
 * this class's own getStatusCode, which sorts the snapshot into empty (-1), offline (0) or online
 * (1). Only the online case reads the individual readings. Controllers, the device-info intent and
 * property matching go through ViewUtils, and no property list or settings screen is offered.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceTypeQuariRen implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 105;
    }

    @Override
    public String getTitle(Context context) {
        // The string is resolved through the application-wide App.context, so the context argument
        // plays no part in the result.
        return App.context.getString(R.string.device_title_smart_sensor);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_smart_sensor_kp6c2;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {
        // An empty snapshot gives an empty string, so nothing is shown. An offline snapshot shows
        // only the offline label, and no readings are read.
        int statusCode = getStatusCode(deviceStatus);
        if (statusCode == -1) {
            return "";
        }

        if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Each reading present adds one fragment in a fixed order (ch2o, tvoc, pm25, co2, temp,
        // hum), and the fragments are joined by single spaces; for example {"ch2o":30,"hum":45}
        // gives "30ug/m³ 45%". Integer fields that are not numeric read as 0.
        List<String> statusText = new ArrayList<>();
        if (deviceStatus.has("ch2o")) {
            int ch2oNum = deviceStatus.path("ch2o").asInt();
            statusText.add(String.format(Locale.getDefault(), "%dug/m³", ch2oNum));
        }
        if (deviceStatus.has("tvoc")) {
            int tvocNum =deviceStatus.path("tvoc").asInt(0);
            statusText.add(String.format(Locale.getDefault(), "%dppb", tvocNum));
        }
        if (deviceStatus.has("pm25")) {
            int pm25Num=deviceStatus.path("pm25").asInt();
            statusText.add(String.format(Locale.getDefault(), "%dug/m³", pm25Num));
        }
        if (deviceStatus.has("co2")) {
            int co2Num=deviceStatus.path("co2").asInt();
            statusText.add(String.format(Locale.getDefault(), "%dppm", co2Num));
        }
        if (deviceStatus.has("temp")) {
            // Temperature is taken as raw text rather than an integer, so a value of 23.5 keeps
            // its decimal and prints "23.5℃".
            statusText.add(String.format("%s℃", deviceStatus.path("temp").asText()));
        }
        if (deviceStatus.has("hum")) {
            int humNum = deviceStatus.path("hum").asInt();
            statusText.add(String.format(Locale.getDefault(), "%d%%", humNum));
        }

        return TextUtils.join(" ", statusText);
    }

    @Override
    public int getStatusCode(JsonNode deviceStatus) {
        // A snapshot with no fields counts as unknown. Otherwise only an offline flag of true
        // marks it offline, so {"offline":true} gives 0 and {"pm25":12} gives 1.
        if (deviceStatus.size() == 0) {
            return -1;
        }

        return (deviceStatus.path("offline").asBoolean(false)) ? 0 : 1;
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceQuariRenKP6C2.class);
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
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int statusCode, JsonNode deviceStatus) {
        return Optional.empty();
    }

    @Override
    public boolean matchesProperty(MetricType type, int statusCode, JsonNode deviceStatus) {
        return ViewUtils.containsMatch(this, type, statusCode, deviceStatus);
    }
}
