/*
 * Turns a device-info JSON reply into a Device for the add screen, and finishes the flow on the
 * main thread. apply rejects unsupported types with UnknownDeviceTypeException, then builds the
 * Device from the activity's serial number, nickname and password. It stores that Device on the
 * activity and seeds the status cache for its serial; run only calls runOnMainThread.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.exception.UnknownDeviceTypeException;

import app.api.DeviceApi;
import app.data.DeviceCache;
import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;

public final class DeviceCreator implements Action, Function {

    public final ActivityAppDeviceAdd activity;

    public DeviceCreator(ActivityAppDeviceAdd activity) {
        this.activity = activity;
    }

    @Override
    public final Object apply(Object data) throws UnknownDeviceTypeException {
        JsonNode json = (JsonNode) data;
        // A missing type or subtype reads as 0.
        int type = json.path("type").asInt();
        int subtype = json.path("subtype").asInt();

        // 判断设备类型是否支持
        if (!DeviceApi.isSupportedDevice(activity.getApplicationContext(), type)) {
            throw new UnknownDeviceTypeException();
        }

        String nickname = activity.nickname;
        if (TextUtils.isEmpty(nickname)) {
            // The reply's nickname, or "Unknown" when it is absent, is used only when the user
            // left the nickname empty.
            nickname = json.path("nickname").asText("Unknown");
        }
        String serialNumber = activity.serialNumber;
        activity.device = new Device(serialNumber, nickname, type, subtype, activity.password);
        // The cached status for this serial starts as {"k_close": true}, replacing any earlier
        // entry.
        DeviceCache.statusMap.put(serialNumber, JsonUtils.newObjectNode().put("k_close", true));

        return activity.device;
    }

    @Override
    public final void run() {
        activity.runOnMainThread();
    }
}
