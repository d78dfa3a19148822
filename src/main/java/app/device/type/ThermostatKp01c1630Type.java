/*
 * Describes a thermostat type that also reports tvoc and co2. getStatusText reads the JSON
 * properties and the DeviceStatus code. It joins an ambient part with a device part made of the
 * target temperature, key-lock and heating flags, and an off label. getProperties always offers
 * temperature and adds tvoc, eco2 and humidity metrics only for keys present. Other members return
 * constants or delegate to ViewUtils and DeviceStatus, so no state is shared between calls.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.Eco2Type;
import app.device.property.HumidityType;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.device.property.TvocType;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class ThermostatKp01c1630Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 97;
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
    public boolean isGroupable() {
        return false;
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatKP01C1630.class).putExtra("isProVersion", true);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public String getStatusText(Context context, JsonNode properties) {
        // -1 gives empty text and 0 the offline label. Other codes build the summary, where status
        // 1 enables the target and heating text and status 2 adds the off label.
        int deviceStatus = DeviceStatus.getStatusCode(properties);
        if (deviceStatus == -1) {
            return "";
        } else if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            List<String> stringList = new ArrayList<>();
            if (properties.has("tvoc")) {
                int tempValue = properties.path("tvoc").asInt(0);
                stringList.add(String.format(Locale.getDefault(), "%dppb", tempValue));
            }
            if (properties.has("co2")) {
                int tempValue = properties.path("co2").asInt(0);
                stringList.add(String.format(Locale.getDefault(), "%dppm", tempValue));
            }
            if (properties.has("temp")) {
                int tempValue = properties.path("temp").asInt(0);
                stringList.add(String.format(Locale.getDefault(), "%d℃", tempValue));
            }
            // The ambient label goes first only if a tvoc, co2 or temp reading was added. hum
            // never appears in this text, although getProperties uses it.
            if (stringList.size() > 0) {
                stringList.add(0, context.getString(R.string.text_ambient));
            }
            List<String> stringList2 = new ArrayList<>();
            if (properties.has("temp_set")) {
                int tempValue = properties.path("temp_set").asInt(0);
                String tempStr = String.format(Locale.getDefault(), "%d℃", tempValue);
                // The target temperature is shown only for status 1; with status 2, temp_set is
                // read but not displayed.
                if (deviceStatus == 1) {
                    stringList2.add(context.getString(R.string.text_target));
                    stringList2.add(tempStr);
                }
            }
            // A missing or non-boolean is_key_lock reads as false. When true, the lock label shows
            // for status 1 and 2 alike.
            if (properties.path("is_key_lock").asBoolean(false)) {
                stringList2.add(context.getString(R.string.button_lock));
            }
            // Heating is shown only when the flag is set and the status is 1.
            if (properties.path("is_heat").asBoolean(false) && deviceStatus == 1) {
                stringList2.add(context.getString(R.string.text_heating_3));
            }
            if (deviceStatus == 2) {
                stringList2.add(context.getString(R.string.label_status_off));
            }
            if (stringList2.size() > 0) {
                stringList2.add(0, context.getString(R.string.app_icon_text_devcie));
            }
            // E.g. status 1, temp 22, temp_set 25 and is_heat true give "<ambient> 22℃ <device>
            // <target> 25℃ <heating>".
            stringList.addAll(stringList2);
            return TextUtils.join(" ", stringList);
        }
    }

    @Override
    public Optional<List<MetricType>> getProperties(int deviceStatus, JsonNode properties) {
        List<MetricType> metricTypes = new ArrayList<>();
        // Temperature is always first; the others follow in tvoc, co2, hum order when their keys
        // exist.
        metricTypes.add(MetricRegistry.forClass(TemperatureType.class));
        if (properties.has("tvoc")) {
            metricTypes.add(MetricRegistry.forClass(TvocType.class));
        }
        if (properties.has("co2")) {
            metricTypes.add(MetricRegistry.forClass(Eco2Type.class));
        }
        if (properties.has("hum")) {
            metricTypes.add(MetricRegistry.forClass(HumidityType.class));
        }
        return Optional.of(metricTypes);
    }

    @Override
    public int getStatusCode(JsonNode properties) {
        return DeviceStatus.getStatusCode(properties);
    }

    @Override
    public boolean matchesProperty(MetricType metricType, int deviceStatus, JsonNode properties) {
        return ViewUtils.containsMatch(this, metricType, deviceStatus, properties);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Null: no settings intent for this type.
        return null;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
}
