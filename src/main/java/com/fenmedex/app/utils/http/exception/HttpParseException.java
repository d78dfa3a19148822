package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * The response could not be parsed.
 */
public class HttpParseException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_parse_error);
    }
}
