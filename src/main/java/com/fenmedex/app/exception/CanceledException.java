/*
 * Signals that the user cancelled; getMessage is fixed to the localized canceled resource string.
 */
package com.fenmedex.app.exception;

import com.fenmedex.oure.R;

/**
 * 异常： 用户主动取消操作
 */
public class CanceledException extends AppException {

    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_canceled);
    }

}
