/*
 * Describes one device type for the shared handler interface: its type code, title, icon, detail
 * screen and a one-line status summary built from a JSON state node. getStatusText first turns the
 * DeviceStatus code into empty, offline or off text. For any other code it reads the optional
 * fields "sw", "temp_status", "mode" and "cool_heat". Intents and controllers come from ViewUtils
 * helpers, and no metric properties are exposed.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class AirConditionerDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        // Type code that DeviceTypeRegistry.forCode uses as the key to find this handler.
        return 0x2E;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_air_conditioner);
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        // Code -1 gives an empty summary, 0 gives offline and 2 gives off; every other code falls
        // through to the field-based text below.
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

        String temp = "";
        if (state.has("sw")) {
            // The indoor reading is a decimal shown with one fraction digit, so 23.46 becomes
            // "23.5℃". A non-numeric value is read as 0.
            double envTemp = state.path("sw").asDouble(0);
            temp = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), envTemp);
        }

        String setTemp = "";
        if (state.has("temp_status")) {
            int envTemp = state.path("temp_status").asInt(0);
            setTemp = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), envTemp);
        }

        String mode = "";
        if (state.has("mode")) {
            int modeIndex = state.path("mode").asInt(0);
            // The integer is mapped through the detail activity's Mode enum, and that enum's label
            // is used as is, not a string resource.
            mode = ActivityDeviceThermostatKP1C7.Mode.fromValue(modeIndex).label;
        }

        String coolHeat = "";
        if (state.has("cool_heat")) {
            int coolIndex = state.path("cool_heat").asInt(0);
            // Only 0 selects the heating text; any other value, including 1, selects the cooling
            // text.
            coolHeat = context.getString((coolIndex == 0) ? R.string.text_hot : R.string.text_refrigeration);
        }

        // A missing field leaves an empty slot. trim removes only the outer spaces, so a missing
        // middle field leaves two spaces between its neighbours.
        String suffix = String.format("%s %s %s %s", temp, setTemp, mode, coolHeat);

        return suffix.trim();
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C7.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Returns null, so this type supplies no settings intent.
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
        // No metric list is exposed for any status code.
        return Optional.empty();
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat_kp1c7;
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
