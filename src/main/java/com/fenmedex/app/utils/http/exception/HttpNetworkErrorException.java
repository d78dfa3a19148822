package com.fenmedex.app.utils.http.exception;

import com.fenmedex.oure.R;

/**
 * The host could not be resolved.
 */
public class HttpNetworkErrorException extends HttpException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_network_error);
    }
}
