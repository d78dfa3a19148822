/*
 * Signals a wrong device password in a JSON-RPC reply; the final getMessage always returns the
 * msg_error_invalid_device_password resource text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.exception.AppException;
import com.fenmedex.oure.R;

/**
 * JSON-RPC: the device password is wrong.
 */
public class DeviceInvalidPasswordException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.msg_error_invalid_device_password);
    }
}
