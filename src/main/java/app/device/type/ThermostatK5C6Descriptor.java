/*
 * Describes thermostat device type 25. Unlike the other handlers, it picks its list-level option
 * provider from the device's subType. getStatusText builds room temperature, target temperature
 * and an operating-mode label. That label starts from the ThermostatK5C6Mode enum and may be
 * replaced according to the payload's own subtype field. Both status methods use
 * DeviceStatus.getStatusCode.
 */
package app.device.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.melnonor.FanOptionProvider;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.app.device.thermostat.k5c6.FanSpeedOptions;
import devicestatus.DeviceStatus;
import app.timer.listener.TimerOptionsProvider;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;

public final class ThermostatK5C6Descriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 25;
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
    public Intent createIntent(Context context, Bundle param) {
        return ViewUtils.createDeviceInfoIntent(context, param);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatK5C6.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings screen is offered for this type, so callers receive null rather than an
        // Intent.
        return null;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        // Subtype 0 gets FanSpeedOptions, 1 gets FanOptionProvider with 3, and 2 gets
        // TimerOptionsProvider with 1.
        if (device.subType == 0) {
            return new FanSpeedOptions(device);
        } else if (device.subType == 1) {
            return new FanOptionProvider(device, 3);
        } else if (device.subType == 2) {
            return new TimerOptionsProvider(device, 1);
        } else {
            // Any other subType, including negatives and values above 2, gets TimerOptionsProvider
            // with 0.
            return new TimerOptionsProvider(device, 0);
        }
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
    public boolean matchesProperty(MetricType metric, int subdeviceId, JsonNode properties) {
        return ViewUtils.containsMatch(this, metric, subdeviceId, properties);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getStatusText(Context context, JsonNode payload) {

        // Codes -1, 0 and 2 return an empty string, the offline label or the off label right away.
        int status = DeviceStatus.getStatusCode(payload);

        if (status == -1) return "";
        if (status == 0)
            return context.getString(R.string.label_status_offline);
        if (status == 2) return context.getString(R.string.label_status_off);

        //房间温度
        String room = "";
        if (payload.has("temp_cur")) {
            // The room temperature is printed with one rounded decimal, for example 23.46 as 23.5,
            // using the locale's decimal separator.
            Double tempCur = payload.path("temp_cur").asDouble(0);

            room = String.format(Locale.getDefault(), "%s %.1f℃",
                    context.getString(R.string.label_status_indoor_temperature), tempCur);
        }

        //目标温度
        String target = "";
        if (payload.has("temp_set")) {
            int tempTarget = payload.path("temp_set").asInt(0);

            target = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.text_target), tempTarget);
        }

        //yang merupakan status operasi
        String status2 = "";
        if (payload.has("mode")) {
            int mode = payload.path("mode").asInt(0);
            // This reads the payload's subtype, not device.subType. asInt() gives 0 when the key
            // is missing, so neither override below applies then.
            int subtype = payload.path("subtype").asInt();
            // The enum lookup always runs first, even when an override below replaces its result.
            String modeLabel = ActivityDeviceThermostatK5C6.ThermostatK5C6Mode.fromCode(mode).label;
            // Subtype 1 shows the floor-heating label for every mode.
            if (subtype == 1) {
                modeLabel = context.getString(R.string.text_floor_heating);
            }
            // Subtype 2 replaces the label only when mode is 1. Other modes keep the enum label.
            if (subtype == 2 && mode == 1) {
                modeLabel = context.getString(R.string.text_hot);
            }


            status2 = modeLabel;
        }


        // Without a mode key the label part stays empty, and the subtype is never read. trim
        // removes only the outer spaces.
        return String.format("%s %s %s", room, target, status2).trim();
    }

    @Override
    public Optional getProperties(int subDeviceId, JsonNode properties) {
        return Optional.empty();
    }

    @Override
    public int getStatusCode(JsonNode payload) {
        return DeviceStatus.getStatusCode(payload);
    }
}
