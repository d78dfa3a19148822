/*
 * Describes electric water heater device type 78: title, icon, activity and option providers,
 * mostly passed on to ViewUtils. getStatusText reports the current water temperature and the set
 * temperature from the JSON payload. Both status methods use DeviceStatus.getStatusCode, so they
 * agree on the device state.
 */
package app.device.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;

public final class WaterHeaterK4C2Descriptor implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 78;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_electric_water_heater);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_water_heater;
    }

    @Override
    public Intent createIntent(Context context, Bundle param) {
        return ViewUtils.createDeviceInfoIntent(context, param);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceWaterHeaterK4C2.class);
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

        // Codes -1, 0 and 2 return an empty string, the offline label or the off label before the
        // temperatures are read.
        int status = DeviceStatus.getStatusCode(payload);

        if (status == -1) return "";
        if (status == 0)
            return context.getString(R.string.label_status_offline);
        if (status == 2) return context.getString(R.string.label_status_off);

        String tempCurStr = "";
        //水温
        if (payload.has("temper_water_cur")) {
            // The fallback here is -1, not 0. A present but non-numeric value therefore prints as
            // "-1℃".
            int tempCur = payload.path("temper_water_cur").asInt(-1);

            tempCurStr = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.label_status_water_temperature), tempCur);
        }

        //目标温度
        String tempTargetStr = "";
        if (payload.has("temper_water_set")) {

            // A present but non-numeric set temperature prints as "0℃". A numeric 55.8 is
            // truncated to 55.
            int tempTarget = payload.path("temper_water_set").asInt(0);

            tempTargetStr = String.format(Locale.getDefault(), "%s %d℃",
                    context.getString(R.string.label_status_set_temperature), tempTarget);

        }

        // When only the set temperature is present, the leading space is trimmed away. When both
        // are missing, the line is empty.
        return String.format("%s %s", tempCurStr, tempTargetStr).trim();
    }

    @Override
    public Optional getProperties(int subDeviceId, JsonNode properties) {
        // An empty Optional is returned for every sub-device, so no extra properties are exposed.
        return Optional.empty();
    }

    @Override
    public int getStatusCode(JsonNode payload) {
        return DeviceStatus.getStatusCode(payload);
    }
}
