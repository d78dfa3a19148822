/*
 * Runnable posted to LocalDiscoverService's handler that either resends the device list (action 0)
 * or empties it (any other value; the Wi-Fi receiver posts 1 on disconnect). Emptying broadcasts
 * "OnItemRemoved" for each stored serial number before it clears the map and sends the now empty
 * list.
 */
package com.fenmedex.app.service;

import java.util.Iterator;
import java.util.Map;

import com.orhanobut.logger.Logger;

public final class ListUpdateTask implements Runnable {

    public final int action;
    public final LocalDiscoverService service;

    @Override
    public final void run() {

        switch (this.action) {
            case 0: {
                // Resend the current device list
                LocalDiscoverService localDiscoverService = this.service;
                localDiscoverService.notifyListChanged();
                return;
            }
            default: {
                // Wi-Fi disconnected: report every device as removed and clear the list
                LocalDiscoverService localDiscoverService = this.service;
                Logger.d("清空局域网设备列表");
                // With no devices nothing is broadcast, so repeated disconnect events send no
                // extra empty lists.
                if (!localDiscoverService.devices.isEmpty()) {
                    Iterator<Map.Entry<String, LocalDiscoverService.DiscoveredDevice>> iterator =
                            localDiscoverService.devices.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Map.Entry<String, LocalDiscoverService.DiscoveredDevice> entry = iterator.next();
                        String sn = entry.getKey();
                        // Iterating a ConcurrentHashMap never throws if another thread changes it
                        // meanwhile; the loop sees a weakly consistent view.
                        localDiscoverService.notifyItemRemoved(sn);
                    }

                    // Cleared after the loop so that every removal is broadcast before the final
                    // list goes out.
                    localDiscoverService.devices.clear();
                    localDiscoverService.notifyListChanged();
                }

                return;
            }
        }
    }

    public ListUpdateTask(LocalDiscoverService localDiscoverService, int i) {
        this.action = i;
        this.service = localDiscoverService;
    }
}
