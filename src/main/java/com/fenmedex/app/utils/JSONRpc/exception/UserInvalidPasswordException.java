/*
 * Signals a wrong user password in a JSON-RPC reply; the final getMessage always returns the
 * app_exception_user_invalid_password resource text.
 */
package com.fenmedex.app.utils.JSONRpc.exception;

import com.fenmedex.app.exception.AppException;
import com.fenmedex.oure.R;

/**
 * JSON-RPC: the user's password is wrong.
 */
public class UserInvalidPasswordException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_user_invalid_password);
    }
}
