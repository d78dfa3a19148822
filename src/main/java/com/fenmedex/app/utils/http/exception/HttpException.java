package com.fenmedex.app.utils.http.exception;

import com.fenmedex.app.exception.AppException;

/**
 * HTTP request failure; the base of the typed HTTP failures. The message, when given, is shown as is.
 */
public class HttpException extends AppException {

    public HttpException() {
        super();
    }

    public HttpException(String message) {
        super(message);
    }
}
