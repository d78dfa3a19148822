package com.tencent.connect.auth;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK's AuthAgent, which starts the QQ login. Without QQ there is nothing
 * to start: the listener is told so.
 */
public class AuthAgent {

    private final QQToken token;

    public AuthAgent(QQToken token) {
        this.token = token;
    }

    public void login(Activity activity, IUiListener listener) {
        if (!Tencent.isQQInstalled(activity)) {
            listener.onError(new UiError(-6, "QQ is not installed", "QQ is not installed"));
        }
    }
}
