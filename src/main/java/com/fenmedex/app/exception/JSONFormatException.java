/*
 * A format error for bad JSON; its final getMessage returns the localized invalid-JSON resource
 * string.
 */
package com.fenmedex.app.exception;

import com.fenmedex.oure.R;

/**
 * 异常: JSON格式无效
 */
public class JSONFormatException extends FormatException {
    @Override
    public final String getMessage() {
        return getResourceString(R.string.app_exception_invalid_json_format);
    }
}
