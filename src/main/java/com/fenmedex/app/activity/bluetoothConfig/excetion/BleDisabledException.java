/*
 * Reports that Bluetooth is switched off, with a localized message from the app's resources.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.oure.R;

/**
 * Bluetooth is turned off.
 */
public class BleDisabledException extends BleException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_ble_disabled);
    }
}
