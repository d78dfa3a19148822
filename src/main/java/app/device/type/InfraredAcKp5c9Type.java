/*
 * Describes an infrared air-conditioner controller type that also carries air-quality readings.
 * getStatusText turns the JSON properties into an ambient part from ch2o, tvoc, temp and hum,
 * capped to its label plus three readings. That part is followed by a device part decoded from the
 * packed mode field and key_P. getProperties picks the metric list from the status code and the
 * keys present. The remaining members return constants or delegate to ViewUtils and DeviceStatus,
 * keeping the class stateless.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.kp5c9.ActivityDeviceInfraredACKP5C9ControlType;
import app.device.options.DeviceOptionProvider;
import app.device.property.Ch2oType;
import app.device.property.Eco2Type;
import app.device.property.HumidityType;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.device.property.TvocType;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class InfraredAcKp5c9Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 85;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.text_smart_contral_partner);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_conditioner_socket;
    }

    @Override
    public String getStatusText(Context context, JsonNode properties) {
        // -1 returns empty text and 0 the offline label. Any other code builds the summary, with
        // mode details only for status 1 and the off label only for status 2.
        int deviceStatus = DeviceStatus.getStatusCode(properties);
        if (deviceStatus == -1) {
            return "";
        } else if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            List<String> stringList = new ArrayList<>();
            if (properties.has("ch2o")) {
                // ContentUtils.getIntValue gets 0 as the fallback for each reading; ch2o is
                // printed in ug/m³, tvoc in ppb and hum as a percent.
                int tempValue = ContentUtils.getIntValue(properties, "ch2o", 0);
                stringList.add(String.format(Locale.getDefault(), "%dug/m³", tempValue));
            }
            if (properties.has("tvoc")) {
                int tempValue = ContentUtils.getIntValue(properties, "tvoc", 0);
                stringList.add(String.format(Locale.getDefault(), "%dppb", tempValue));
            }
            if (properties.has("temp")) {
                int tempValue = ContentUtils.getIntValue(properties, "temp", 0);
                stringList.add(String.format(Locale.getDefault(), "%d℃", tempValue));
            }
            if (properties.has("hum")) {
                int humValue = ContentUtils.getIntValue(properties, "hum", 0);
                stringList.add(String.format(Locale.getDefault(), "%d%%", humValue));
            }
            // The ambient label is inserted at index 0 only when some reading exists, and it
            // counts toward the four-entry cap applied further down.
            if (stringList.size() > 0) {
                stringList.add(0, context.getString(R.string.text_ambient));
            }
            List<String> stringList2 = new ArrayList<>();
            if (properties.has("mode")) {
                // mode packs the set temperature (bits 0-3, offset 16) and the mode (bits 4-6)
                int tempSet = (properties.path("mode").asInt(0) & 0b1111) + 0b10000;
                String tempStr = String.format(Locale.getDefault(), "%d℃", tempSet);
                int modeValue = (properties.path("mode").asInt(0) >> 4) & 0b111;
                String modeStr = "";
                // Mode values 5 to 7 leave modeStr empty, and that empty string is still added
                // when the status is 1.
                if (modeValue == 0) {
                    modeStr = context.getString(R.string.text_power_level_automatic);
                } else if (modeValue == 1) {
                    modeStr = context.getString(R.string.text_refrigeration);
                } else if (modeValue == 2) {
                    modeStr = context.getString(R.string.text_dehumidification);
                } else if (modeValue == 3) {
                    modeStr = context.getString(R.string.text_air_supply); // 送风
                } else if (modeValue == 4) {
                    modeStr = context.getString(R.string.text_hot); // 制热
                }
                if (deviceStatus == 1) {
                    stringList2.add(modeStr);
                    stringList2.add(tempStr);
                }
            }
            // This is independent of the mode field, so a device reporting status 2 without mode
            // still shows the off label.
            if (deviceStatus == 2) {
                stringList2.add(context.getString(R.string.label_status_off));
            }
            // Power in W is appended for every non-offline status whenever key_P exists; this type
            // has no subtype check.
            if (properties.has("key_P")) {
                int powerValue = ContentUtils.getIntValue(properties, "key_P", 0);
                stringList2.add(String.format(Locale.getDefault(), "%dW", powerValue));
            }
            if (stringList2.size() > 0) {
                stringList2.add(0, context.getString(R.string.app_icon_text_devcie));
            }
            // The view keeps at most the first four ambient entries, label included. With ch2o,
            // tvoc, temp and hum all present, the list has five entries, so the hum reading is
            // left out. addAll on the view inserts the device part into the backing list right
            // after those entries, and the join reads the view.
            List<String> subList = stringList.subList(0, Math.min(4, stringList.size()));
            subList.addAll(stringList2);
            return TextUtils.join(" ", subList);
        }
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredACKP5C9ControlType.class);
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
    public Optional<List<MetricType>> getProperties(int deviceStatus, JsonNode properties) {
        // Status 0 lists tvoc, temperature, eco2 and humidity, plus ch2o when that key exists.
        // Every other status lists ch2o, temperature and humidity, plus tvoc when present.
        List<MetricType> metricTypes = new ArrayList<>();
        if (deviceStatus == 0) {
            metricTypes.add(MetricRegistry.forClass(TvocType.class));
            metricTypes.add(MetricRegistry.forClass(TemperatureType.class));
            metricTypes.add(MetricRegistry.forClass(Eco2Type.class));
            metricTypes.add(MetricRegistry.forClass(HumidityType.class));
            if (properties.has("ch2o")) {
                metricTypes.add(MetricRegistry.forClass(Ch2oType.class));
            }
        } else {
            metricTypes.add(MetricRegistry.forClass(Ch2oType.class));
            metricTypes.add(MetricRegistry.forClass(TemperatureType.class));
            metricTypes.add(MetricRegistry.forClass(HumidityType.class));
            if (properties.has("tvoc")) {
                metricTypes.add(MetricRegistry.forClass(TvocType.class));
            }
        }
        // Returned as a plain ArrayList, not wrapped as unmodifiable.
        return Optional.of(metricTypes);
    }

    @Override
    public int getStatusCode(JsonNode properties) {
        // Same status source as getStatusText.
        return DeviceStatus.getStatusCode(properties);
    }

    @Override
    public boolean matchesProperty(MetricType metricType, int deviceStatus, JsonNode properties) {
        return ViewUtils.containsMatch(this, metricType, deviceStatus, properties);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Null: this type offers no settings intent.
        return null;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
}
