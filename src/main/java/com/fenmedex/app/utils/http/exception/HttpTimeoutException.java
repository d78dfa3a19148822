/*
 * Signals an HTTP timeout; getMessage returns app_exception_timeout, the same text as the JSON-RPC
 * RequestTimeoutException.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * The request timed out.
 */
public class HttpTimeoutException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_timeout);
    }
}
