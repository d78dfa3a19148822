package com.fenmedex.app.exception;


/**
 * A failure of no particular kind; the message is shown as is.
 */
public class UnclassifiedException extends AppException {

    public UnclassifiedException(String message) {
        super(message);
    }
}
