package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import app.qq.DialogButtons;
import app.qq.QqTokenStore;
import app.qq.listener.Callback;
import app.qq.share.ShareDialog;
import app.util2.AppInfo;

import com.tencent.open.utils.HttpUtils;

import java.lang.ref.Reference;
import java.util.Objects;

public final class ShareDialogClickListener extends DialogButtons.Button.DialogButtonBase {

    public final DialogButtons.Button owner;
    public final Callback callback;
    public final Object tag;

    @Override
    public final void onClick(View ignored) {
        ShareDialog outer = owner.outer;
        String str = DialogButtons.logTag;
        Objects.requireNonNull(outer);
        Bundle bundle = new Bundle();
        bundle.putString("appid", outer.tokenStore.appId);
        QqTokenStore tokenStore = outer.tokenStore;
        // The key is sent only while non-null and unexpired; expireTime is compared against the
        // wall clock in milliseconds.
        boolean keyAvailable = tokenStore.keyStr != null && System.currentTimeMillis() < tokenStore.expireTime;
        if (keyAvailable) {
            bundle.putString("keystr", outer.tokenStore.keyStr);
            bundle.putString("keytype", "0x80");
        }

        // The open id is optional, so the field is omitted rather than sent empty.
        String openId = outer.tokenStore.openId;
        if (openId != null) {
            bundle.putString("hopenid", openId);
        }

        bundle.putString("platform", "androidqz");
        Context context = AppInfo.appContext;
        if (context == null) {
            context = null;
        }

        SharedPreferences sharedPreferences = context.getSharedPreferences("pfStore", 0);
        if (ShareDialog.desktopMode) {
            // Example: release "1", version code 2 and build 3 give "desktop_m_qq-1-android-2-3".
            StringBuilder builder = ViewUtils.newBuilderWith("desktop_m_qq-");
            ContentUtils.appendFour(builder, ShareDialog.pfRelease, "-", "android", "-");
            bundle.putString("pf", builder.append(ShareDialog.pfVersionCode).append("-").append(ShareDialog.pfBuild).toString());
        } else {
            bundle.putString("pf", sharedPreferences.getString("pf", "openmobile_android"));
            bundle.putString("pf", "openmobile_android");
        }

        bundle.putString("sdkv", "3.3.8.lite");
        bundle.putString("sdkp", "a");
        // The request is skipped when the activity is no longer referenced, but the dialog is
        // still dismissed and the callback still runs.
        Reference activityRef = this.owner.outer.activityRef;
        if (activityRef != null) {
            Activity activity = (Activity) activityRef.get();
            if (activity != null) {
                HttpUtils.requestAsync(this.owner.outer.tokenStore, activity, "https://appsupport.qq.com/cgi-bin/qzapps/mapp_addapp.cgi", bundle, "POST", null);
            }
        }

        Dialog dialogRef = this.dialog;
        if (dialogRef != null && dialogRef.isShowing()) {
            this.dialog.dismiss();
        }

        // Runs after the dismiss, passing back the tag given at construction.
        if (this.callback != null) {
            this.callback.onComplete(this.tag);
        }
    }

    public ShareDialogClickListener(DialogButtons.Button owner, Dialog dialog, Callback callback, Object tag) {
        super(dialog);
        this.owner = owner;
        this.callback = callback;
        this.tag = tag;
    }
}
