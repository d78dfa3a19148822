/*
 * Represents HTTP 404 as an HttpException whose final getMessage returns the
 * app_exception_not_found resource text.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * HTTP 404: resource not found.
 */
public class HttpNotFoundException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_not_found);
    }
}
