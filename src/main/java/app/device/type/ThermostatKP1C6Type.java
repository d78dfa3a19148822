/*
 * Supplies the device-list presentation for device type 29. Its status line combines an sw value,
 * a mode name, a temp_status reading and a heating flag from the device's JSON info. getStatusText
 * returns early for codes -1 and 0, builds all four parts, then picks the layout by code. Code 2
 * gives the sw part with the off label, code 1 gives every part, and any other code gives an empty
 * string. The remaining members are constants or ViewUtils calls.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import com.fenmedex.oure.R;

import devicestatus.DeviceStatus;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import java.util.Optional;

import java.util.Locale;

public final class ThermostatKP1C6Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 29;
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
    public boolean isGroupable() {
        return false;
    }

    @Override
    public int getStatusCode(JsonNode info) {
        return DeviceStatus.getStatusCode(info);
    }

    @Override
    public String getStatusText(Context context, JsonNode info) {
        // The four parts all start as empty strings, so any absent key leaves its slot blank.
        int statusCode = DeviceStatus.getStatusCode(info);
        String temperature = "";
        String mode = temperature;
        String status = mode;
        String heating = status;

        if (statusCode == -1) return "";
        if (statusCode == 0) return context.getString(R.string.label_status_offline);

        if (info.has("sw")) {
            temperature = String.format(Locale.getDefault(), "%d℃", info.path("sw").asInt(0));
            
            // Only the low byte is compared. An sw of 126 (0x7E) is shown as "F" and 127 (0x7F) as
            // "N" instead of a degree value, while 22 stays "22℃".
            int swValue = info.path("sw").asInt(0) & 0xFF;
            if (swValue == 0x7E) temperature = "F";
            else if (swValue == 0x7F) temperature = "N";
        }

        if (info.has("mode")) {
            // Mode values other than 0, 1 and 2 leave mode empty.
            int modeValue = info.path("mode").asInt(0);
            if (modeValue == 0) mode = context.getString(R.string.text_constant_temp);
            else if (modeValue == 1) mode = context.getString(R.string.mode_smart);
            else if (modeValue == 2) mode = context.getString(R.string.text_holiday);
        }

        if (info.has("temp_status")) {
            int tempValue = info.path("temp_status").asInt(0);
            // A temp_status whose low byte is 0x9D shows the close text. Any other value is
            // printed in full, so 20 becomes "20℃".
            status = (tempValue & 0xFF) == 0x9D ? 
                context.getString(R.string.text_close) : 
                String.format(Locale.getDefault(), "%d℃", tempValue);
        }

        // is_heat must be present and true; a missing or false flag leaves heating empty.
        if (info.has("is_heat") && info.path("is_heat").asBoolean(false))
            heating = context.getString(R.string.text_heating);

        if (statusCode == 2) 
            return String.format("%s | %s", temperature, context.getString(R.string.label_status_off));
        
        // Nothing is trimmed, so empty parts leave their spaces. For example, sw 22, mode 1,
        // temp_status 20 and no is_heat give "22℃ | ", then the smart mode label, then " 20℃ "
        // with nothing after it.
        if (statusCode == 1) 
            return String.format("%s | %s %s %s", temperature, mode, status, heating);

        return "";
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
        return new Intent(context, ActivityDeviceThermostatKP1C6.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }
}
