/*
 * Describes thermostat device type 13: title, icon, activity and option providers, mostly passed
 * on to ViewUtils. getStatusText builds a line from room temperature, target temperature and a
 * mode label. The mode label is taken from the Mode enum on ActivityDeviceThermostatK5C2, so that
 * enum must cover the payload's mode values. Both status methods use DeviceStatus.getStatusCode,
 * so they agree on online, off and unknown states.
 */
package app.device.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;

public final class ThermostatK5C2Descriptor implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 13;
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
        return new Intent(context, ActivityDeviceThermostatK5C2.class);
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
    public boolean matchesProperty(MetricType metric, int subdeviceId, JsonNode properties) {
        return ViewUtils.containsMatch(this, metric, subdeviceId, properties);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getStatusText(Context context, JsonNode payload) {

        // Codes -1, 0 and 2 return an empty string, the offline label or the off label before any
        // temperature is read.
        int status = DeviceStatus.getStatusCode(payload);

        if (status == -1) return "";
        if (status == 0)
            return context.getString(R.string.label_status_offline);
        if (status == 2) return context.getString(R.string.label_status_off);

        //房间温度
        String room = "";
        if (payload.has("temp_cur")) {
            // The room temperature keeps one decimal and is rounded, so 23.46 prints as 23.5. The
            // decimal separator follows the default locale, which gives "23,5" in some locales.
            Double tempCur = payload.path("temp_cur").asDouble(0);

            room = String.format(Locale.getDefault(), "%s %.1f℃",
                    context.getString(R.string.label_status_indoor_temperature), tempCur);
        }

        //目标温度
        String target = "";
        if (payload.has("temp_set")) {
            // The target is read as an integer, so a numeric 22.7 is truncated to 22. Non-numeric
            // input shows as 0.
            int tempTarget = payload.path("temp_set").asInt(0);

            target = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.text_target), tempTarget);
        }

        //模式
        String modeLabel = "";
        if (payload.has("mode")) {
            int mode = payload.path("mode").asInt(0);
            // The label is taken from the activity's Mode enum, and only when a mode key is
            // present.
            modeLabel = ActivityDeviceThermostatK5C2.Mode.fromValue(mode).label;
        }


        // trim removes only the outer spaces of missing parts. A missing target leaves a double
        // space between the room text and the mode.
        return String.format("%s %s %s", room, target, modeLabel).trim();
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
