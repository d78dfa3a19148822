/*
 * Success callback for a device rename request. When the request emits, it applies the new name to
 * the device, re-caches the device under its id, closes the rename dialog and reloads the
 * fragment's device list.
 */
package com.fenmedex.app.fragment;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;

import app.data.DeviceCache;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class DeviceRenameHandler implements Consumer {

    public final DeviceCenterFragment fragment;
    public final Device device;
    public final String name;
    public final AlertDialog dialog;

    public DeviceRenameHandler(DeviceCenterFragment fragment, Device device,
                               String name, AlertDialog dialog) {
        this.fragment = fragment;
        this.device = device;
        this.name = name;
        this.dialog = dialog;
    }

    @Override
    public final void accept(Object value) {
        JsonNode result = (JsonNode) value;
        int defaultValue = DeviceCenterFragment.DEFAULT_VALUE;
        DeviceCenterFragment tmp = fragment;
        Objects.requireNonNull(tmp);
        // The response JSON is not read. The name captured at construction is applied locally, and
        // the cache entry is replaced before loadDevices runs.
        this.device.name = this.name;
        DeviceCache.DeviceLookup.putDevice(device.deviceId, this.device);
        this.dialog.dismiss();
        tmp.loadDevices();
    }
}
