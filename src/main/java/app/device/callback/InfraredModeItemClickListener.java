/*
 * Handles taps on the infrared mode list of ActivityDeviceInfraredHighOrderMode, and also serves
 * as an RxJava Function over list indexes. A tap packs the tapped JSON item, its position and the
 * device's brand and model fields into an intent, then opens the detail screen for a result. apply
 * hands an integer index to the activity's mapIndex. Both paths work only through the mode
 * reference given at construction.
 */
package app.device.callback;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;

import app.data.DeviceCache;
import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Function;

public final class InfraredModeItemClickListener implements com.chad.library.adapter.base.listener.OnItemClickListener, Function {
    public final ActivityDeviceInfraredHighOrderMode mode;

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        ActivityDeviceInfraredHighOrderMode mode = this.mode;
        // The adapter's data must hold JsonNode items, and position indexes that list directly.
        JsonNode model = (JsonNode) mode.adapter.getData().get(position);
        Intent i = new Intent(mode, ActivityDeviceInfraredHighOrderModeDetail.class);
        i.putExtra("index", position);
        i.putExtra("data", model.toString());
        Device device = mode.device;
        String deviceId = device.deviceId;
        // A device missing from DeviceCache falls back to a new empty object, so both path lookups
        // below end in missing nodes and brand and model become empty strings instead of failing.
        JsonNode deviceInfo = (JsonNode) DeviceCache.deviceMap.getOrDefault(deviceId, JsonUtils.newObjectNode());
        String brand = deviceInfo.path("ir_lib_pp").asText("");
        String type = deviceInfo.path("ir_lib_xh").asText("");
        i.putExtra("brand", brand);
        i.putExtra("model", type);
        // 161 is the request code that the activity's result handling sees when the detail screen
        // returns.
        mode.startActivityForResult(i, 161);
    }

    public InfraredModeItemClickListener(ActivityDeviceInfraredHighOrderMode mode) {
        this.mode = mode;
    }

    @Override
    public final Object apply(Object o) {
        ActivityDeviceInfraredHighOrderMode mode = this.mode;
        // The argument must be a non-null Integer; anything else fails on the cast or the
        // unboxing.
        int index = (Integer) o;
        int i = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
        return mode.mapIndex(index);
    }
}
