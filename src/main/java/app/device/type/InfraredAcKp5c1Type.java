/*
 * Describes one infrared air-conditioner device type to the app: its fixed type code, title, icon,
 * control activity, option providers and the metrics it exposes. Most of the logic is in
 * getStatusText. It reads the device's JSON properties, takes the status code from DeviceStatus
 * and builds a one-line summary from an ambient part and a device part, unpacking the bit-packed
 * mode field along the way. The other members return constants or delegate to ViewUtils and
 * DeviceStatus, so the class holds no state and its methods can be called in any order.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class InfraredAcKp5c1Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        // Constant type code for this handler; nothing in the class derives or changes it.
        return 27;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_ac_partner);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_air_conditioner_socket;
    }

    @Override
    public String getStatusText(Context context, JsonNode properties) {
        // The status code drives the layout: -1 yields an empty string and 0 the offline label.
        // Any other value builds a summary, in which only status 1 shows mode, set temperature and
        // fan speed, and only status 2 adds the off label.
        int deviceStatus = DeviceStatus.getStatusCode(properties);
        // A missing subtype reads as 0, so ambient temperature and power stay visible; only
        // subtype 1 hides them.
        int subtype = properties.path("subtype").asInt();
        if (deviceStatus == -1) {
            return "";
        } else if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        } else {
            List<String> stringList = new ArrayList<>();
            if (properties.has("temp") && subtype != 1) {
                int tempValue = properties.path("temp").asInt(0);
                stringList.add(String.format(Locale.getDefault(), "%d℃", tempValue));
            }
            // The ambient label is prepended only when a reading was added, so an empty ambient
            // part leaves no stray label.
            if (stringList.size() > 0) {
                stringList.add(0, context.getString(R.string.text_ambient));
            }
            List<String> stringList2 = new ArrayList<>();
            if (properties.has("mode")) {
                // mode packs the set temperature (bits 0-3, offset 16), the mode (bits 4-6) and the fan speed (bits 9-11)
                int modeValue = properties.path("mode").asInt(0);
                // Worked example: mode 531 is 0b1000010011. That gives set temperature 3 + 16 =
                // 19℃, mode (531 >> 4) & 7 = 1 (refrigeration label) and speed (531 >> 9) & 7 = 1
                // (low speed label).
                String tempValue = String.format(Locale.getDefault(), "%d℃", ((modeValue) & 0b1111) + 16);
                int speedValue = ((modeValue) >> 9) & 0b111;
                int modeVal = ((modeValue) >> 4) & 0b111;
                String speedStr = "";
                String modeStr = "";
                // Speeds 6 and 7, like modes 5 to 7 below, match no branch, so the empty default
                // string is what gets added for them.
                if (speedValue == 0) {
                    speedStr = context.getString(R.string.text_power_level_automatic);
                } else if (speedValue == 1 || speedValue == 2) {
                    speedStr = context.getString(R.string.low_speed);
                } else if (speedValue == 3 || speedValue == 4) {
                    speedStr = context.getString(R.string.intermediate_speed);
                } else if (speedValue == 5) {
                    speedStr = context.getString(R.string.text_high_speed);
                }
                if (modeVal == 0) {
                    modeStr = context.getString(R.string.text_power_level_automatic);
                } else if (modeVal == 1) {
                    modeStr = context.getString(R.string.text_refrigeration);
                } else if (modeVal == 2) {
                    modeStr = context.getString(R.string.text_dehumidification);
                } else if (modeVal == 3) {
                    modeStr = context.getString(R.string.text_air_supply); // 送风
                } else if (modeVal == 4) {
                    modeStr = context.getString(R.string.text_hot); // 制热
                }
                // Mode details are collected for status 1 only; with any other status the decoded
                // values are discarded.
                if (deviceStatus == 1) {
                    stringList2.add(modeStr);
                    stringList2.add(tempValue);
                    stringList2.add(speedStr);
                }
            }
            // This check sits outside the mode block, so the off label appears even when the
            // properties carry no mode field.
            if (deviceStatus == 2) {
                stringList2.add(context.getString(R.string.label_status_off));
            }
            if (properties.has("key_P") && subtype != 1) {
                int powerValue = properties.path("key_P").asInt(0);
                stringList2.add(String.format(Locale.getDefault(), "%dW", powerValue));
            }
            // The device label goes in front only when a device part exists. Joining with spaces
            // then gives text such as "<ambient> 25℃ <device> <refrigeration> 19℃ <low> 120W".
            if (stringList2.size() > 0) {
                stringList2.add(0, context.getString(R.string.app_icon_text_devcie));
            }
            stringList.addAll(stringList2);
            return TextUtils.join(" ", stringList);
        }
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceInfraredACKP5C1ControlType.class);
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
        // builds an unmodifiable single-element list
        MetricType metricType = MetricRegistry.forClass(TemperatureType.class);
        // The loop reads items[index] and takes its next index from ContentUtils.addAndNextIndex,
        // which is also handed metricTypes; the bound of 1 matches the array size.
        Object[] items = new Object[1];
        int index = 0;
        items[0] = metricType;
        ArrayList<MetricType> metricTypes = new ArrayList<>(1);
        Object item;
        for (; index < 1; index = ContentUtils.addAndNextIndex(item, metricTypes, item, index, 1)) {
            item = items[index];
        }
        return Optional.of(Collections.unmodifiableList(metricTypes));
    }

    @Override
    public int getStatusCode(JsonNode properties) {
        // Uses the same DeviceStatus call as getStatusText, so both see one status code for a
        // given properties node.
        return DeviceStatus.getStatusCode(properties);
    }

    @Override
    public boolean matchesProperty(MetricType metricType, int deviceStatus, JsonNode properties) {
        return ViewUtils.containsMatch(this, metricType, deviceStatus, properties);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings intent is offered for this type; null is returned.
        return null;
    }

    @Override
    public boolean isGroupable() {
        // Both this flag and isPowerAdjustable are fixed to false, independent of any properties.
        return false;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }
}
