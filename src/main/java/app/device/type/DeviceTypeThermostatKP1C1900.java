/*
 * Describes thermostat type 103 with a status line of two groups: ambient temperature, then a
 * device group of mode, set temperature, fan speed, key lock and off state.
 * DeviceStatus.getStatusCode decides the path: empty and offline snapshots return early, and most
 * device fields show only for code 1. FanOptionProvider and ClimateOptionProvider stand in for the
 * ViewUtils default controllers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.oure.R;

import app.device.melnonor.FanOptionProvider;
import app.device.options.ClimateOptionProvider;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class DeviceTypeThermostatKP1C1900 implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 103;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat_kp1c1900);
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

        final List<String> indoor = new ArrayList<>();
        if (deviceStatus.has("temp"))
            indoor.add(String.format(Locale.getDefault(), "%d℃", ContentUtils.getIntValue(deviceStatus, "temp", 0)));
        if (indoor.size() > 0)
            indoor.add(0, context.getString(R.string.text_ambient));
        final List<String> work = new ArrayList<>();
        // Modes 0 to 3 map to the refrigeration, hot, fan and dehumidification strings. Any other
        // mode still adds an empty string to the group.
        if (deviceStatus.has("mode") && statusCode == 1) {
            String modestatus = "";
            int mode = deviceStatus.path("mode").asInt(0);
            if (mode == 0) {
                modestatus = context.getString(R.string.text_refrigeration);
            } else if (mode == 1) {
                modestatus = context.getString(R.string.text_hot);
            } else if (mode == 2) {
                modestatus = context.getString(R.string.text_ac_fan);
            } else if (mode == 3) {
                modestatus = context.getString(R.string.text_dehumidification);
            }
            work.add(modestatus);
        }
        if (deviceStatus.has("temp_set")) {
            // The set temperature is shown as its raw text followed by ℃, so "26" gives "26℃". It
            // is added only for code 1.
            String workNum = String.format("%s℃", deviceStatus.path("temp_set").asText("0"));
            if(statusCode == 1) {
                work.add(workNum);
            }
        }

        if (deviceStatus.has("fan_set")) {
            String workNum = "";
            // Fan codes map as 3 automatic, 0 low, 1 intermediate and 2 high, and an unknown code
            // yields an empty string. The entry is added only for code 1.
            int workText = deviceStatus.path("fan_set").asInt(0);
            if (workText == 3) {
                workNum = context.getString(R.string.text_power_level_automatic);
            } else if (workText == 0) {
                workNum = context.getString(R.string.low_speed);
            } else if (workText == 1) {
                workNum = context.getString(R.string.intermediate_speed);
            } else if (workText == 2) {
                workNum = context.getString(R.string.text_high_speed);
            }
            if(statusCode == 1) {
                work.add(workNum);
            }
        }
        // Key lock is shown for every code that reaches this point, so for code 2 it appears next
        // to the off label.
        if (deviceStatus.path("is_key_lock").asBoolean(false)) {
            work.add(context.getString(R.string.button_lock));
        }
        if (statusCode == 2) {
            work.add(context.getString(R.string.label_status_off));
        }

        // The device label leads the group only when the group has entries. For code 1 with temp
        // 24, mode 0, temp_set 26 and fan_set 3, the line reads: ambient, 24℃, device,
        // refrigeration, 26℃, automatic.
        if (work.size() > 0) {
            work.add(0, context.getString(R.string.app_icon_text_devcie));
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
        return new Intent(context, ActivityDeviceThermostatKP1C1900.class);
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
        return new FanOptionProvider(device, 6);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return new ClimateOptionProvider(device, 3);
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
