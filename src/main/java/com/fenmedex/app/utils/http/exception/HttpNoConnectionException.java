package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * No connection to the server could be made.
 */
public class HttpNoConnectionException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_no_connection);
    }
}
