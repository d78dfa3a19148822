/*
 * Describes the device kind with type code 21, opened in the KP2C4 thermostat-socket activity. Its
 * status text pairs an ambient temperature with either the off label or the target temperature and
 * a heating flag. Unlike the other handlers, it declares a metric, the TemperatureType entry from
 * MetricRegistry. It also uses TimerOptionsProvider and TickLabelProvider instead of the ViewUtils
 * controllers.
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
import app.device.property.TemperatureType;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import app.timer.listener.TimerOptionsProvider;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

import app.device.ui2.TickLabelProvider;
import devicestatus.DeviceStatus;

public final class ThermostatKP2C4DeviceType implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 21;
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
    public String getTitle(Context context) {
        return context.getString(R.string.title_thermostat);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceThermostatSocketKP2C4.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {
        return ViewUtils.createDeviceInfoIntent(context, bundle);
    }

    @Override
    public int getStatusCode(JsonNode json) {
        return DeviceStatus.getStatusCode(json);
    }

    @Override
    public String getStatusText(Context context, JsonNode json) {
        int status = this.getStatusCode(json);
        if (status == -1) return "";
        if (status == 0) return context.getString(R.string.label_status_offline);
        String temp = "";
        if (json.has("temp")) {
            int t = json.path("temp").asInt(0);
            temp = String.format(Locale.getDefault(), "%d℃", t);
        }
        // ambient is built even when temp is missing, leaving just the label and a trailing space.
        String ambient = String.format("%s %s", context.getString(R.string.text_ambient), temp);
        String target = "";
        if (json.has("hw_temp_set")) {
            int t2 = json.path("hw_temp_set").asInt(0);
            target = String.format(Locale.getDefault(), "%d℃", t2);
        }
        // heating holds the heating label only when is_heat is true; a missing key reads as false.
        String heating = json.path("is_heat").asBoolean(false) ? context.getString(R.string.text_heating_3) : "";
        String text = "";
        // Code 2 shows ambient, the device label and the off label. Code 1 adds the target label,
        // the target and heating instead. Any other code returns an empty string.
        switch (status) {
            case 2:
                text = String.format("%s %s %s", ambient, context.getString(R.string.app_icon_text_devcie), context.getString(R.string.label_status_off));
                break;
            case 1:
                text = String.format("%s %s %s %s %s", ambient, context.getString(R.string.app_icon_text_devcie), context.getString(R.string.text_target), target, heating);
                break;
        }
        // Unlike the other handlers, this result is not trimmed, so empty parts keep their spaces,
        // for example a trailing space when heating is empty.
        return text;
    }

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode json) {
        // Returns the same one-element list whatever the status and JSON are.
        return Optional.of(List.of(MetricRegistry.forClass(TemperatureType.class)));
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public boolean matchesProperty(MetricType metric, int status, JsonNode json) {
        return ViewUtils.containsMatch(this, metric, status, json);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return new TimerOptionsProvider(device, 2);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return new TickLabelProvider(device, 1);
    }
}
