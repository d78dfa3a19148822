/*
 * Builds status text for a multi-online air-conditioner entry and supplies its fixed title, icon,
 * control activity and controllers. Unlike the socket handlers, getStatusText makes no distinction
 * between on and off codes. Any code other than -1 and 0 shows the target temperature and work
 * mode decoded from the bit-packed mode field. No properties and no settings screen are offered.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.Locale;

public final class MultiAcStatus implements DeviceTypeHandler {

    @Override
    public String getStatusText(Context context, JsonNode jsonNode) {
        // Code -1 gives empty text and 0 gives the offline label; every other code shows the
        // decoded details.
        int status = DeviceStatus.getStatusCode(jsonNode);
        if (status == -1) {
            return "";
        } else if (status == 0) {
            return context.getString(R.string.label_status_offline);
        }
            String mode = "";
            String temp = "";
           // Without a mode field both pieces stay empty and the trimmed result is an empty
           // string.
           if (jsonNode.has("mode")) {

                // 设置目标温度
                int targetTemp = (jsonNode.path("mode").asInt(0) & 0x0F) + 16;
                // For example, mode 0x48 gives 8+16 = 24℃, and (0x48>>4)&7 = 4 selects the heating
                // string.
                temp = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.text_target), targetTemp);

                // 设置电器模式: 自动、制冷、除湿、送风、制热
                int acWorkMode = (jsonNode.path("mode").asInt(0) >> 4) & 0x07;
                // Mode values 5 to 7 match no branch, so the mode text stays empty.
                if (acWorkMode == 0x00) {
                    mode = context.getString(R.string.text_power_level_automatic);
                } else if (acWorkMode == 0x01) {
                    mode = context.getString(R.string.text_refrigeration);
                } else if (acWorkMode == 0x02) {
                    mode = context.getString(R.string.text_dehumidification);
                } else if (acWorkMode == 0x03) {
                    mode = context.getString(R.string.text_air_supply);
                } else if (acWorkMode == 0x04) {
                    mode = context.getString(R.string.text_hot);
                }
            }

        // trim removes the trailing space when the mode text is empty.
        return String.format("%s %s", temp, mode).trim();
    }

    @Override
    public Optional getProperties(int status, JsonNode status1) {
        // No metrics are reported; the raw Optional is always empty.
        return Optional.empty();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_multi_online_ac);
    }

    @Override
    public Intent createIntent(Context context, Bundle args) {
        return ViewUtils.createDeviceInfoIntent(context, args);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat_kp1c7;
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
    public int getStatusCode(JsonNode status) {
        return DeviceStatus.getStatusCode(status);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredACK5C12.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // There is no settings screen; null is returned.
        return null;
    }

    @Override
    public boolean matchesProperty(MetricType type, int status, JsonNode jsonNode) {
        return ViewUtils.containsMatch(this, type, status, jsonNode);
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
    public int getType() {
        // This fixed type code is distinct from the other handlers' codes shown here.
        return 80;
    }

}
