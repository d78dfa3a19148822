/*
 * Builds the status line for an infrared air-conditioner socket and provides its fixed title,
 * icon, control activity and controllers. getStatusText decodes target temperature and work mode
 * from the bit-packed mode field. It then chooses between a bare on/off label and the decoded
 * details, depending on whether both code-library fields ir_lib_pp and ir_lib_xh are non-empty.
 * The handler reports no metric properties and has no settings screen.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACD7P2ControlType;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.Locale;

public final class AcSocketStatus implements DeviceTypeHandler {

    @Override
    public String getStatusText(Context context, JsonNode status) {
        // Code -1 gives empty text and 0 gives the offline label; other codes are decoded below.
        int statusCode = DeviceStatus.getStatusCode(status);

        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            String temp = "";
            String target = "";
            if (status.has("mode")) {
                // The low four bits plus 16 give the target temperature. For example, mode 0x17
                // gives 7+16 = 23℃, and (0x17>>4)&7 = 1 selects the refrigeration string.
                int targetTemp = (status.path("mode").asInt(0) & 0x0F) + 16;
                temp = String.format(Locale.getDefault(), "%s %d℃", context.getString(R.string.text_target), targetTemp);

                int acWorkMode = (status.path("mode").asInt(0) >> 4) & 0x07;
                // Work mode values 5 to 7 leave the mode text empty.
                if (acWorkMode == 0x00) {
                    target = context.getString(R.string.text_power_level_automatic);
                } else if (acWorkMode == 0x01) {
                    target = context.getString(R.string.text_refrigeration);
                } else if (acWorkMode == 0x02) {
                    target = context.getString(R.string.text_dehumidification);
                } else if (acWorkMode == 0x03) {
                    target = context.getString(R.string.text_air_supply);
                } else if (acWorkMode == 0x04) {
                    target = context.getString(R.string.text_hot);
                } else {
                    target = "";
                }
            }

            // 码库品牌或型号为空时，只显示开关状态
            String irPp = status.path("ir_lib_pp").asText("");
            // asText("") maps a missing field to an empty string, which TextUtils.isEmpty then
            // treats the same as a blank value.
            String irXh = status.path("ir_lib_xh").asText("");
            String statusString = "";
            // If either field is empty, the decoded details are hidden even when mode is present.
            if (TextUtils.isEmpty(irPp) || TextUtils.isEmpty(irXh)) {
                if (statusCode == 1) {
                    statusString = context.getString(R.string.label_status_on).trim();
                } else if (statusCode == 2)  {
                    statusString = context.getString(R.string.text_close_power).trim();
                }
            } else {
                if (statusCode == 1) {
                    // trim drops the leading or trailing space left when one of the two pieces is
                    // empty.
                    statusString = String.format("%s %s", temp, target).trim();
                } else if (statusCode == 2) {
                    // The off status still shows the target temperature before the close-power
                    // label.
                    statusString = String.format("%s %s", temp, context.getString(R.string.text_close_power)).trim();
                }
            }
            
            // Codes other than 1 and 2 return an empty string here.
            return statusString;
        }
    }

    @Override
    public Optional getProperties(int status, JsonNode status1) {
        // No metrics are reported; the raw Optional is always empty.
        return Optional.empty();
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_smart_contral_partner);
    }

    @Override
    public Intent createIntent(Context context, Bundle args) {
        return ViewUtils.createDeviceInfoIntent(context, args);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_conditioner_socket;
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
        return new Intent(context, ActivityDeviceInfraredACD7P2ControlType.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // There is no settings screen, so null is returned rather than an intent.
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
        // This fixed type code is distinct from the other handlers' codes.
        return 66;
    }

}
