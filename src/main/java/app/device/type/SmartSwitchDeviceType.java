/*
 * Describes the device kind with type code 91 and reuses the socket icon. Its status text shows
 * voltage, current and power readings from the JSON state. Status 2 gets only voltage plus the off
 * label, and status 1 gets all three readings. Everything else is delegated to ViewUtils.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

import devicestatus.DeviceStatus;

public final class SmartSwitchDeviceType implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 91;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_socket;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceSocketKP03C0600.class);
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
        // -1 yields an empty string and 0 the offline label before any reading is formatted.
        int status = this.getStatusCode(json);
        if (status == -1) return "";
        if (status == 0) return context.getString(R.string.label_status_offline);
        String voltage = "";
        // Each reading is formatted only when its key exists. All three are built before the
        // status switch, even though status 2 uses only voltage.
        if (json.has("key_V")) {
            int v = json.path("key_V").asInt(0);
            voltage = String.format(Locale.getDefault(), "%s %dV", context.getString(R.string.lable_status_voltage), v);
        }
        String current = "";
        if (json.has("key_I")) {
            // key_I is scaled by 0.01 before printing with an A suffix: a raw 123 gives 1.23 and
            // prints as 1.23A, with the locale's decimal separator.
            float i = 0.01f * json.path("key_I").asInt(0);
            current = String.format(Locale.getDefault(), "%s %.2fA", context.getString(R.string.Electric), i);
        }
        String power = "";
        if (json.has("key_P")) {
            // Only key_P defaults to -1, so a present but non-numeric value prints as -1W rather
            // than 0W.
            int p = json.path("key_P").asInt(-1);
            power = String.format(Locale.getDefault(), "%s %dW", context.getString(R.string.label_status_power), p);
        }
        String text = "";
        // Only codes 2 and 1 set text, and any other code returns it empty; trim removes gaps left
        // at either end by missing readings.
        switch (status) {
            case 2:
                text = String.format("%s %s", voltage, context.getString(R.string.label_status_off)).trim();
                break;
            case 1:
                text = String.format("%s %s %s", voltage, current, power).trim();
                break;
        }
        return text;
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public Optional<List<MetricType>> getProperties(int status, JsonNode json) {
        return Optional.empty();
    }

    @Override
    public boolean matchesProperty(MetricType metric, int status, JsonNode json) {
        return ViewUtils.containsMatch(this, metric, status, json);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }
}
