/*
 * Starts the Wi-Fi configuration fragment's location permission request when a dialog button is
 * clicked. The kind value picks a branch, but every branch makes the same call.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

public final class DialogRefreshListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WifiConfigFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // All four branches are identical, so any kind, including values above 2, leads to the
        // permission request.
        switch (this.kind) {
            case 0: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                // Hands control back to the fragment, which runs the permission request itself;
                // the dialog does nothing further here.
                wifiConfigFragment.requestLocationPermission();
                return;
            }
            case 1: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                wifiConfigFragment.requestLocationPermission();
                return;
            }
            case 2: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                wifiConfigFragment.requestLocationPermission();
                return;
            }
            default: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                wifiConfigFragment.requestLocationPermission();
                return;
            }
        }
    }

    /**
     * The order is fragment then kind, the reverse of the field declarations.
     */
    public DialogRefreshListener(WifiConfigFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
