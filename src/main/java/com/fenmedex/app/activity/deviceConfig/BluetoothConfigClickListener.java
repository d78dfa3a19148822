/*
 * Dialog button handler for ActivityBluetoothConfig whose action is fixed by the mode given at
 * construction: mode 0 asks the activity to request Bluetooth permissions, and any other mode
 * closes the activity.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

public final class BluetoothConfigClickListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final ActivityBluetoothConfig activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                activity.requestBluetoothPermissions();
                return;
            default:
                activity.finish();
                return;
        }
    }

    public BluetoothConfigClickListener(ActivityBluetoothConfig activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
