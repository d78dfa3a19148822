/*
 * Handles thermostat type 99 with a single TemperatureType metric, its own fan-speed option
 * providers, and a status line of indoor temperature, set temperature and work mode. Unlike the
 * other thermostat handlers, it does not separate powered-off from online: every status except -1
 * and 0 gets the same three-part line. The mode label is looked up in the WorkMode enum nested in
 * KP01C1501Activity.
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
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1501.Kp01c1501FanSpeedProvider;
import com.fenmedex.app.device.thermostat.kp01c1501.Kp01c1501SubFanSpeedProvider;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;
import com.orhanobut.logger.Logger;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class ThermostatKp01c1501Device implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 99;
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

        // The list holds the same single entry whatever the arguments are, and List.of makes it
        // unmodifiable.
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

        String currentTemperature = "";
        // temp is read as a double and printed with one decimal in the default locale, so 23 gives
        // 23.0℃ and 23.46 rounds to 23.5℃. The decimal separator follows that locale.
        if (messageNode.has("temp")) {
            double temperature = messageNode.path("temp").asDouble(0);
            currentTemperature = String.format(Locale.getDefault(), "%s %.1f℃", context.getString(R.string.label_status_indoor_temperature), temperature);
        }

        String setTemperature = "";
        if (messageNode.has("temp_status2")) {
            // temp_status2 is printed as its JSON text without reformatting, so 26.5 stays 26.5.
            // The "0" default applies only when the node gives no text.
            String tempStatus = messageNode.path("temp_status2").asText("0");
            setTemperature = String.format("%s %s℃", context.getString(R.string.label_status_set_temperature), tempStatus);
        }

        String modeStatus = "";
        if (messageNode.has("work_mode")) {
            int mode = messageNode.path("work_mode").asInt(0);
            KP01C1501Activity.WorkMode targetMode = null;
            // Linear search over WorkMode for the first constant whose code equals work_mode. A
            // non-numeric work_mode reads as 0 and is looked up as 0.
            for (KP01C1501Activity.WorkMode workMode : KP01C1501Activity.WorkMode.values()) {
                if (workMode.code == mode) {
                    targetMode = workMode;
                    break;
                }
            }
            // An unmatched code is logged and replaced by UNKNOWN, so modeStatus always takes some
            // constant's label rather than failing.
            if (targetMode == null) {
                Logger.e("模式状态错误");
                targetMode = KP01C1501Activity.WorkMode.UNKNOWN;
            }
            modeStatus = targetMode.label;
        }


        // Only the outer spaces are trimmed, so an absent middle part leaves a double space
        // between the other two.
        String statusDescription = String.format("%s %s %s", currentTemperature, setTemperature, modeStatus).trim();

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
        return new Intent(context, KP01C1501Activity.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        // Both controllers are this type's own fan-speed providers, a detail one and a sub one,
        // rather than the ViewUtils helpers the other thermostat handlers use.
        return new Kp01c1501FanSpeedProvider(device);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return new Kp01c1501SubFanSpeedProvider(device);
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
