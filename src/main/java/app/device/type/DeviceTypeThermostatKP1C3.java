/*
 * Describes thermostat type 47: its title, icon, activity, ViewUtils controllers, and a status
 * line of indoor temperature, set temperature and work mode. Both getStatusCode and getStatusText
 * classify the snapshot with DeviceStatus.getStatusCode. Empty snapshots give an empty string and
 * offline ones the offline label. Its property list holds only the SwitchTemperatureType47 metric.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.SwitchTemperatureType47;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class DeviceTypeThermostatKP1C3 implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 47;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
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
        // Only -1 and 0 return early; every other code, 2 included, goes on to build the field
        // line.
        int statusCode = DeviceStatus.getStatusCode(deviceStatus);
        if (statusCode == -1) {
            return "";
        }
        if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        }

        String sw = "";
        if(deviceStatus.has("sw")) {
            // Indoor temperature keeps one decimal in the default locale, so 21.46 prints "21.5℃",
            // or "21,5℃" where the locale uses a decimal comma.
            double sw1 = deviceStatus.path("sw").asDouble(0);
            sw = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), sw1);
        }

        String tempStatus ="";
        if(deviceStatus.has("temp_status")) {
            // Set temperature is whole degrees, so asInt truncates a fractional value, and a
            // missing or non-numeric value reads as 0.
            int temp_status = deviceStatus.path("temp_status").asInt(0);
            tempStatus = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), temp_status);
        }

        String workModeStatus= "";
        if(deviceStatus.has("work_mode")) {
            int workModeStatusCode = deviceStatus.path("work_mode").asInt(0);
            // The mode text is the label of the WorkMode entry that fromValue returns for the
            // numeric work_mode.
            ActivityDeviceThermostatKP1C3.WorkMode workMode =  ActivityDeviceThermostatKP1C3.WorkMode.fromValue(workModeStatusCode);
            workModeStatus =workMode.label;
        }
        // Absent fields are empty strings, and trim removes the blanks they leave at either end of
        // the line.
        return String.format("%s %s %s",  sw, tempStatus, workModeStatus).trim();
    }

    @Override
    public int getStatusCode(JsonNode deviceStatus) {
        return DeviceStatus.getStatusCode(deviceStatus);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C3.class);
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
        // The list is returned unconditionally, whatever the status code and snapshot hold.
        return Optional.of(List.of(
                MetricRegistry.forClass(SwitchTemperatureType47.class)));
    }

    @Override
    public boolean matchesProperty(MetricType type, int statusCode, JsonNode deviceStatus) {
        return ViewUtils.containsMatch(this, type, statusCode, deviceStatus);
    }
}
