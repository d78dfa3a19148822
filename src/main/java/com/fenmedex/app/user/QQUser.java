package com.fenmedex.app.user;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.fragment.ActionDispatcher;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.chart.SwitchCallback;
import listener.ResultConsumer;
import app.thermostat.function.ValueMapper;
import app.json.JsonUtils;
import logging.LogUtils;
import app.util.ViewUtils;
import io.reactivex.rxjava3.subjects.SingleSubject;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe;

public final class QQUser extends BaseUser {

    public static final int userType = 0;

    /**
     * callback may be null; the listener checks it on every call.
     */
    public ac.c_2 tencent;
    public SingleSubject<JsonNode> callback;

    /**
     * Each callback reads the callback field when it runs, so replacing the field redirects later
     * results and a null field drops them.
     */
    public final ac.b_2 listener = new ac.b_2() {
        @Override
        public void a() {
            LogUtils.debug("onCancel", "");
            SingleSubject<JsonNode> callback = QQUser.this.callback;
            if (callback != null) {
                callback.a();
            }
        }

        @Override
        public void b(ac.d_2 errorInfo) {
            LogUtils.error("onError:", ViewUtils.newBuilderWith("code:").append(errorInfo.a_5).append(", msg:")
                    .append(errorInfo.b).append(", detail:").append(errorInfo.c).toString());
            SingleSubject<JsonNode> callback = QQUser.this.callback;
            if (callback != null) {
                callback.b(new Exception(errorInfo.a_5 + ":" + errorInfo.c));
            }
        }

        @Override
        public void c(Object o) {
            LogUtils.info("onComplete");
            SingleSubject<JsonNode> callback = QQUser.this.callback;
            if (callback != null) {
                try {
                    // A parse failure goes as an error to the callback instead of onSuccess.
                    JsonNode json = JsonUtils.readTree(o.toString());
                    callback.onSuccess(json);
                } catch (JsonProcessingException e1) {
                    e1.printStackTrace();
                    QQUser.this.callback.b(e1);
                }
            }
        }
    };

    @Override
    public final void init() {
        String appId = this.context.getString(R.string.qq_app_id);
        Context context = this.context;
        ac.c_2 instance;
        // Locking on ac.c_2.class makes checking and replacing the shared ac.c_2.b one step for
        // all threads.
        synchronized (ac.c_2.class) {
            yb.b_2.a = context.getApplicationContext();
            xb.a_2.g("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appId);
            ac.c_2 existing = ac.c_2.b;
            // The shared instance is reused only when its app id matches; otherwise b() is called
            // on it and a new one replaces it.
            if (existing == null) {
                ac.c_2.b = new ac.c_2(appId, context);
            } else {
                String existingAppId = existing.a_5.b.a;
                xb.a_2.g("openSDK_LOG.Tencent", "getAppId() appid =" + existingAppId);
                if (!appId.equals(existingAppId)) {
                    ac.c_2.b.b();
                    ac.c_2.b = new ac.c_2(appId, context);
                }
            }
            // both Tencent activities have to be declared in the manifest
            boolean activitiesDeclared = false;
            // The labelled break leaves at the first missing activity, so activitiesDeclared is
            // true only when both lookups succeed.
            check:
            {
                try {
                    ComponentName name = new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity");
                    context.getPackageManager().getActivityInfo(name, 0);
                } catch (PackageManager.NameNotFoundException e1) {
                    // The expected URL scheme is "tencent" plus the app id, e.g. app id 123 gives
                    // tencent123.
                    String hint = "\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity,\u8bf7\u52a0\u4e0acom.tencent.tauth.AuthActivity,\u5e76\u914d\u7f6e<data android:scheme=\"tencent"
                            + appId + "\" />,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863.";
                    String details = hint
                            + "\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencent"
                            + appId + "\" />\n</intent-filter>\n</activity>";
                    xb.a_2.d("openSDK_LOG.Tencent",
                            "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity" + details);
                    break check;
                }
                try {
                    ComponentName name = new ComponentName(context.getPackageName(),
                            "com.tencent.connect.common.AssistActivity");
                    context.getPackageManager().getActivityInfo(name, 0);
                    activitiesDeclared = true;
                } catch (PackageManager.NameNotFoundException e1) {
                    xb.a_2.d("openSDK_LOG.Tencent",
                            "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity\n\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity,\u8bf7\u52a0\u4e0acom.tencent.connect.common.AssistActivity,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863.\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>");
                }
            }
            // With either activity missing, instance is null and the helper call is skipped.
            if (!activitiesDeclared) {
                instance = null;
            } else {
                com.tencent.open.utils.a_2.b(context, appId);
                xb.a_2.g("openSDK_LOG.Tencent", "createInstance()  -- end");
                instance = ac.c_2.b;
            }
        }
        tencent = instance;
        // Restores the credentials written at QQ login; the defaults are empty strings and an
        // expiry of "0".
        final UserAuthStore auth = UserAuthStore.UserAuthHolder.INSTANCE;
        instance.d(auth.getSetting("openId", ""));
        tencent.c(auth.getSetting("accessToken", ""), auth.getSetting("QQExpires", "0"));
    }

    @Override
    public final void logout() {
        // b() is called on the instance first; super.logout() then clears the stored QQ keys along
        // with the rest of the auth preferences.
        tencent.b();
        super.logout();
    }

    @Override
    public final Single<UserInfoStore> loadUser() {
        // The base user info passes through ActionDispatcher 15, then SwitchCallback 0, then
        // USER_PROFILE_SAVE.
        Single source = super.loadUser();
        ActionDispatcher dispatcher = new ActionDispatcher(this, 15);
        Single loaded = new SingleFlatMap<>(source, dispatcher).i(new SwitchCallback(this, 0));
        ValueMapper mapper = ValueMapper.USER_PROFILE_SAVE;
        Objects.requireNonNull(loaded);
        SingleMap mapped = new SingleMap<>(loaded, mapper);
        ResultConsumer errorConsumer = ResultConsumer.logAuthFailure;
        Consumer noOp = Functions.emptyConsumer();
        // Only logAuthFailure is attached; the other two hooks are Functions.emptyConsumer().
        return new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(mapped, noOp), noOp), errorConsumer);
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final Single<Boolean> checkValid() {
        return super.checkValid();
    }
}
