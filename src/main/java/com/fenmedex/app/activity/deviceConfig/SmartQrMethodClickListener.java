/*
 * Opens ActivityAppConfigNewDeviceV2 from the config-method screen and passes the chosen network
 * method in the "networkMethod" extra. Type 0 sends the Smart mode code, and any other type sends
 * the QR code mode code.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.view.View;

import app.device.config.ConfigMode;

public final class SmartQrMethodClickListener implements View.OnClickListener {

    public final int type;
    public final ConfigDeviceSelectConfigMethodActivity activity;

    public SmartQrMethodClickListener(ConfigDeviceSelectConfigMethodActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Any value other than 0, not only 1, selects QR code.
        switch (type) {
            case 0:
                Intent intent = new Intent(activity, ActivityAppConfigNewDeviceV2.class);
                intent.putExtra("networkMethod", ConfigMode.Smart.code);
                activity.startActivity(intent);
                break;
            default:
                Intent intent2 = new Intent(activity, ActivityAppConfigNewDeviceV2.class);
                intent2.putExtra("networkMethod", ConfigMode.QrCode.code);
                activity.startActivity(intent2);
        }
    }
}
