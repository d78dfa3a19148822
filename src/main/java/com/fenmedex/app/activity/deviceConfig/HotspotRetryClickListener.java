/*
 * Dialog button handler for ActivityAPConnectHotspot. Both mode 0 and any other mode call
 * requestLocationPermission, so the mode does not change the outcome.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

public final class HotspotRetryClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final ActivityAPConnectHotspot hotspot;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                hotspot.requestLocationPermission();
                return;
            default:
                hotspot.requestLocationPermission();
                return;
        }
    }

    public HotspotRetryClickListener(ActivityAPConnectHotspot hotspot, int mode) {
        this.mode = mode;
        this.hotspot = hotspot;
    }
}
