package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK's UserInfo, which asks QQ's server for the signed-in user's
 * profile. QQ's servers are not reachable from here: a token that is not valid is reported as such
 * and any other request as a network error.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(IUiListener listener) {
        if (token == null || !token.isSessionValid()) {
            listener.onError(new UiError(-7, "token is invalid", "token is invalid"));
        } else {
            listener.onError(new UiError(-2, "network error", "QQ server is not reachable"));
        }
    }
}
