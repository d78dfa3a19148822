/*
 * Click handler for a confirmation dialog owned by an AuthAgent. It collects the app id, session
 * token, open id and platform fields from the agent's QQToken into a Bundle. If the agent's
 * activity is still reachable, it posts that Bundle with HttpUtils.requestAsync, passing null as
 * the response listener. It then closes the dialog and reports the tag to the Callback, in that
 * order, whether or not a request was sent.
 */
package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.tencent.connect.auth.AuthAgent;
import com.tencent.connect.auth.QQToken;
import app.qq.listener.Callback;
import com.tencent.connect.common.BaseApi;
import app.util2.AppInfo;

import com.tencent.open.utils.HttpUtils;

import java.lang.ref.Reference;
import java.util.Objects;

public final class ShareDialogClickListener extends AuthAgent.ButtonListener {

    public final AuthAgent.FeedConfirmListener owner;
    public final Callback callback;
    public final Object tag;

    @Override
    public final void onClick(View ignored) {
        // The whole handler depends on owner.outer. requireNonNull throws before any request,
        // dismiss or callback if it is unset.
        AuthAgent outer = owner.outer;
        Objects.requireNonNull(outer);
        Bundle bundle = new Bundle();
        bundle.putString("appid", outer.mToken.getAppId());
        QQToken tokenStore = outer.mToken;
        // The access token and its key type are added only for a valid session. The open id is
        // added whenever it is non-null, regardless of whether the session is valid.
        boolean keyAvailable = tokenStore.isSessionValid();
        if (keyAvailable) {
            bundle.putString("keystr", outer.mToken.getAccessToken());
            bundle.putString("keytype", "0x80");
        }

        String openId = outer.mToken.getOpenId();
        if (openId != null) {
            bundle.putString("hopenid", openId);
        }

        bundle.putString("platform", "androidqz");
        Context context = AppInfo.appContext;
        if (context == null) {
            context = null;
        }

        // Opens the pfStore preferences with mode 0 (MODE_PRIVATE). context must be non-null by
        // this point or the call throws.
        SharedPreferences sharedPreferences = context.getSharedPreferences("pfStore", 0);
        // In OEM builds, pf is composed as desktop_m_qq-, then the install channel, -android-, the
        // register channel, - and the business id.
        if (BaseApi.isOEM) {
            StringBuilder builder = ViewUtils.newBuilderWith("desktop_m_qq-");
            ContentUtils.appendFour(builder, BaseApi.installChannel, "-", "android", "-");
            bundle.putString("pf", builder.append(BaseApi.registerChannel).append("-").append(BaseApi.businessId).toString());
        } else {
            bundle.putString("pf", sharedPreferences.getString("pf", "openmobile_android"));
            bundle.putString("pf", "openmobile_android");
        }

        bundle.putString("sdkv", "3.3.8.lite");
        bundle.putString("sdkp", "a");
        // The activity is held by a Reference, so it may already be gone. In that case no request
        // is sent, but the dismiss and callback below still run.
        Reference activityRef = this.owner.outer.mActivity;
        if (activityRef != null) {
            Activity activity = (Activity) activityRef.get();
            if (activity != null) {
                HttpUtils.requestAsync(this.owner.outer.mToken, activity, "https://appsupport.qq.com/cgi-bin/qzapps/mapp_addapp.cgi", bundle, "POST", null);
            }
        }

        Dialog dialogRef = this.dialog;
        if (dialogRef != null && dialogRef.isShowing()) {
            this.dialog.dismiss();
        }

        if (this.callback != null) {
            this.callback.onComplete(this.tag);
        }
    }

    public ShareDialogClickListener(AuthAgent.FeedConfirmListener owner, Dialog dialog, Callback callback, Object tag) {
        super(dialog);
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }
}
