/*
 * Handles one row of the door-state sheet: a click hides the dialog, then has the K11C2 activity
 * send "men_status" 1; the stored kind is kept but does not change what is sent.
 */
package com.fenmedex.app.device.screen;

import android.app.Dialog;
import android.view.View;

import com.fenmedex.app.device.plants.k11c2.ActivityDeviceDoorAndWindowScreenK11C2;

/**
 * K11C2 screen-door sheet (DeviceClickDispatcher 9), kind 4: closes the sheet and sets
 * "men_status" to state 1.
 */
public final class DoorScreenDialogListener implements View.OnClickListener {

    public final ActivityDeviceDoorAndWindowScreenK11C2 activity;
    public final Dialog dialog;
    public final int kind;

    public DoorScreenDialogListener(ActivityDeviceDoorAndWindowScreenK11C2 activity, Dialog dialog, int kind) {
        this.activity = activity;
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.sendSet("men_status", 1);
    }
}
