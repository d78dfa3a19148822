/*
 * Runnable that tells local listeners a device has finished configuration by broadcasting
 * "OnItemConfiged" with a new DiscoveredDevice built from the given sn, type and subtype. The
 * service's device map is left untouched.
 */
package com.fenmedex.app.service;

import android.content.Intent;

public final class ItemConfiguredTask implements Runnable {

    public final LocalDiscoverService service;
    public final String sn;
    public final int type;
    public final int subtype;

    @Override
    public final void run() {
        LocalDiscoverService self = service;
        String selfSn = sn;
        int selfType = type;
        int selfSub = subtype;

        LocalDiscoverService.DiscoveredDevice device = new LocalDiscoverService.DiscoveredDevice(selfSn, selfType, selfSub);
        Intent intent = new Intent();
        intent.setAction("OnItemConfiged");
        intent.putExtra("data", device);
        // The service serves only as the Context for LocalBroadcastManager here.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(self).sendBroadcast(intent);
    }

    public ItemConfiguredTask(LocalDiscoverService localDiscoverService, String str, int i, int i2) {
        this.service = localDiscoverService;
        this.sn = str;
        this.type = i;
        this.subtype = i2;
    }
}
