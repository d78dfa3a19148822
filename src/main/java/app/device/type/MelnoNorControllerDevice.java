/*
 * Handles device type 95, building its metric list and one-line status from whichever sensor keys
 * (ch2o, pm25, tvoc, co2, temp, hum) appear in the configuration or message JSON. getProperties
 * and getStatusText test these keys in different orders, so the status line's sensor order is
 * independent of the metric order. The status text also uses the fan_speed and sensor_sn fields.
 * Screens and controllers come from a device activity, FanOptionProvider and ViewUtils helpers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.melnonor.FanOptionProvider;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.Pm25Type;
import app.device.property.TvocType;
import app.device.property.Ch2oType;
import app.device.property.Eco2Type;
import app.device.property.TemperatureType;
import app.device.property.HumidityType;
import app.util.ViewUtils;
import com.fenmedex.oure.R;
import devicestatus.DeviceStatus;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class MelnoNorControllerDevice implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 95;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_fresh_air_controller);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_fresh_air_system_k01c0500;
    }

    @Override
    public Optional<List<MetricType>> getProperties(int deviceType, JsonNode confNode) {
        // One metric is added per key present in confNode, in the order ch2o, pm25, tvoc, co2,
        // temp, hum. has() only checks that the key exists, so a key holding null still adds its
        // metric. The list is always wrapped with Optional.of, so a node with none of these keys
        // yields an Optional holding an empty list, not an empty Optional.
        List<MetricType> metrics = new ArrayList<>();

        if (confNode.has("ch2o")) {
            metrics.add(MetricRegistry.forClass(Ch2oType.class));
        }
        if (confNode.has("pm25")) {
            metrics.add(MetricRegistry.forClass(Pm25Type.class));
        }
        if (confNode.has("tvoc")) {
            metrics.add(MetricRegistry.forClass(TvocType.class));
        }
        if (confNode.has("co2")) {
            metrics.add(MetricRegistry.forClass(Eco2Type.class));
        }
        if (confNode.has("temp")) {
            metrics.add(MetricRegistry.forClass(TemperatureType.class));
        }
        if (confNode.has("hum")) {
            metrics.add(MetricRegistry.forClass(HumidityType.class));
        }

        return Optional.of(metrics);
    }


    @Override
    public String getStatusText(Context context, JsonNode messageNode) {
        // Codes -1 and 0 return before any field is read. Codes other than 1 and 2 fall through
        // and produce the sensor part with an empty device part.
        int status = getStatusCode(messageNode);

        if (status == -1) return "";

        // 离线状态
        if (status == 0) return context.getString(R.string.label_status_offline);

        // Values are collected in the order pm25, tvoc, ch2o, co2, temp, hum, and this order
        // decides which three appear when sensor_sn is set. Each is read with asInt(0), so
        // decimals are truncated and unparsable text prints as 0.
        List<String> sensorValues = new ArrayList<>();

        // PM2.5
        if (messageNode.has("pm25")) {
            int pm25 = messageNode.path("pm25").asInt(0);
            sensorValues.add(String.format(Locale.getDefault(), "%dug/m³", pm25));
        }

        // TVOC
        if (messageNode.has("tvoc")) {
            int tvoc = messageNode.path("tvoc").asInt(0);
            sensorValues.add(String.format(Locale.getDefault(), "%dppb", tvoc));
        }

        // CH2O
        if (messageNode.has("ch2o")) {
            int ch2o = messageNode.path("ch2o").asInt(0);
            sensorValues.add(String.format(Locale.getDefault(), "%dug/m³", ch2o));
        }

        // CO2
        if (messageNode.has("co2")) {
            int co2 = messageNode.path("co2").asInt(0);
            sensorValues.add(String.format(Locale.getDefault(), "%dppm", co2));
        }

        // 温度
        String temperature = "";
        // The temperature is kept in its own variable because the branch without sensor_sn shows
        // only this value. It stays empty when temp is absent.
        if (messageNode.has("temp")) {
            int temp = messageNode.path("temp").asInt(0);
            temperature = String.format(Locale.getDefault(), "%d℃", temp);
            sensorValues.add(temperature);
        }

        // 湿度
        if (messageNode.has("hum")) {
            int humidity = messageNode.path("hum").asInt(0);
            sensorValues.add(String.format(Locale.getDefault(), "%d%%", humidity));
        }


        // 风扇状态
        int fanSpeed = messageNode.path("fan_speed").asInt(0);
        String fanStatus;
        if (fanSpeed == 0) {
            fanStatus = context.getString(R.string.low_speed);
        } else if (fanSpeed == 1) {
            fanStatus = context.getString(R.string.intermediate_speed);
        } else if (fanSpeed == 2) {
            fanStatus = context.getString(R.string.text_high_speed);
        } else {
            fanStatus = "";
        }

        String sensorStatus;
        String sensorSN = messageNode.path("sensor_sn").asText("");
        // A missing or empty sensor_sn shows only the ambient label and the temperature. Otherwise
        // the first three collected values follow the label. Example: pm25=35, co2=800, temp=24,
        // hum=50 gives the ambient label, then 35ug/m³ 800ppm 24℃, and the humidity is dropped.
        if (TextUtils.isEmpty(sensorSN)) {
            sensorStatus = String.format("%s %s", context.getString(R.string.text_ambient), temperature);
        } else {
            // 取前三项传感器数值
            String joinedSensors = TextUtils.join(" ", sensorValues.subList(0, Math.min(3, sensorValues.size())));
            sensorStatus = String.format("%s %s", context.getString(R.string.text_ambient), joinedSensors);
        }

        // 在线状态
        String onlineStatus = "";
        // Status 1 appends the device label with the fan-speed text, and status 2 the device label
        // with the off label. Any other code leaves this part empty.
        if (status == 1) {
            onlineStatus = String.format("%s %s", context.getString(R.string.app_icon_text_devcie), fanStatus);
        }

        // 关机状态
        if (status == 2) {
            onlineStatus = String.format("%s %s", context.getString(R.string.app_icon_text_devcie), context.getString(R.string.label_status_off));
        }

        // 清理状态字符串
        return String.format("%s %s", sensorStatus, onlineStatus).trim();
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
        return new Intent(context, ActivityDeviceMelnoNorSystemKP01C1530.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // There is no settings screen, so this returns null instead of an Intent.
        return null;
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        // The detail controller is a FanOptionProvider built with the argument 1. The list
        // controller comes from ViewUtils.createDeviceTaskAlt.
        return new FanOptionProvider(device, 1);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }


    @Override
    public boolean matchesProperty(MetricType type, int deviceType, JsonNode body) {
        // Matching is handed to ViewUtils.containsMatch, passing this handler so the helper can
        // use its type-specific methods.
        return ViewUtils.containsMatch(this, type, deviceType, body);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

}
