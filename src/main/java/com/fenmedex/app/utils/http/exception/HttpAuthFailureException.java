package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * HTTP 401: the session is no longer authorised.
 */
public class HttpAuthFailureException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_auth_failed);
    }
}
