/*
 * Dialog button handler for ActivityAPConnectHotspot: mode 0 opens the system Wi-Fi settings
 * screen, and any other mode asks the activity to request location permission.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;
import android.content.Intent;

public final class HotspotClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final ActivityAPConnectHotspot hotspot;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                // The action string is the value of Settings.ACTION_WIFI_SETTINGS, so the system
                // settings app handles this intent.
                hotspot.startActivity(new Intent("android.settings.WIFI_SETTINGS"));
                return;
            default:
                hotspot.requestLocationPermission();
                return;
        }
    }

    public HotspotClickListener(ActivityAPConnectHotspot hotspot, int mode) {
        this.mode = mode;
        this.hotspot = hotspot;
    }
}
