/*
 * Registers device type 56 with its title, the same socket icon that type 6 uses, and the activity
 * that opens for it. Unlike the socket and purifier handlers, it builds no status text of its own;
 * it passes itself, the context and the info to ViewUtils.getStatusText. Every other member is a
 * constant or a ViewUtils call, so the handler is stateless.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;
import com.fenmedex.oure.R;

import devicestatus.DeviceStatus;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;
import java.util.Optional;

public final class SmartSwitchPanelType implements DeviceTypeHandler {
    @Override
    public int getType() {
        return 56;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_switch_panel);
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
        return ViewUtils.getStatusText(this, context, info);
    }

    /**
     * createController uses the Alt variant, while createDetailController uses createDeviceTask;
     * the other handlers shown split the two the same way.
     */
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

    /**
     * Returns an empty Optional for any groupId, consistent with isGroupable returning false.
     */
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
        return new Intent(context, ActivityDeviceSmartSwitchKP4C2.class);
    }

    /**
     * There is no settings intent for this type; callers must handle null.
     */
    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
    }
}
