/*
 * Handles thermostat type 93 with a single TemperatureType metric and the most detailed thermostat
 * status line here. Besides the low-byte decoding of sw and temp_status, it maps five mode values
 * to labels. It also appends a wattage read through ContentUtils when E_on is true. The
 * DeviceStatus code and the h_s and hum_open fields choose which parts appear, and screens and
 * controllers come from its activity and ViewUtils.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class ThermostatKd5p602Device implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 93;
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
    public Optional<List<MetricType>> getProperties(int deviceType, JsonNode confNode) {

        // The list holds the same single TemperatureType entry whatever deviceType and confNode
        // are, and List.of makes it unmodifiable.
        return Optional.of(List.of(
                MetricRegistry.forClass(TemperatureType.class)
        ));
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
        // Only the low byte of sw is compared: 126 shows F and 127 shows N. Any other value prints
        // the full integer with ℃, so sw=22 gives 22℃.
        if (messageNode.has("sw")) {
            int temperature = messageNode.path("sw").asInt(0);
            byte powerTemp = (byte) (messageNode.path("sw").asInt(0) & 0xFF);
            if (powerTemp == 126) {
                powerStatus = "F";
            } else if (powerTemp == 127) {
                powerStatus = "N";
            } else {
                powerStatus = String.format(Locale.getDefault(), "%d℃", temperature);
            }
        }

        String modeStatus = "";
        // Modes 0 to 4 map to the mode_sport_manual, mode_smart, text_go_out, text_energy_save and
        // text_comfortable strings. A missing key or any other value leaves modeStatus empty.
        if (messageNode.has("mode")) {
            int mode = messageNode.path("mode").asInt(0);
            if (mode == 0) {
                modeStatus = context.getString(R.string.mode_sport_manual);
            } else if (mode == 1) {
                modeStatus = context.getString(R.string.mode_smart);
            } else if (mode == 2) {
                modeStatus = context.getString(R.string.text_go_out);
            } else if (mode == 3) {
                modeStatus = context.getString(R.string.text_energy_save);
            } else if (mode == 4) {
                modeStatus = context.getString(R.string.text_comfortable);
            }
        }
        String setTemperatureLabel = "";
        // A low byte of 157 shows the close label. Otherwise the full value is printed, so 25
        // gives 25℃.
        if (messageNode.has("temp_status")) {
            int setTemperature = messageNode.path("temp_status").asInt(0);
            int tempByte = setTemperature & 0xFF;
            if (tempByte == 157) {
                setTemperatureLabel = context.getString(R.string.text_close);

            } else {
                setTemperatureLabel = String.format(Locale.getDefault(), "%d℃", setTemperature);
            }

        }

        // A missing is_heat or fg_open reads as false and leaves its text empty.
        boolean isHeating = messageNode.path("is_heat").asBoolean(false);

        String heatingStatus = "";
        if (isHeating) {
            heatingStatus = context.getString(R.string.text_heating);
        }

        String stagePricing = messageNode.path("fg_open").asBoolean(false) ? context.getString(R.string.text_peak_valley) : "";

        // 功率
        String powerConsumption = "";
        // The wattage appears only when E_on is true. Its value is the integer
        // ContentUtils.getIntValue returns for key_P with 0 passed as the default, so 1500 gives
        // 1500W.
        if (messageNode.path("E_on").asBoolean(false)) {
            powerConsumption = String.format(Locale.getDefault(), "%dW", ContentUtils.getIntValue(messageNode, "key_P", 0));
        }

        String statusDescription = "";
        // Powered off
        if (deviceStatus == 2) {
            // In status 2, h_s equal to 0x0f shows the heating and antifreeze texts, and any other
            // value shows the off label. Neither powered-off form includes the wattage.
            int hsCode = messageNode.path("h_s").asInt(0);
            if (hsCode == 0x0f) {
                statusDescription = String.format("%s | %s %s", powerStatus, heatingStatus, context.getString(R.string.text_antifreeze)).trim();
            } else {
                statusDescription = String.format("%s | %s", powerStatus, context.getString(R.string.label_status_off)).trim();
            }
        }

        // Online
        if (deviceStatus == 1) {
            // With hum_open true, the online line keeps power, heating, the dehumidification label
            // and the wattage, dropping the mode, set-temperature and peak-valley texts.
            boolean fgOpen = messageNode.path("hum_open").asBoolean(false);

            if (fgOpen) {
                statusDescription = String.format("%s | %s %s %s", powerStatus, heatingStatus, context.getString(R.string.text_dehumidification), powerConsumption).trim();
            } else { //online
                // Example: sw=22, mode=1, temp_status=25, heating, fg_open true, and E_on true
                // with key_P=1500 gives 22℃ | followed by the smart label, 25℃, the heating and
                // peak-valley texts and 1500W. Empty middle parts leave double spaces, because
                // trim only cuts the ends.
                statusDescription = String.format("%s | %s %s %s %s %s", powerStatus, modeStatus, setTemperatureLabel, heatingStatus, stagePricing, powerConsumption).trim();
            }
        }
        // Status codes other than 1 and 2 leave the empty string.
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
        return new Intent(context, KD5P602Activity.class);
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
