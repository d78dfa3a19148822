package com.fenmedex.app.exception;


/**
 * Data in an unexpected format.
 */
public class FormatException extends AppException {
}
