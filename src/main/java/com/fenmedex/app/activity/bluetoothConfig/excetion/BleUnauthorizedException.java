package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.oure.R;

/**
 * The app may not use Bluetooth.
 */
public class BleUnauthorizedException extends BleException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_ble_unauthorized);
    }
}
