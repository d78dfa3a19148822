/*
 * Signals that a JSON-RPC call was refused; getMessage is final and always returns the
 * app_exception_access_denied resource text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.exception.AppException;
import com.fenmedex.oure.R;

/**
 * JSON-RPC: access denied.
 */
public class AccessDenyException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_access_denied);
    }
}
