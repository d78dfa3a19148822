/*
 * Runnable that handles one status report from a device: it broadcasts the report as
 * "OnItemStatusUpdated", then records the device in LocalDiscoverService.devices. Every report
 * replaces the stored entry with a fresh DiscoveredDevice, whose new createdAt keeps the device
 * clear of the service's 4 s expiry. Only a serial number not yet stored triggers "OnItemAdded"
 * and a full list broadcast.
 */
package com.fenmedex.app.service;

import android.content.Intent;

import com.orhanobut.logger.Logger;

import org.json.JSONObject;

public final class ItemStatusTask implements Runnable {

    public final LocalDiscoverService service;
    public final String udpSource;
    public final String sn;
    public final JSONObject data;
    public final int type;
    public final int subtype;

    @Override
    public final void run() {
        LocalDiscoverService self = this.service;
        String src = this.udpSource;
        String selfSn = this.sn;
        final JSONObject json = this.data;
        int selfType = this.type;
        int selfSub = this.subtype;

        Intent intent1 = new Intent();
        intent1.setAction("OnItemStatusUpdated");
        intent1.putExtra("sn", selfSn);
        intent1.putExtra("UDPSrc", src);
        // The JSON goes out as text, so data must be non-null or toString throws here.
        intent1.putExtra("data", json.toString());
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(self).sendBroadcast(intent1);

        LocalDiscoverService.DiscoveredDevice newItem = new LocalDiscoverService.DiscoveredDevice(selfSn,
                selfType, selfSub);
        Logger.v("added " + newItem.toString());
        // Only a device not yet in the list counts as added
        if (self.devices.put(newItem.sn, newItem) == null) {
            intent1 = new Intent();
            intent1.setAction("OnItemAdded");
            intent1.putExtra("data", newItem);
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(self).sendBroadcast(intent1);
            // The list is taken after the put, so it already includes the new device.
            self.notifyListChanged();
        }
    }

    public ItemStatusTask(LocalDiscoverService localDiscoverService, String str, String str2, JSONObject jSONObject, int i, int i2) {
        this.service = localDiscoverService;
        this.udpSource = str;
        this.sn = str2;
        this.data = jSONObject;
        this.type = i;
        this.subtype = i2;
    }
}
