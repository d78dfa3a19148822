/*
 * Describes thermostat type 73 for the device list: title, icon, activity, ViewUtils controllers
 * and a status line. Both getStatusCode and getStatusText classify the snapshot with
 * DeviceStatus.getStatusCode. getStatusText turns the code into an empty string, an offline label,
 * an off label, or a line of up to three parts: indoor temperature, set temperature and work mode.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class DeviceTypeThermostatKP1C12 implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 73;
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
        // A code of -1 shows nothing, 0 shows the offline label and 2 shows the off label. Only
        // other codes go on to read the fields.
        int statusCode = DeviceStatus.getStatusCode(deviceStatus);
        if (statusCode == -1) {
            return "";
        }
        if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (statusCode == 2) {
            return context.getString(R.string.label_status_off);
        }
        String sw = "";
        // Two sw values print with fixed suffixes instead of a number: 100 becomes "1N" and -20
        // becomes "1F". Any other value prints as whole degrees, so 22 gives the indoor label
        // followed by "22℃".
        if(deviceStatus.has("sw")) {
            int sw1 = deviceStatus.path("sw").asInt(0);
            if(sw1==100)
            {
                sw=String.format("%s 1N", context.getString(R.string.label_status_indoor_temperature));
            }else if(sw1==-20){
                sw=String.format("%s 1F", context.getString(R.string.label_status_indoor_temperature));
            }else{
                sw=String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_indoor_temperature), sw1);
            }
        }

        String tempStatus ="";
        if(deviceStatus.has("temp_status")) {
            // Set temperature is read as an integer, so a fractional value is truncated by asInt;
            // a missing or non-numeric value reads as 0.
            int temp_status = deviceStatus.path("temp_status").asInt(0);
            tempStatus = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), temp_status);
        }

        String workModeStatus= "";
        if(deviceStatus.has("work_mode")) {
            int workModeStatusCode = deviceStatus.path("work_mode").asInt(0);
            // The list text is the label of the WorkMode entry that fromCode returns for the
            // numeric work_mode.
            ActivityDeviceThermostatKP1C12.WorkMode workMode =  ActivityDeviceThermostatKP1C12.WorkMode.fromCode(workModeStatusCode);
            workModeStatus =workMode.label;
        }
        // Absent fields are empty strings, and trim removes only the blanks they leave at the
        // ends. With only the set temperature and mode present, the line starts directly with the
        // set-temperature label.
        return String.format("%s %s %s",  sw, tempStatus, workModeStatus).trim();
    }

    @Override
    public int getStatusCode(JsonNode deviceStatus) {
        return DeviceStatus.getStatusCode(deviceStatus);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP1C12.class);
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
        return Optional.empty();
    }

    @Override
    public boolean matchesProperty(MetricType type, int statusCode, JsonNode deviceStatus) {
        return ViewUtils.containsMatch(this, type, statusCode, deviceStatus);
    }
}
