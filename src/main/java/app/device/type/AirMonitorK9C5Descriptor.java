/*
 * Describes device type 57 to the app: title and icon resources, its activity, the option
 * providers and a status summary. The status line follows the same steps as the type 26 handler:
 * current PM2.5, target and power. The difference is that the target unit is the fixed text
 * "ug/m³" instead of a string resource. Status codes and the status text both come from
 * DeviceStatus.getStatusCode, so they stay consistent.
 */
package app.device.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;

/**
 * Handler for device type 57, opening ActivityDeviceMelnoNorSystemK9C5. It reuses the K9C2 title
 * and the K9C3 icon.
 */
public final class AirMonitorK9C5Descriptor implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 57;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat_k9c2);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_cleaner_k9c3;
    }

    @Override
    public Intent createIntent(Context context, Bundle param) {
        return ViewUtils.createDeviceInfoIntent(context, param);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceMelnoNorSystemK9C5.class);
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

        // Codes -1, 0 and 2 return at once with an empty string, the offline label or the off
        // label. Every other code goes on to build the reading text.
        int status = DeviceStatus.getStatusCode(payload);

        if (status == -1) return "";
        if (status == 0)
            return context.getString(R.string.label_status_offline);
        if (status == 2) return context.getString(R.string.label_status_off);

        //PM2.5
        String room = "";
        if (payload.has("var_cur")) {
            // A zero or non-numeric reading (asInt falls back to 0) is left out. Only the low 16
            // bits are printed, so 65571 (0x10023) shows as 35.
            int varCur = payload.path("var_cur").asInt(0);

            if (varCur != 0) {
                room = String.format(Locale.getDefault(), "%s %d %s", "PM2.5", varCur & 0xFFFF,
                        "ug/m³");
            }

        }

        //目标PM2.5
        String target = "";
        if (payload.has("var_set")) {
            // The target is shown even when it is 0. Masking keeps the low 8 bits, so 300 shows as
            // 44.
            int varSet = payload.path("var_set").asInt(0);

            target = String.format(Locale.getDefault(), "%s %d %s", context.getString(R.string.text_target),
                    varSet & 0xFF, "ug/m³");
        }

        //功率
        String status2 = "";
        if (payload.has("key_P")) {
            // Any present key_P adds a power part, with 0 as the fallback value, for example
            // "<power label> 40W".
            int power = ContentUtils.getIntValue(payload, "key_P", 0);

            status2 = String.format(Locale.getDefault(), "%s %dW",
                    context.getString(R.string.label_status_power), power);
        }

        // trim strips only the outer spaces from missing first or last parts. If only the target
        // is missing, a double space remains inside.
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
