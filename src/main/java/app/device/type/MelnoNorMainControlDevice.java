/*
 * Handles device type 82. It lists no metrics, opens no activity or settings screen, and shows a
 * status line of PM2.5, CO2, temperature and humidity readings. Its status code comes only from
 * the JSON offline flag rather than from DeviceStatus, so it never reports the powered-off code.
 * Controllers, matching and the info intent are delegated to ViewUtils.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;

public final class MelnoNorMainControlDevice implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 82;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_fresh_air_main_control);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
    }

    @Override
    public Optional getProperties(int deviceType, JsonNode confNode) {
        return Optional.empty();
    }
    @Override
    public String getStatusText(Context context, JsonNode messageNode) {
        int deviceStatus = getStatusCode(messageNode);

        if (deviceStatus == -1) {
            return "";
        }

        if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        }

        // Each reading is included only when its key is present. pm25, co2 and hum go through
        // asInt(0) and lose any decimals, while temp is printed as its JSON text, so 23.5 stays
        // 23.5.
        String pm25Status = "";
        if (messageNode.has("pm25")) {
            int pm25 = messageNode.path("pm25").asInt(0);
            pm25Status = String.format(Locale.getDefault(), "PM2.5 %dug/m³", pm25);
        }
        String co2Status = "";
        if (messageNode.has("co2")) {
            int co2 = messageNode.path("co2").asInt(0);
            co2Status = String.format(Locale.getDefault(), "Co2 %dppm", co2);
        }

        String tempStatus = "";
        if (messageNode.has("temp")) {
            String temp = messageNode.path("temp").asText("");
            tempStatus = String.format(Locale.getDefault(), "%s %s℃", context.getString(R.string.label_status_temperature), temp);
        }

        String humStatus = "";
        if (messageNode.has("hum")) {
            int hum = messageNode.path("hum").asInt(0);
            humStatus = String.format(Locale.getDefault(), "%s %d%%", context.getString(R.string.label_status_humidity), hum);
        }

        // Parts are joined with single spaces and only the ends are trimmed. For example, with
        // only co2=800 and hum=40 present, the result is the CO2 text, two spaces, then the
        // humidity label with 40%.
        String statusDescription = String.format("%s %s %s %s", pm25Status, co2Status, tempStatus, humStatus).trim();

        return statusDescription;

    }


    @Override
    public int getStatusCode(JsonNode deviceNode) {
        // A missing offline field reads as false, so the result is 1. The method returns 0 only
        // when offline is true, and never -1 or 2.
        boolean offline = deviceNode.path("offline").asBoolean(false);
        if (offline) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
    @Override
    public Intent getActivityIntent(Context context) {
        // This type has no device activity, so the method returns null.
        return null;
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public boolean matchesProperty(MetricType type, int deviceType, JsonNode body) {
        return ViewUtils.containsMatch(this, type, deviceType, body);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

}
