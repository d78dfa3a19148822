/*
 * Abstract base for the app's checked exceptions; each instance grabs App.instance when built, so
 * getResourceString can later resolve localized message strings.
 */
package com.fenmedex.app.exception;

import com.fenmedex.app.application.App;

/**
 * 基类异常
 */
public abstract class AppException extends Exception {
    public final App app;

    public AppException(String message) {
        super(message);
        app = App.instance;
    }

    public AppException() {
        super();
        app = App.instance;
    }

    public final String getResourceString(int resourceId) {
        return app.getString(resourceId);
    }
}
