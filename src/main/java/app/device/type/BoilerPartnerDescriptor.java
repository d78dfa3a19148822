/*
 * Describes a thermostat-partner type: its type code, title, icon and detail screen. It also
 * provides a status line and a metric list that both depend on the status code. getProperties
 * exposes a temperature metric only while the code is 1. getStatusText shows the ambient
 * temperature followed by either the linkage and heating flags or a boiler-shutdown text. Intents
 * and controllers come from ViewUtils helpers.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.application.App;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import com.fenmedex.oure.R;

import app.device.options.DeviceOptionProvider;
import app.device.property.MetricRegistry;
import app.device.property.MetricType;
import app.device.property.TemperatureType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

public final class BoilerPartnerDescriptor implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 0x56;
    }

    @Override
    public String getTitle(Context context) {
        // The title is resolved through the application instance rather than the context passed
        // in.
        return App.instance.getString(R.string.title_thermostat_partner);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int statusCode, JsonNode state) {
        // Only status code 1 yields a one-item list with the temperature metric, fetched from
        // MetricRegistry by its class; every other code returns empty.
        if (statusCode == 1) {
            return Optional.of(List.of(
                    MetricRegistry.forClass(TemperatureType.class)
            ));
        }
        return Optional.empty();
    }

    @Override
    public String getStatusText(Context context, JsonNode state) {
        int code = DeviceStatus.getStatusCode(state);
        if (code == -1) {
            return "";
        }
        if (code == 0) {
            return context.getString(R.string.label_status_offline);
        }

        String temp = "";
        if (state.has("temp")) {
            int envTemp = state.path("temp").asInt(0);
            // For example, temp 21 becomes "21℃". If the key is missing, the slot stays empty.
            temp = String.format(Locale.getDefault(), "%d℃", envTemp);
        }

        // Both flags default to false when missing or non-boolean, which gives the manual-mode
        // text and the off text.
        String isActive = context.getString(state.path("is_active").asBoolean(false) ? R.string.text_linkage : R.string.mode_sport_manual);
        String isHeader = context.getString(state.path("is_heat").asBoolean(false) ? R.string.text_start_up : R.string.label_status_off);

        String status = "";
        // Code 1 shows the ambient temperature plus the linkage and heating flags. Code 2 replaces
        // both flags with the boiler-shutdown text. Any other code leaves the status empty.
        if (code == 1) {
            status = String.format("%s %s %s %s %s", context.getString(R.string.text_ambient), temp, context.getString(R.string.app_icon_text_devcie), isActive, isHeader);
        } else if (code == 2) {
            status = String.format("%s %s %s %s", context.getString(R.string.text_ambient), temp, context.getString(R.string.app_icon_text_devcie), context.getString(R.string.text_boiler_shutdown));
        }

        return status.trim();
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceBoilerCompanionKP1C17.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return ViewUtils.createDeviceInfoIntent(context, extras);
    }

    @Override
    public int getStatusCode(JsonNode state) {
        return DeviceStatus.getStatusCode(state);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_thermostat_kp1c17;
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
    public boolean isGroupable() {
        return false;
    }

    @Override
    public boolean matchesProperty(MetricType metricType, int statusCode, JsonNode state) {
        return ViewUtils.containsMatch(this, metricType, statusCode, state);
    }
}
