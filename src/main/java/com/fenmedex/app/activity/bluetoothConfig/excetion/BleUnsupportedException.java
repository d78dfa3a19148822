package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.oure.R;

/**
 * The device has no Bluetooth LE.
 */
public class BleUnsupportedException extends BleException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_ble_unsupported);
    }
}
