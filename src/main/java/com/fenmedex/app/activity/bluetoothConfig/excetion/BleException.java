/*
 * An AppException subtype built with or without a detail message, whose getMessageText returns the
 * localized form of that message.
 */
package com.fenmedex.app.activity.bluetoothConfig.excetion;

import com.fenmedex.app.exception.AppException;

public class BleException extends AppException {

    public BleException(String detailMessage) {
        super(detailMessage);
    }

    public BleException() {
        super();
    }

    public String getMessageText() {
        return getLocalizedMessage();
    }
}
