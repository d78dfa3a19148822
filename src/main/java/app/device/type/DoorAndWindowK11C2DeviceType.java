/*
 * Describes the device kind with type code 42: icon, title, screen to open and a one-line status
 * summary read from the device's JSON state. getStatusText gets a code through DeviceStatus,
 * returns early for -1, 0 and 2, and otherwise joins a door-level label and a screen-door label
 * taken from the activity's DoorLevel and ScreenStatus lookups. Everything else is delegated to
 * ViewUtils, and the class has no fields.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;
import app.device.property.MetricType;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;

import devicestatus.DeviceStatus;

public final class DoorAndWindowK11C2DeviceType implements DeviceTypeHandler {
    @Override
    public int getType() {
        // The handlers alongside this one each return a different code from getType.
        return 42;
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_door_k11c2;
    }

    @Override
    public boolean isGroupable() {
        return false;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.door_and_mosquito_control);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceDoorAndWindowScreenK11C2.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // Null means no settings screen, so the result has to be checked before it is started.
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
        // -1 gives an empty string, 0 the offline label and 2 the off label; every other code
        // falls through to the detail text.
        int status = this.getStatusCode(json);
        if (status == -1) return "";
        if (status == 0) return context.getString(R.string.label_status_offline);
        if (status == 2) return context.getString(R.string.label_status_off);
        String door = "";
        // A part is filled only when its key exists, so a missing key leaves it empty instead of
        // showing a default level.
        if (json.has("men_level")) {
            int v = json.path("men_level").asInt(0);
            door = String.format("%s %s", "门", ActivityDeviceDoorAndWindowScreenK11C2.DoorLevel.fromValue(
                    v).label);
        }
        String window = "";
        if (json.has("FWM_status")) {
            boolean v2 = json.path("FWM_status").asBoolean(false);
            // The screen door state maps "open" to 4 and "closed" to 0
            window = String.format("%s %s", "防蚊门", ActivityDeviceDoorAndWindowScreenK11C2.ScreenStatus.fromValue(
                    v2 ? 4 : 0).label);
        }
        // trim drops the separator left by an empty part: with only FWM_status present the leading
        // space goes, and with neither key the result is empty.
        return String.format("%s %s", door, window).trim();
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
