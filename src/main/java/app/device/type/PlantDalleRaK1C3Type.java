/*
 * Builds the device-list presentation for device type 36: its title, icon, launch intents and a
 * one-line status string read from the device's JSON info. getStatusText returns early for status
 * codes -1, 0 and 2. For any other code it joins optional temperature and humidity readings.
 * Controller creation, property matching and the info intent are handed to ViewUtils. The handler
 * keeps no state, so one instance can serve every device of this type.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.plants.k1c3.ActivityDeviceDalleRaK1C3;
import com.fenmedex.oure.R;

import devicestatus.DeviceStatus;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import java.util.Optional;

import java.util.Locale;

public final class PlantDalleRaK1C3Type implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 36;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_plant_air_purifier);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k1c3;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    /**
     * Delegates to DeviceStatus, as every handler shown here does, so a given code means the same
     * thing across types.
     */
    @Override
    public int getStatusCode(JsonNode info) {
        return DeviceStatus.getStatusCode(info);
    }

    @Override
    public String getStatusText(Context context, JsonNode info) {
        // getStatusCode delegates to DeviceStatus.getStatusCode, so this matches calling it
        // directly.
        int statusCode = getStatusCode(info);

        // Only codes other than -1, 0 and 2 reach the readings below; -1 gives an empty string, so
        // the caller shows no text at all.
        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (statusCode == 2) {
            return context.getString(R.string.label_status_off);
        }

        String temp = "";
        // Each reading is added only when its key is present; a key that is present but
        // non-numeric falls back to 0 through asInt(0).
        if (info.has("temp_status")) {
            int temperature = info.path("temp_status").asInt(0);
            temp = String.format(
                    Locale.getDefault(),
                    "%s %d℃",
                    context.getString(R.string.label_status_temperature),
                    temperature);
        }

        String humidity = "";
        if (info.has("hum")) {
            int hum = info.path("hum").asInt(0);
            humidity = String.format(
                    Locale.getDefault(),
                    "%s %d%%RH",
                    context.getString(R.string.label_status_humidity),
                    hum);
        }

        // Joining with one space and then trimming drops the gap when one reading is missing. With
        // temp_status 25 and hum 60 the text is the temperature label, "25℃", the humidity label
        // and "60%RH". With only hum present the leading space is removed, and with neither key
        // the result is empty.
        return String.format("%s %s", temp, humidity).trim();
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
    public boolean matchesProperty(MetricType propertyType, int index, JsonNode info) {
        return ViewUtils.containsMatch(this, propertyType, index, info);
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    /**
     * No grouped properties are offered for any groupId; isGroupable also returns false.
     */
    @Override
    public Optional getProperties(int groupId, JsonNode info) {
        return Optional.empty();
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return ViewUtils.createDeviceInfoIntent(context, extras);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceDalleRaK1C3.class);
    }

    /**
     * There is no settings screen for this type: callers receive null and must check it before
     * starting an activity.
     */
    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }
}
