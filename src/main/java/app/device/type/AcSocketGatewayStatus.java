/*
 * Turns a device's JSON status into a one-line summary for an air-conditioner socket with gateway,
 * and supplies the screens, icon, title, controllers and type code that a DeviceTypeHandler must
 * expose. getStatusText first asks DeviceStatus for a status code. It then decodes ambient
 * temperature, a bit-packed mode word and power draw from the same JSON into separate text pieces.
 * Status 1 joins all the pieces, while status 2 replaces the mode details with the off label. The
 * remaining methods delegate to ViewUtils or open fixed activities, so the handler keeps no state
 * of its own.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import com.fenmedex.app.device.infrared.kp5c3Gateway.ActivityDeviceInfraredGatewayKP5C3;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class AcSocketGatewayStatus implements DeviceTypeHandler {

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode status1) {
        return Optional.of(List.of(
                MetricRegistry.forClass(TemperatureType.class)
        ));
    }

    @Override
    public String getStatusText(Context context, JsonNode status) {

        int statusCode = DeviceStatus.getStatusCode(status);

        // Code -1 yields empty text and 0 yields the offline label. Any other code falls through
        // to decoding, but only codes 1 and 2 produce a non-empty string.
        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            int envTemp;
            String envString = "";
            if (status.has("temp")) {
                // 计算环境温度
                envTemp = status.path("temp").asInt(0);
                // asInt(0) turns a non-numeric temp into 0, so it prints "0℃" rather than failing.
                envString = String.format(Locale.getDefault(), "%d℃", envTemp);
            }
            // The ambient label is prefixed even when temp is missing, giving the label followed
            // by a single space.
            envString = String.format("%s %s", context.getString(R.string.text_ambient), envString);

            int acWorkTemp;
            String acWorkMode = "";
            String acTargetTemp = "";
            String acWorkFanSpeed = "";
            if (status.has("mode")) {
                // The mode word packs three fields: the low four bits are the target temperature
                // above 16, bits 4–6 are the work mode and bits 9–11 are the fan speed. For
                // example, mode 0x215 gives 5+16 = 21℃, work mode (0x215>>4)&7 = 1 (refrigeration)
                // and fan speed (0x215>>9)&7 = 1 (low speed).
                int acMode = status.path("mode").asInt(0);

                // 设置目标温度
                acWorkTemp = (acMode & 0x0F) + 16;
                acTargetTemp = String.format(Locale.getDefault(), "%d℃", acWorkTemp);

                // 设置风速: 自动、低速、中速、高速
                int acWorkSpeed = (acMode >> 9) & 0x07;
                // Fan values 6 and 7 match no branch and leave the speed text empty.
                if (acWorkSpeed == 0x00) {
                    acWorkFanSpeed = context.getString(R.string.text_power_level_automatic);
                } else if (acWorkSpeed == 0x01 || acWorkSpeed == 0x02) {
                    acWorkFanSpeed = context.getString(R.string.low_speed);
                } else if (acWorkSpeed == 0x03 || acWorkSpeed == 0x04) {
                    acWorkFanSpeed = context.getString(R.string.intermediate_speed);
                } else if (acWorkSpeed == 0x05) {
                    acWorkFanSpeed = context.getString(R.string.text_high_speed);
                }

                // 设置电器模式: 自动、制冷、除湿、送风、制热
                int workModeIndex = (acMode >> 4) & 0x07;
                // Work mode values 5 to 7 fall to the final else and give empty text.
                if (workModeIndex == 0x00) {
                    acWorkMode = context.getString(R.string.text_power_level_automatic);
                } else if (workModeIndex == 0x01) {
                    acWorkMode = context.getString(R.string.text_refrigeration);
                } else if (workModeIndex == 0x02) {
                    acWorkMode = context.getString(R.string.text_dehumidification);
                } else if (workModeIndex == 0x03) {
                    acWorkMode = context.getString(R.string.text_air_supply);
                } else if (workModeIndex == 0x04) {
                    acWorkMode = context.getString(R.string.text_hot);
                } else {
                    acWorkMode = "";
                }

            }

            String acPower = "";
            if (status.has("key_P")) {
                // key_P is printed as a whole number of watts; when the key is absent the power
                // piece stays empty.
                acPower = String.format(Locale.getDefault(), "%dW", status.path("key_P").asInt(0));
            }

            String statusString = "";
            if (statusCode == 1) {
                // The pieces are joined with single spaces and not trimmed, so any empty piece
                // leaves a double or trailing space in the text.
                statusString = String.format("%s %s %s %s %s %s",
                        envString,
                        context.getString(R.string.app_icon_text_devcie),
                        acWorkMode,
                        acTargetTemp,
                        acWorkFanSpeed,
                        acPower);
            } else if (statusCode == 2) {
                // The off status keeps ambient temperature and power but drops mode, target
                // temperature and fan speed.
                statusString = String.format("%s %s %s %s",
                        envString,
                        context.getString(R.string.app_icon_text_devcie),
                        context.getString(R.string.label_status_off),
                        acPower);
            }
            // Status codes above 2 reach here with statusString still empty.
            return statusString;
        }
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.ttext_air_conditioner_socket_and_gateway);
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
        return true;
    }

    @Override
    public int getStatusCode(JsonNode status) {
        return DeviceStatus.getStatusCode(status);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        // Control opens the KP5C1 infrared AC activity, while settings below open the KP5C3
        // gateway activity.
        return new Intent(context, ActivityDeviceInfraredACKP5C1ControlType.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredGatewayKP5C3.class);
    }

    @Override
    public boolean matchesProperty(MetricType type, int status, JsonNode jsonNode) {
        return ViewUtils.containsMatch(this, type, status, jsonNode);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        // The list controller comes from createDeviceTaskAlt and the detail controller from
        // createDeviceTask.
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public int getType() {
        // This fixed type code is distinct from the codes returned by the other handlers shown
        // here (66, 87, 90, 96, 80).
        return 67;
    }

}
