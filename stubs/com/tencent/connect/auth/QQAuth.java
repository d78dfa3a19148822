package com.tencent.connect.auth;

import android.content.Context;

/** Stand-in for the QQ open SDK's QQAuth: the token of a QQ app and its login agent. */
public class QQAuth {

    public final QQToken mQQToken;
    public final AuthAgent mAuthAgent;

    public QQAuth(String appId, Context context) {
        mQQToken = new QQToken(appId);
        mAuthAgent = new AuthAgent(mQQToken);
    }
}
