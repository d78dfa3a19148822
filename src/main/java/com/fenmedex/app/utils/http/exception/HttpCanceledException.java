/*
 * Signals a canceled HTTP request as an HttpException whose final getMessage returns the
 * app_exception_canceled text.
 */
package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * The request was canceled.
 */
public class HttpCanceledException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_canceled);
    }
}
