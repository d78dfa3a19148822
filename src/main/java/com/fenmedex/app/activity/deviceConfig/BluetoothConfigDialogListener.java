/*
 * Dialog button handler for ActivityBluetoothConfig, with the action picked by the constructor's
 * mode. Mode 0 stops the running configuration, dismisses the dialog and finishes the activity.
 * Mode 1 only finishes it. Any other value requests Bluetooth permissions again.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.DialogInterface;

public final class BluetoothConfigDialogListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final ActivityBluetoothConfig activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0:
                activity.stopConfig();
                dialogInterface.dismiss();
                activity.finish();
                return;
            case 1:
                activity.finish();
                return;
            default:
                activity.requestBluetoothPermissions();
                return;
        }
    }

    public BluetoothConfigDialogListener(ActivityBluetoothConfig activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
