/*
 * Raised for an unrecognized device type; getMessage returns the localized device-error-type
 * resource string.
 */
package com.fenmedex.app.exception;

import com.fenmedex.oure.R;

public class UnknownDeviceTypeException extends AppException {
    @Override
    public final String getMessage() {
        return getResourceString(R.string.msg_error_app_device_error_type);
    }
}
