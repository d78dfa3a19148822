/*
 * Closes the activity hosting the Wi-Fi configuration fragment when a dialog button is clicked.
 * The kind value picks a branch, but every branch does the same thing.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

public final class DialogFinishListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final WifiConfigFragment fragment;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        // All four branches are identical, so any kind, including values above 2, finishes the
        // activity.
        switch (this.kind) {
            case 0: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                // requireActivity throws IllegalStateException if the fragment was detached before
                // the click; otherwise the host activity is finished, which also closes this
                // fragment.
                wifiConfigFragment.requireActivity().finish();
                return;
            }
            case 1: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                wifiConfigFragment.requireActivity().finish();
                return;
            }
            case 2: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                wifiConfigFragment.requireActivity().finish();
                return;
            }
            default: {
                WifiConfigFragment wifiConfigFragment = this.fragment;
                int defaultIndex = WifiConfigFragment.DEFAULT_INDEX;
                wifiConfigFragment.requireActivity().finish();
                return;
            }
        }
    }

    /**
     * The order is fragment then kind, the reverse of the field declarations.
     */
    public DialogFinishListener(WifiConfigFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }
}
