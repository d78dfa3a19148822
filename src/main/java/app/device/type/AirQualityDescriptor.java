/*
 * Describes an air-quality sensor type: its type code, title, icon and detail screen, plus a
 * status line made from whichever readings the JSON state holds. After handling the empty and
 * offline codes, getStatusText formats up to four readings (PM2.5, CO2, temperature, humidity)
 * into a list. It then joins them with single spaces. Intents and controllers come from ViewUtils
 * helpers, and no metric properties are exposed.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class AirQualityDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0x6C;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_kp1c8810);
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        // Only -1 (empty) and 0 (offline) are special here. Code 2 is not, so readings are still
        // listed for every other code.
        int code = DeviceStatus.getStatusCode(state);
        if (code == -1) {
            return "";
        }
        if (code == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Collecting parts in a list and joining them avoids stray spaces. With only "co2"=800 and
        // "hum"=45 present, the result is "800ppm 45%".
        List<String> status = new ArrayList<>();
        if (state.has("pm25")) {
            int pm25 = state.path("pm25").asInt();
            status.add(String.format(Locale.getDefault(), "%dug/m³", pm25));
        }
        if (state.has("co2")) {
            int co2 = state.path("co2").asInt(0);
            status.add(String.format(Locale.getDefault(), "%dppm", co2));
        }
        if (state.has("temp")) {
            int temp = state.path("temp").asInt(0);
            status.add(String.format(Locale.getDefault(), "%d℃", temp));
        }
        if (state.has("hum")) {
            int hum = state.path("hum").asInt();
            // "%%" prints a literal percent sign after the humidity value.
            status.add(String.format(Locale.getDefault(), "%d%%", hum));
        }

        // An online state with none of the four keys yields an empty string.
        return TextUtils.join(" ", status);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceKP1C8810.class);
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
        // Uses the same generic thermostat icon as ThermostatDescriptor.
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
