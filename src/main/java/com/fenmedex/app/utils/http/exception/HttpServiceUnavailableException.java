/*
 * Represents HTTP 503 as an HttpException whose final getMessage returns the
 * app_exception_service_unavailable resource text.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * HTTP 503: the server is unavailable.
 */
public class HttpServiceUnavailableException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_service_unavailable);
    }
}
