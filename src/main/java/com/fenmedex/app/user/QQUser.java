/*
 * QQ account type with type code 3, wrapping the process-wide Tencent SDK instance. init() reads
 * the app id, creates or reuses Tencent.sInstance, checks the manifest, and restores the stored
 * open id and token. It must run before logout, which uses the tencent field that init sets. The
 * listener forwards SDK login events to whatever MaybeSubject is in callback. loadUser builds a
 * profile chain from the shared store, and logout ends the SDK session before the base cleanup.
 */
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
import com.orhanobut.logger.Logger;
import app.util.ViewUtils;
import io.reactivex.rxjava3.subjects.MaybeSubject;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class QQUser extends BaseUser {

    public static final int userType = 0;

    /**
     * Set by init(); becomes null when either required Tencent activity is missing from the
     * manifest.
     */
    public com.tencent.tauth.Tencent tencent;
    /**
     * Receiver for the listener's events; while it is null, each event is only logged and then
     * dropped.
     */
    public MaybeSubject<JsonNode> callback;
    /** The QQ app id read in init() (R.string.qq_app_id); LoginActivity shows the QQ button only when it is set. */
    public String appId;

    /**
     * A MaybeSubject accepts one terminal event, so each login attempt needs a fresh subject
     * placed in callback before the SDK reports back.
     */
    public final com.tencent.tauth.IUiListener listener = new com.tencent.tauth.IUiListener() {
        @Override
        public void onCancel() {
            Logger.d("onCancel", "");
            MaybeSubject<JsonNode> callback = QQUser.this.callback;
            if (callback != null) {
                callback.onComplete();
            }
        }

        @Override
        public void onError(com.tencent.tauth.UiError errorInfo) {
            Logger.e("onError:", ViewUtils.newBuilderWith("code:").append(errorInfo.errorCode).append(", msg:")
                    .append(errorInfo.errorMessage).append(", detail:").append(errorInfo.errorDetail).toString());
            MaybeSubject<JsonNode> callback = QQUser.this.callback;
            if (callback != null) {
                callback.onError(new Exception(errorInfo.errorCode + ":" + errorInfo.errorDetail));
            }
        }

        @Override
        public void onComplete(Object o) {
            Logger.i("onComplete");
            MaybeSubject<JsonNode> callback = QQUser.this.callback;
            if (callback != null) {
                try {
                    // Same parse as QQLoginObserver: the result's toString() text is read as JSON,
                    // and a parse failure becomes the subject's error.
                    JsonNode json = JsonUtils.readTree(o.toString());
                    callback.onSuccess(json);
                } catch (JsonProcessingException e1) {
                    e1.printStackTrace();
                    QQUser.this.callback.onError(e1);
                }
            }
        }
    };

    @Override
    public final void init() {
        String appId = this.context.getString(R.string.qq_app_id);
        this.appId = appId;
        Context context = this.context;
        com.tencent.tauth.Tencent instance;
        // Locking on Tencent.class makes checking and replacing the shared Tencent.sInstance one
        // step for all threads.
        synchronized (com.tencent.tauth.Tencent.class) {
            com.tencent.open.utils.Global.setContext(context.getApplicationContext());
            com.tencent.open.log.SLog.i("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appId);
            com.tencent.tauth.Tencent existing = com.tencent.tauth.Tencent.sInstance;
            // The shared instance is reused only when its app id matches; otherwise logout() is
            // called on it and a new one replaces it.
            if (existing == null) {
                // The first creation in the process stores the new instance in the shared static
                // field.
                com.tencent.tauth.Tencent.sInstance = new com.tencent.tauth.Tencent(appId, context);
            } else {
                String existingAppId = existing.getAppId();
                com.tencent.open.log.SLog.i("openSDK_LOG.Tencent", "getAppId() appid =" + existingAppId);
                // An existing instance created for a different app id has logout(context) called
                // and is then replaced; one with a matching app id is kept along with its session.
                if (!appId.equals(existingAppId)) {
                    com.tencent.tauth.Tencent.sInstance.logout(context);
                    com.tencent.tauth.Tencent.sInstance = new com.tencent.tauth.Tencent(appId, context);
                }
            }
            // both Tencent activities have to be declared in the manifest
            boolean activitiesDeclared = false;
            // A missing AuthActivity logs a warning that includes the app id and leaves the block
            // through break check. AssistActivity is then not checked, and activitiesDeclared
            // stays false.
            check:
            {
                try {
                    ComponentName name = new ComponentName(context.getPackageName(), "com.tencent.tauth.AuthActivity");
                    context.getPackageManager().getActivityInfo(name, 0);
                } catch (PackageManager.NameNotFoundException e1) {
                    String hint = "\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity,\u8bf7\u52a0\u4e0acom.tencent.tauth.AuthActivity,\u5e76\u914d\u7f6e<data android:scheme=\"tencent"
                            + appId + "\" />,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863.";
                    String details = hint
                            + "\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.tauth.AuthActivity\"\n     android:noHistory=\"true\"\n     android:launchMode=\"singleTask\">\n<intent-filter>\n    <action android:name=\"android.intent.action.VIEW\" />\n    <category android:name=\"android.intent.category.DEFAULT\" />\n    <category android:name=\"android.intent.category.BROWSABLE\" />\n    <data android:scheme=\"tencent"
                            + appId + "\" />\n</intent-filter>\n</activity>";
                    com.tencent.open.log.SLog.w("openSDK_LOG.Tencent",
                            "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.tauth.AuthActivity" + details);
                    break check;
                }
                try {
                    ComponentName name = new ComponentName(context.getPackageName(),
                            "com.tencent.connect.common.AssistActivity");
                    context.getPackageManager().getActivityInfo(name, 0);
                    // The flag is set only when both lookups succeed.
                    activitiesDeclared = true;
                } catch (PackageManager.NameNotFoundException e1) {
                    com.tencent.open.log.SLog.w("openSDK_LOG.Tencent",
                            "AndroidManifest.xml \u6ca1\u6709\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity\n\u6ca1\u6709\u5728AndroidManifest.xml\u4e2d\u68c0\u6d4b\u5230com.tencent.connect.common.AssistActivity,\u8bf7\u52a0\u4e0acom.tencent.connect.common.AssistActivity,\u8be6\u7ec6\u4fe1\u606f\u8bf7\u67e5\u770b\u5b98\u7f51\u6587\u6863.\n\u914d\u7f6e\u793a\u4f8b\u5982\u4e0b: \n<activity\n     android:name=\"com.tencent.connect.common.AssistActivity\"\n     android:screenOrientation=\"behind\"\n     android:theme=\"@android:style/Theme.Translucent.NoTitleBar\"\n     android:configChanges=\"orientation|keyboardHidden\">\n</activity>");
                }
            }
            // When either activity is missing, tencent becomes null even though Tencent.sInstance
            // may just have been set.
            if (!activitiesDeclared) {
                instance = null;
            } else {
                // OpenConfig.getInstance is called for this app id only when both activities were
                // found.
                com.tencent.open.utils.OpenConfig.getInstance(context, appId);
                com.tencent.open.log.SLog.i("openSDK_LOG.Tencent", "createInstance()  -- end");
                instance = com.tencent.tauth.Tencent.sInstance;
            }
        }
        tencent = instance;
        final UserAuthStore auth = UserAuthStore.Holder.INSTANCE;
        // Pushes the open id, access token and expiry saved by LoginResultHandler kind 0 back into
        // the SDK. With nothing stored, it sends an empty open id and token and an expiry of "0".
        instance.setOpenId(auth.getSetting("openId", ""));
        tencent.setAccessToken(auth.getSetting("accessToken", ""), auth.getSetting("QQExpires", "0"));
    }

    @Override
    public final void logout() {
        // logout() is called on the instance first; super.logout() then clears the stored QQ keys
        // along with the rest of the auth preferences.
        tencent.logout(context);
        super.logout();
    }

    @Override
    public final Maybe<UserInfoStore> loadUser() {
        // The chain starts from the shared profile store, flat-maps it through ActionDispatcher
        // mode 15 and composes SwitchCallback mode 0. It then maps the result with
        // ValueMapper.USER_PROFILE_SAVE. Nothing runs until subscription. On error the
        // logAuthFailure hook runs first, and the error still reaches the subscriber.
        Maybe source = super.loadUser();
        ActionDispatcher dispatcher = new ActionDispatcher(this, 15);
        Maybe loaded = new MaybeFlatten<>(source, dispatcher).compose(new SwitchCallback(this, 0));
        ValueMapper mapper = ValueMapper.USER_PROFILE_SAVE;
        Objects.requireNonNull(loaded);
        MaybeMap mapped = new MaybeMap<>(loaded, mapper);
        ResultConsumer errorConsumer = ResultConsumer.logAuthFailure;
        Consumer noOp = Functions.emptyConsumer();
        // Only logAuthFailure is attached; the other two hooks are Functions.emptyConsumer().
        return new MaybePeek<>(mapped, noOp, noOp, errorConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
    }

    @Override
    public final int getType() {
        return 3;
    }

    @Override
    public final Maybe<Boolean> checkValid() {
        return super.checkValid();
    }
}
