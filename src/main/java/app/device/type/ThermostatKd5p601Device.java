/*
 * Handles thermostat type 76, exposing a single SwitchTemperatureType76 metric and a status line
 * built from a JSON message. getStatusText reads the sw, temp_status, mode, is_heat, fg_open, h_s
 * and hum_open fields, decoding sw and temp_status by their low byte. The DeviceStatus code and
 * the h_s and hum_open flags decide which layout is used. Screens and controllers come from the
 * device activity and ViewUtils helpers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.SwitchTemperatureType76;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class ThermostatKd5p601Device implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 76;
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

        // The list holds the same single entry whatever deviceType and confNode are, and List.of
        // makes it unmodifiable.
        return Optional.of(List.of(
                MetricRegistry.forClass(SwitchTemperatureType76.class)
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
        // the full integer with ℃. Example: sw=22 gives 22℃, and sw=382 has low byte 126, so it
        // shows F.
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

        // When mode is present, 1 selects the menu_timer string and every other value the
        // mode_sport_manual string. Without the key, the text is empty.
        String modeStatus = messageNode.has("mode") ? context.getString(messageNode.path("mode").asInt(0) == 1 ? R.string.menu_timer : R.string.mode_sport_manual) : "";
        String setTemperatureLabel = "";
        // A low byte of 157 shows the close label instead of a temperature. Otherwise the full
        // value is printed, so 20 gives 20℃.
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
        String heatingStatus = isHeating ? context.getString(R.string.text_heating) : "";
        String stagePricing = messageNode.path("fg_open").asBoolean(false) ? context.getString(R.string.text_peak_valley) : "";

        String statusDescription = "";
        // Powered off
        if (deviceStatus == 2) {
            // In status 2, h_s equal to 0x0f shows the heating text followed by the antifreeze
            // label. Any other value, including a missing h_s read as 0, shows the off label.
            int hsCode = messageNode.path("h_s").asInt(0);
            if (hsCode == 0x0f) {
                statusDescription = String.format("%s | %s %s", powerStatus, heatingStatus, context.getString(R.string.text_antifreeze)).trim();
            } else {
                statusDescription = String.format("%s | %s", powerStatus, context.getString(R.string.label_status_off)).trim();
            }
        }

        // Online
        if (deviceStatus == 1) {
            // With hum_open true, the online line shows only power, heating and the
            // dehumidification label, dropping the mode, set-temperature and peak-valley texts.
            boolean fgOpen = messageNode.path("hum_open").asBoolean(false);
            if (fgOpen) {
                statusDescription = String.format("%s | %s %s", powerStatus, heatingStatus, context.getString(R.string.text_dehumidification)).trim();
            } else { //online
                // The bar stays even when sw is absent, and trim removes only outer spaces.
                // Example: sw=22, mode=0, temp_status=20, not heating and fg_open false gives 22℃
                // | followed by the manual label and 20℃.
                statusDescription = String.format("%s | %s %s %s %s", powerStatus, modeStatus, setTemperatureLabel, heatingStatus, stagePricing).trim();
            }
        }
        // Status codes other than 1 and 2 leave this as the empty string.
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
        return new Intent(context, KD5P601Activity.class);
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
