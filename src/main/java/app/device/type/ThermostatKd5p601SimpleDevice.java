/*
 * Handles thermostat type 84, a reduced thermostat that lists no metrics and whose status line
 * omits the mode, peak-valley and dehumidification texts. It decodes sw and temp_status by their
 * low byte, as the type 76 handler does, but prefixes the set temperature with a label. The
 * DeviceStatus code picks the powered-off or online layout. Screens and controllers come from its
 * own activity and ViewUtils helpers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;

import java.util.Optional;

import java.util.Locale;

public final class ThermostatKd5p601SimpleDevice implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 84;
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
    public Optional getProperties(int deviceType, JsonNode confNode) {
        // Returns an empty Optional rather than an empty list, so no metrics are offered for this
        // type.
        return Optional.empty();
    }
    @Override
    public String getStatusText(Context context, JsonNode messageNode) {
        int deviceStatus = getStatusCode(messageNode);
        if (deviceStatus == -1) {
            return "";
        } else if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        }


        String powerStatus = "";
        // Only the low byte of sw is tested: 126 gives F and 127 gives N. Any other value prints
        // the whole integer, so sw=19 gives 19℃.
        if (messageNode.has("sw")) {
            int temperature = messageNode.path("sw").asInt(0);
            byte powerTemp = (byte) (messageNode.path("sw").asInt(0) & 0xFF);
            if (powerTemp == 126) {
                powerStatus = "F";
            } else if ((powerTemp == 127)) {
                powerStatus = "N";
            } else {
                powerStatus = String.format(Locale.getDefault(), "%d℃", temperature);
            }
        }
        String setTemperatureLabel = "";
        // A temp_status whose low byte is 157 shows the close label. Any other value shows the
        // set-temperature label before the number, so 21 gives that label then 21℃.
        if (messageNode.has("temp_status")) {
            int setTemperature = messageNode.path("temp_status").asInt(0);
            int tempByte = setTemperature & 0xFF;
            if (tempByte == 157) {
                setTemperatureLabel = context.getString(R.string.text_close);

            } else {
                setTemperatureLabel = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.label_status_set_temperature), setTemperature);
            }
        }
        // A missing is_heat reads as false, leaving the heating text empty.
        boolean isHeating = messageNode.path("is_heat").asBoolean(false);
        String heatingStatus = "";
        if (isHeating) {
            heatingStatus = context.getString(R.string.text_heating);
        }

        String statusDescription = "";
        // Powered off
        if (deviceStatus == 2) {
            // In status 2, h_s equal to 0x0f shows the heating text followed by the antifreeze
            // label. Any other h_s value, including a missing one read as 0, shows the off label.
            int hsCode = messageNode.path("h_s").asInt(0);
            if (hsCode == 0x0f) {
                statusDescription = String.format("%s | %s %s", powerStatus, heatingStatus, context.getString(R.string.text_antifreeze)).trim();
            } else {
                statusDescription = String.format("%s | %s", powerStatus, context.getString(R.string.label_status_off)).trim();
            }
        }

        // Online
        if (deviceStatus == 1) {
            // The online line has no hum_open branch, so it always shows power, set temperature
            // and heating. Example: sw=22, temp_status=21 and heating gives 22℃ | followed by the
            // label, 21℃ and the heating text.
            statusDescription = String.format("%s | %s %s", powerStatus, setTemperatureLabel, heatingStatus).trim();
        }
        // Codes other than 1 and 2 return the empty string.
        return statusDescription;
    }


    @Override
    public int getStatusCode(JsonNode deviceNode) {
        return DeviceStatus.getStatusCode(deviceNode);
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
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKD5P601Simple.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public boolean matchesProperty(MetricType type, int deviceType, JsonNode body) {
        return ViewUtils.containsMatch(this, type, deviceType, body);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

}
