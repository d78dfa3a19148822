/*
 * A checked exception whose final getMessage always returns the localized auth-failure resource
 * string.
 */
package com.fenmedex.app.exception;

import com.fenmedex.oure.R;

/**
 * 认证失败
 */
public class AuthFailureException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_auth_failed);
    }
}
