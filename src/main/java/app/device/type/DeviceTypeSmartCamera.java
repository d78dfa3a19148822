/*
 * Describes the camera device kind with fixed answers: type code 64, a title and icon, an activity
 * to open, and the default ViewUtils controllers. It shows no status text and reports the same
 * status code whatever the snapshot holds. Its device-info screen is a generic container activity
 * that hosts DeviceInfoFragment under the device-info title.
 */
package app.device.type;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.c1Camera.ActivityAppPetDeviceC1Camera;
import com.fenmedex.oure.R;

import app.camera.DeviceInfoFragment;
import app.device.options.DeviceOptionProvider;
import app.device.property.MetricType;
import app.util.ViewUtils;

import java.util.Optional;

import java.util.List;

public final class DeviceTypeSmartCamera implements DeviceTypeHandler {

    @Override
    public int getType() {
        return 64;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(R.string.title_smart_camera);
    }

    @Override
    public int getIconRes() {
        return R.drawable.device_icon_c1_camera;
    }

    @Override
    public Intent createIntent(Context context, Bundle bundle) {

        // The bundle is handed to the container intent together with the fragment class to host
        // and the localized device-info title for the screen.
        return SimpleContainerActivity.createIntent(context, DeviceInfoFragment.class, bundle, context.getString(R.string.title_device_info));
    }

    @Override
    public String getStatusText(Context context, JsonNode deviceStatus) {
        // Returns null, not an empty string, so callers get no summary text at all for this kind.
        return null;
    }

    @Override
    public int getStatusCode(JsonNode deviceStatus) {
        // Constant 2 for every snapshot, so this handler never reports the camera as offline or as
        // having no data.
        return 2;
    }

    @Override
    public Intent getActivityIntent(Context context) {
        return new Intent(context, ActivityAppPetDeviceC1Camera.class);
    }

    @Override
    public Intent getSettingsIntent(Context context) {
        return null;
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
    public DeviceOptionProvider createController(Device device) {
        return ViewUtils.createDeviceTaskAlt(device);
    }

    @Override
    public DeviceOptionProvider createDetailController(Device device) {
        return ViewUtils.createDeviceTask(device);
    }

    @Override
    public Optional<List<MetricType>> getProperties(int statusCode, JsonNode deviceStatus) {
        return Optional.empty();
    }

    @Override
    public boolean matchesProperty(MetricType type, int statusCode, JsonNode deviceStatus) {
        return ViewUtils.containsMatch(this, type, statusCode, deviceStatus);
    }
}
