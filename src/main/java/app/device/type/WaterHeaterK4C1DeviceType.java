/*
 * Describes the device kind with type code 4, opened in the K4C1 water heater activity.
 * getStatusText returns early for -1, 0 and 2. It then joins the current water temperature, the
 * set temperature and a level label from k_power. Controllers and property matching come from
 * ViewUtils.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.waterHeater.k4c1.ActivityDeviceWaterHeaterK4C1;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class WaterHeaterK4C1DeviceType implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 4;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_water_heater;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_water_heater);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceWaterHeaterK4C1.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Null means no settings screen, so the result has to be checked before it is started.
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
        // Only codes other than -1, 0 and 2 reach the temperature and level parts.
        if (status == 2) return context.getString(R.string.label_status_off);
        String current = "";
        if (json.has("k_t_c")) {
            // k_t_c defaults to -1 while k_t_s defaults to 0, so a present but non-numeric current
            // temperature prints as -1℃.
            int t = json.path("k_t_c").asInt(-1);
            current = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_water_temperature), t);
        }
        String target = "";
        if (json.has("k_t_s")) {
            int t2 = json.path("k_t_s").asInt(0);
            target = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), t2);
        }
        String mode = "";
        if (json.has("k_power")) {
            // Levels 1, 2 and 3 map to low, middle and high; 0, other values and a missing key
            // leave mode empty.
            int level = json.path("k_power").asInt(0);
            if (level == 1) mode = context.getString(R.string.label_status_low);
            else if (level == 2) mode = context.getString(R.string.label_status_middle);
            else if (level == 3) mode = context.getString(R.string.lable_status_high);
        }
        // Example: with only k_t_s = 55 present, the format puts one space before and one after
        // the set-temperature text, and trim removes both.
        return String.format("%s %s %s", current, target, mode).trim();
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
