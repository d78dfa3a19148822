/*
 * Describes a thermostat type whose status line is built from the sw, temp_status and work_mode
 * properties, with mode labels and codes taken from the WorkMode enum on its activity.
 * getStatusText returns fixed labels for status -1, 0 and 2 and otherwise joins up to three parts.
 * getProperties offers a single SwitchTemperatureType72 metric. The rest returns constants or
 * delegates to ViewUtils and DeviceStatus.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.SwitchTemperatureType72;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import app.util.ContentUtils;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class ThermostatKp1c11Type implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 72;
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
        return new Intent(context, ActivityDeviceThermostatKP1C11.class);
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
        // Only status 1, and codes other than -1, 0 and 2, reach the readings below.
        int deviceStatus = DeviceStatus.getStatusCode(properties);
        if (deviceStatus == -1) {
            return "";
        } else if (deviceStatus == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (deviceStatus == 2) {
            return context.getString(R.string.label_status_off);
        } else {
            String temperatureStr = "";
            if (properties.has("sw")) {
                int temperatureValue = properties.path("sw").asInt(0);
                // Two sw values are not printed as degrees: 100 prints the fixed text 1N and -20
                // prints 1F, both after the indoor temperature label. Any other value, e.g. 23,
                // prints 23℃.
                if (temperatureValue == 100) {
                    temperatureStr = String.format("%s 1N", context.getString(R.string.label_status_indoor_temperature));
                } else if (temperatureValue == -20) {
                    temperatureStr = String.format("%s 1F", context.getString(R.string.label_status_indoor_temperature));
                } else {
                    temperatureStr = String.format(Locale.getDefault(),
                            "%s %d℃", context.getString(R.string.label_status_indoor_temperature), temperatureValue);
                }
            }
            String targetStr = "";
            if (properties.has("temp_status")) {
                int temperatureValue = properties.path("temp_status").asInt(0);
                // The set temperature is hidden when work_mode equals the AC_AERATION code; a
                // missing work_mode reads as 0 for this comparison.
                if (properties.path("work_mode").asInt(0) != ActivityDeviceThermostatKP1C11.WorkMode.AC_AERATION.code) {
                    targetStr = String.format(Locale.getDefault(),
                            "%s %d℃", context.getString(R.string.label_status_set_temperature), temperatureValue);
                }
            }
            String modeStr = "";
            if (properties.has("work_mode")) {
                int modeValue = properties.path("work_mode").asInt(0);
                // fromCode maps the numeric work_mode to a WorkMode constant, and its label is
                // what is shown.
                modeStr = ActivityDeviceThermostatKP1C11.WorkMode.fromCode(modeValue).label;
            }
            // trim drops outer spaces when the first or last part is empty, but an empty middle
            // part still leaves a double space.
            return String.format("%s %s %s", temperatureStr, targetStr, modeStr).trim();
        }
    }

    @Override
    public Optional<List<MetricType>> getProperties(int deviceStatus, JsonNode properties) {
        // builds an unmodifiable single-element list
        MetricType metricType = MetricRegistry.forClass(SwitchTemperatureType72.class);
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
