/*
 * Represents HTTP 403 as an HttpException whose final getMessage returns the
 * app_exception_forbidden resource text.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * HTTP 403: access forbidden.
 */
public class HttpForbiddenException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_forbidden);
    }
}
