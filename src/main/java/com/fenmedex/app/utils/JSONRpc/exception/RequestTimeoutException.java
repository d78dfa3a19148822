/*
 * Signals a timed-out JSON-RPC request; getMessage returns app_exception_timeout, the same text
 * HttpTimeoutException shows.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.exception.AppException;
import com.fenmedex.oure.R;

/**
 * JSON-RPC: the request timed out.
 */
public class RequestTimeoutException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_timeout);
    }
}
