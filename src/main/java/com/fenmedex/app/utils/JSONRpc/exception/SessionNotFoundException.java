/*
 * Signals a JSON-RPC session that was not found; the final getMessage always returns the
 * app_exception_session_not_found resource text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.exception.AppException;
import com.fenmedex.oure.R;

/**
 * JSON-RPC: the session was not found.
 */
public class SessionNotFoundException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_session_not_found);
    }
}
