/*
 * Dialog button handler that closes ActivityAppDeviceAdd. Mode 0 returns RESULT_OK with the device
 * id under "sn", the key BluetoothConfigMultiListener reads. Any other mode posts a DeviceEvent
 * for the device on the app EventBus instead.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import app.event.message.DeviceEvent;
import app.json.EventBus;

public final class DeviceAddResultListener implements DialogInterface.OnClickListener {
    public final int mode;

    public final ActivityAppDeviceAdd add;

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent();
                intent.putExtra("sn", add.device.deviceId);
                add.setResult(Activity.RESULT_OK, intent);
                // setResult has to run before finish for the caller to receive the result.
                add.finish();
                return;
            }
            default:
                EventBus.instance.post(new DeviceEvent(add.device));
                add.finish();
                return;
        }
    }

    public DeviceAddResultListener(ActivityAppDeviceAdd add, int mode) {
        this.mode = mode;
        this.add = add;
    }
}
