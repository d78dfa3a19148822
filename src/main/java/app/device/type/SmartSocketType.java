/*
 * Describes device type 6 to the device list: its title, icon, the screens to open, and a status
 * line built from the voltage, current and power readings in the device's JSON info. DeviceStatus
 * supplies a code; codes -1, 0 and 2 return early. Any other code formats whichever of key_V,
 * key_I and key_P are present. Controllers, property matching and the info intent go through
 * ViewUtils, and the class holds no state.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.oure.R;

import devicestatus.DeviceStatus;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import java.util.Optional;

import java.util.Locale;

public final class SmartSocketType implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 6;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch);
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
    public int getStatusCode(JsonNode info) {
        return DeviceStatus.getStatusCode(info);
    }

    @Override
    public String getStatusText(Context context, JsonNode info) {
        int statusCode = getStatusCode(info);

        // -1 yields an empty string and 0 and 2 yield a fixed label; all other codes fall through
        // to the readings.
        if (statusCode == -1) {
            return "";
        } else if (statusCode == 0) {
            return context.getString(R.string.label_status_offline);
        } else if (statusCode == 2) {
            return context.getString(R.string.label_status_off);
        }

        String Voltage = "";
        if (info.has("key_V")) {
            int v = info.path("key_V").asInt(0);
            Voltage = String.format(
                    Locale.getDefault(),
                    "%s %dV",
                    context.getString(R.string.lable_status_voltage),
                    v);
        }

        String current = "";
        // key_I is read as an integer in hundredths and scaled by 0.01 for two-decimal display:
        // 123 becomes "1.23A" and 5 becomes "0.05A". Formatting uses the default locale, so the
        // decimal separator can be a comma.
        if (info.has("key_I")) {
            int i = info.path("key_I").asInt(0);
            current = String.format(
                    Locale.getDefault(),
                    "%s %.2fA",
                    context.getString(R.string.Electric),
                    i * 0.01f);
        }
        String power = "";
        if (info.has("key_P")) {
            // Unlike the other readings, a non-numeric key_P falls back to -1, which is then
            // printed as "-1W".
            int p = info.path("key_P").asInt(-1);
            power = String.format(
                    Locale.getDefault(),
                    "%s %dW",
                    context.getString(R.string.label_status_power),
                    p);
        }

        // Trim removes only the outer spaces. With key_V 220 and key_P 50 but no key_I, two spaces
        // remain between the voltage and power parts.
        return String.format("%s %s %s", Voltage, current, power).trim();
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
    public boolean matchesProperty(MetricType propertyType, int index, JsonNode info) {
        return ViewUtils.containsMatch(this, propertyType, index, info);
    }

    @Override
    public boolean isPowerAdjustable() {
        return false;
    }

    @Override
    public Optional getProperties(int groupId, JsonNode info) {
        return Optional.empty();
    }

    @Override
    public Intent createIntent(Context context, Bundle extras) {
        return ViewUtils.createDeviceInfoIntent(context, extras);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceSocket.class);
    }

    /**
     * There is no settings screen for this type; the caller gets null.
     */
    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }
}
