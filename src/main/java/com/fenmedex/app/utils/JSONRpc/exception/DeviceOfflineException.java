/*
 * Signals an offline device in a JSON-RPC reply; the final getMessage always returns the
 * app_exception_device_offline resource text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.exception.AppException;
import com.fenmedex.oure.R;

/**
 * JSON-RPC: the device is offline.
 */
public class DeviceOfflineException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_device_offline);
    }
}
