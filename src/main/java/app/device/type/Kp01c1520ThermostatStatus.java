/*
 * Produces the status line for the KP01C1520 thermostat and supplies its title, icon, activity and
 * option providers. getStatusText puts ambient temperature first, then device details under the
 * device label, all joined by spaces. It shows the set temperature from temp_status2 and a heating
 * label only at status 1. The lock label appears at any status past the offline checks, and the
 * off label at status 2. Properties are a single temperature metric.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;
import app.device.melnonor.FanOptionProvider;
import app.device.options.ClimateOptionProvider;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.util.ContentUtils;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Kp01c1520ThermostatStatus implements DeviceTypeHandler {

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode status1) {
        return Optional.of(List.of(
                MetricRegistry.forClass(TemperatureType.class)
        ));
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
            temp = String.format(Locale.getDefault(), "%d℃", ContentUtils.getIntValue(jsonNode, "temp", 0));
            stringList.add(temp);
        }
        if (stringList.size() > 0) {
            // The ambient label is inserted only when a temperature was added.
            stringList.add(0, context.getString(R.string.text_ambient));
        }
        List<String> statusList = new ArrayList<>();
        if (jsonNode.has("temp_status2")) {
            // temp_status2 is copied as text and combined with its label into one entry, for
            // example "<set temperature label> 21℃".
            temp = jsonNode.path("temp_status2").asText("0");
            temp = String.format("%s %s℃", context.getString(R.string.label_status_set_temperature), temp);
            if (status == 1) {
                statusList.add(temp);
            }
        }
        // The lock shows at status 1 and 2 alike.
        if (jsonNode.path("is_key_lock").asBoolean(false)) {
            statusList.add(context.getString(R.string.button_lock));
        }
        // Heating needs both the flag and status 1, so a switched-off device with the flag set
        // shows no heating.
        if (jsonNode.path("is_heat").asBoolean(false) && status == 1) {
            statusList.add(context.getString(R.string.text_heating_3));
        }
        if (status == 2) {
            statusList.add(context.getString(R.string.label_status_off));
        }
        if (statusList.size() > 0) {
            // The device label is prefixed only when the list is non-empty.
            statusList.add(0, context.getString(R.string.app_icon_text_devcie));
        }
        stringList.addAll(statusList);
        // For example, status 2 with temp 19 and is_key_lock true gives "<ambient> 19℃ <device>
        // <lock> <off>".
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
        return new Intent(context, KP01C1520Activity.class);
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
        // Both providers are built with fixed integer arguments: 4 and 1 here, against 5 and 2 in
        // the KP01C1630 handler.
        return new FanOptionProvider(device, 4);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return new ClimateOptionProvider(device, 1);
    }

    @Override
    public int getType() {
        return 90;
    }

}
