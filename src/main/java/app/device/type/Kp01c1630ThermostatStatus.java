/*
 * Produces the status line for the KP01C1630 thermostat and supplies its title, icon, activity and
 * option providers. getStatusText joins an ambient part (label and temperature) with a device part
 * under the device label. The device part holds the target temperature from temp_set and heating
 * at status 1, the lock at any status past the offline checks, and off at status 2. No metric
 * properties and no settings screen are offered.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;
import app.device.melnonor.FanOptionProvider;
import app.device.options.ClimateOptionProvider;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Kp01c1630ThermostatStatus implements DeviceTypeHandler {

    @Override
    public Optional getProperties(int status, JsonNode status1) {
        // No metrics are reported; the raw Optional is always empty.
        return Optional.empty();
    }

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        // Code -1 gives empty text and 0 gives the offline label.
        int status = DeviceStatus.getStatusCode(jsonNode);
        if (status == -1) {
            return "";
        }
        if (status == 0) {
            return context.getString(R.string.label_status_offline);
        }
        List<String> stringList = new ArrayList<>();

        String temp;
        if (jsonNode.has("temp")) {
            // Temperature is read with asInt directly, so a non-numeric value prints "0℃".
            temp = String.format(Locale.getDefault(), "%d℃", jsonNode.path("temp").asInt(0));
            stringList.add(temp);
        }
        if (stringList.size() > 0) {
            stringList.add(0, context.getString(R.string.text_ambient));
        }
        List<String> statusList = new ArrayList<>();
        if (jsonNode.has("temp_set")) {
            // 目标温度
            int targetTemp = jsonNode.path("temp_set").asInt(0);
            // The target is formatted as a whole number; a value of 21 becomes "21℃".
            temp = String.format(Locale.getDefault(),"%d℃", targetTemp);
            if (status == 1) {
                // 添加目标温度前缀
                statusList.add(context.getString(R.string.text_target));
                // The target label and value are separate entries, but joining them with a space
                // gives the same text as one combined entry.
                statusList.add(temp);
            }
        }
        // The lock label is added at status 1 and 2.
        if (jsonNode.path("is_key_lock").asBoolean(false)) {
            statusList.add(context.getString(R.string.button_lock));
        }
        // Heating needs both the flag and status 1.
        if (jsonNode.path("is_heat").asBoolean(false) && status == 1) {
            statusList.add(context.getString(R.string.text_heating_3));
        }
        if (status == 2) {
            statusList.add(context.getString(R.string.label_status_off));
        }
        if (statusList.size() > 0) {
            // The device label is prefixed only when some detail was added.
            statusList.add(0, context.getString(R.string.app_icon_text_devcie));
        }

        stringList.addAll(statusList);
        // For example, status 1 with temp 20, temp_set 23 and is_heat true gives "<ambient> 20℃
        // <device> <target> 23℃ <heating>".
        return TextUtils.join(" ", stringList);
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public Intent createIntent(Context context, Bundle args) {
        return ViewUtils.createDeviceInfoIntent(context, args);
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
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public int getStatusCode(JsonNode status) {
        return DeviceStatus.getStatusCode(status);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP01C1630.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // There is no settings screen; null is returned.
        return null;
    }


    @Override
    public boolean matchesProperty(MetricType type, int status, JsonNode jsonNode) {
        return ViewUtils.containsMatch(this, type, status, jsonNode);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        // These fixed provider arguments differ from those of the KP01C1520 handler.
        return new FanOptionProvider(device, 5);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return new ClimateOptionProvider(device, 2);
    }

    @Override
    public int getType() {
        return 96;
    }
}
