/*
 * Reports a lacking system permission; its message is fixed to the localized permission-denied
 * resource string.
 */
package com.fenmedex.app.exception;

import com.fenmedex.oure.R;

/**
 * 缺少系统权限
 */
public class PermissionDeniedException extends AppException {
    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_permission_denied);
    }
}
