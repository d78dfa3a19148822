/*
 * Describes device type 41, a window and curtain controller: its title, icon, activity and option
 * providers, mostly passed through to ViewUtils. Its own logic is getStatusText, which turns the
 * payload's CL_level into a curtain position line. That line uses fixed literal labels rather than
 * string resources, so it is not localized. The early exits on status codes match the other
 * handlers, and getStatusCode reads the same DeviceStatus value.
 */
package app.device.type;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.device.options.DeviceOptionProvider;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;
import app.device.property.MetricType;
import devicestatus.DeviceStatus;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.Locale;

public final class CurtainK11C1Descriptor implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 41;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.window_and_curtain_control);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_curtain_k11c1;
    }

    @Override
    public Intent createIntent(Context context, Bundle param) {
        return ViewUtils.createDeviceInfoIntent(context, param);
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityDeviceWindowAndCurtainK11C1.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        // No settings screen is offered for this type, so callers receive null rather than an
        // Intent.
        return null;
    }

    @Override
    public boolean isGroupable() {
        return false;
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
    public boolean matchesProperty(MetricType metric, int subdeviceId, JsonNode properties) {
        return ViewUtils.containsMatch(this, metric, subdeviceId, properties);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String getStatusText(Context context, JsonNode payload) {

        // Codes -1, 0 and 2 return an empty string, the offline label or the off label before
        // CL_level is looked at.
        int status = DeviceStatus.getStatusCode(payload);

        if (status == -1) return "";
        if (status == 0)
            return context.getString(R.string.label_status_offline);
        if (status == 2) return context.getString(R.string.label_status_off);

        String statusText = "";

        // Without CL_level, an online device yields an empty status line.
        if (payload.has("CL_level")) {
            int ctLevel = payload.path("CL_level").asInt(0);
            if (ctLevel == 100) {
                statusText = String.format("%s : %s", "窗帘", "全开");
            } else if (ctLevel > 0 && ctLevel < 100) {
                statusText = String.format(Locale.getDefault(), "%s : %d%%", "窗帘", ctLevel);
            } else if (ctLevel == 255) {
                statusText = String.format("%s : %s", "窗帘", "未找到行程");
            } else {
                statusText = String.format("%s : %s", "窗帘", "关闭");
            }
        }

        return statusText.trim();
    }

    @Override
    public Optional getProperties(int subDeviceId, JsonNode properties) {
        return Optional.empty();
    }

    @Override
    public int getStatusCode(JsonNode payload) {
        return DeviceStatus.getStatusCode(payload);
    }
}
