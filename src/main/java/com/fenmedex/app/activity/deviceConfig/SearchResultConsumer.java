/*
 * RxJava consumer for ActivityAppSearchingDevice. Mode 0 takes DiscoverEvent items and adds each
 * new device to deviceAdapter as a pair of serial and display title. Any other mode writes a
 * received string into binding.firstText.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.util.Pair;

import app.event.message.DiscoverEvent;
import com.fenmedex.app.service.LocalDiscoverService;

import io.reactivex.rxjava3.functions.Consumer;

public final class SearchResultConsumer implements Consumer {
    public final int mode;

    public final ActivityAppSearchingDevice device;

    @Override
    public final void accept(Object paramObject) {
        switch (mode) {
            case 0: {
                DiscoverEvent event = (DiscoverEvent) paramObject;
                LocalDiscoverService.DiscoveredDevice info = event.discovery;
                // Discoveries with an empty serial are dropped; a null serial throws here.
                if (!info.sn.isEmpty()) {
                    // An empty list needs no duplicate check. Otherwise a serial already listed is
                    // skipped, so two events for the same serial yield one row.
                    if (device.deviceAdapter.getData().size() < 1) {
                        // The title comes from DeviceTypeRegistry.forCode for the reported type
                        // code, with the activity passed to getTitle.
                        device.deviceAdapter.addData(Pair.create(info.sn, app.device.type.DeviceTypeRegistry.forCode(info.type).getTitle(device)));
                    } else if (!ActivityAppSearchingDevice.SearchDeviceAdapter.containsSn(device.deviceAdapter, info.sn)) {
                        device.deviceAdapter.addData(Pair.create(info.sn, app.device.type.DeviceTypeRegistry.forCode(info.type).getTitle(device)));
                    }
                }
                return;
            }
            default: {
                String text = (String) paramObject;
                device.binding.firstText.setText(text);
                return;
            }
        }
    }

    public SearchResultConsumer(ActivityAppSearchingDevice device, int mode) {
        this.mode = mode;
        this.device = device;
    }
}
