package app.net.api;

import com.fenmedex.oure.R;

/**
 * Why the server declined a ubus call, with the text shown for it.
 */
public enum BizError {
    ErrServerInternal(R.string.app_exception_internal_error),
    ErrTokenExpired(R.string.app_exception_auth_failed),
    ErrAccessDenied(R.string.app_exception_access_denied),
    ErrOperationDeclined(R.string.app_exception_operation_declined);

    public final int messageRes;

    BizError(int messageRes) {
        this.messageRes = messageRes;
    }
}
