package com.tencent.tauth;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.connect.auth.QQAuth;

/**
 * Stand-in for the QQ open SDK's Tencent (com.tencent.tauth.Tencent), the entry point of QQ
 * sign-in. It keeps the app id, open id and access token it is given; QQ itself is looked for
 * among the installed packages, and a login without QQ reports an error to the listener.
 */
public class Tencent {

    /** The shared instance, as Tencent.createInstance keeps it. */
    public static Tencent sInstance;

    public final QQAuth mQQAuth;

    public Tencent(String appId, Context context) {
        mQQAuth = new QQAuth(appId, context);
    }

    /** Whether the QQ app is installed. */
    public static boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public String getAppId() {
        return mQQAuth.mQQToken.getAppId();
    }

    public void setOpenId(String openId) {
        mQQAuth.mQQToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mQQAuth.mQQToken.setAccessToken(accessToken, expiresIn);
    }

    public void logout(Context context) {
        mQQAuth.mQQToken.setAccessToken(null, "0");
        mQQAuth.mQQToken.setOpenId(null);
    }
}
