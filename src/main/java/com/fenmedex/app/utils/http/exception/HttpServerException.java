package com.fenmedex.app.utils.http.exception;


/**
 * Any other non-success HTTP status; the message is the response body.
 */
public class HttpServerException extends HttpException {

    public HttpServerException(String message) {
        super(message);
    }
}
