/*
 * Describes an aromatherapy machine type: its type code, title, icon and detail screen, plus a
 * status line built from three optional parts of the JSON state. These parts are the liquid level,
 * the density level and the fan state. getStatusText returns early for the empty, offline and off
 * codes. Otherwise it turns each raw integer or boolean into a localized word and joins the three
 * parts with spaces. Intents and controllers come from ViewUtils helpers, and no metric properties
 * are exposed.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;

public final class AromatherapyDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0x4D;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_smart_aromatherapy_machine);
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        // -1 gives an empty string, 0 gives offline and 2 gives off; only other codes build the
        // detailed line.
        int code = DeviceStatus.getStatusCode(state);
        if (code == -1) {
            return "";
        }
        if (code == 0) {
            return context.getString(R.string.label_status_offline);
        }
        if (code == 2) {
            return context.getString(R.string.label_status_off);
        }

        // liquid
        String liquid = "";
        if (state.has("liquid_measure")) {
            int volume = state.path("liquid_measure").asInt(0);
            String measure = context.getString(R.string.common_unknown);
            // Volume below 2 is low; this includes a non-numeric value, which is read as 0.
            // Exactly 2 is high, and anything above 2 keeps the unknown text.
            if (volume < 2) {
                measure = context.getString(R.string.low);
            } else if (volume == 2) {
                measure = context.getString(R.string.high);
            }
            liquid = String.format("%s %s", context.getString(R.string.text_liquid_level), measure);
        }

        // density
        String density = "";
        if (state.has("power")) {
            // Power values 1, 2 and 3 map to low, medium and high. 0, which is also the default
            // for a missing or non-numeric value, and every other number show unknown.
            int index = state.path("power").asInt(0);
            String power = context.getString(R.string.common_unknown);
            if (index == 1) {
                power = context.getString(R.string.low);
            } else if (index == 2) {
                power = context.getString(R.string.text_medium);
            } else if (index == 3) {
                power = context.getString(R.string.high);
            }
            density = String.format("%s %s", context.getString(R.string.text_density), power);
        }

        // air fan
        String airFan = "";
        // The fan part appears only when "difussion" exists and "air_fan" equals 2. The boolean in
        // "difussion" then picks the on or off text, and defaults to off.
        if (state.has("difussion") && state.path("air_fan").asInt(0) == 2) {
            boolean onOff = state.path("difussion").asBoolean(false);
            String label = context.getString(onOff ? R.string.text_on : R.string.text_off);
            airFan = String.format("%s %s", context.getString(R.string.text_fan), label);
        }

        // Missing parts leave empty slots. trim clears only the leading and trailing spaces, so a
        // missing density leaves a double space between the liquid and fan parts.
        String text = String.format("%s %s %s", liquid, density, airFan);
        return text.trim();
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceAromatherapyK1C4.class);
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
        return R.drawable.device_icon_aromatherapy;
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
