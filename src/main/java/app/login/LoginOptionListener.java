/*
 * Handles the secondary login options of LoginActivity by kind: 0 opens the settings guide, 1 runs
 * QQ login, and any other kind logs in with the device id. The QQ path replaces the service's
 * MaybeSubject. When QQ is missing, it completes that subject at once. Otherwise it starts the SDK
 * login, using OEM mode when this app's APK carries a channel number in its comment. Either way it
 * then subscribes a chain on the subject that resolves the server login, shows progress, navigates
 * home on success and toasts errors.
 */
package app.login;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import app.chart.DispatchHandler;
import app.thermostat.ui.ResultConsumer;

import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.LoginResultHandler;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.user.RequestHandler;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import demo.DialogClickListener;

import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.subjects.MaybeSubject;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeHide;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class LoginOptionListener implements View.OnClickListener{

    public final int kind;
    public final LoginActivity activity;

    public LoginOptionListener(LoginActivity activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        LoginActivity loginActivity = this.activity;
        int simulateFail = LoginActivity.defaultValue;
        switch (kind){
            case 0:{
                Objects.requireNonNull(loginActivity);
                Intent intent = new Intent(loginActivity, ActivityAppSettingsGuide.class);
                intent.putExtra("isStartUpSetArea", false);
                loginActivity.startActivity(intent);
                return;
            }
            case 1:{
                Objects.requireNonNull(loginActivity);
                QQUser qqUser = UserServices.getService(QQUser.class);
                // A chain still waiting on the previous subject is completed so it ends, and then
                // a fresh subject takes its place. Everything below reads qqUser.callback after
                // this swap.
                if (qqUser.callback != null && qqUser.callback.hasObservers()) {
                    qqUser.callback.onComplete();
                }
                qqUser.callback = MaybeSubject.create();
                Maybe singleObservable;
                // Without QQ installed, the user gets a cancelable dialog whose OK goes to
                // DialogClickListener kind 2. The new subject is completed right away, so the
                // common chain below completes without navigating.
                if (!com.tencent.tauth.Tencent.isQQInstalled(loginActivity)) {
                    String title = loginActivity.getString(R.string.qq_error_not_installed);
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                    builder.setTitle(android.R.string.dialog_alert_title);
                    builder.setMessage(title);
                    builder.setCancelable(true);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(loginActivity,2));
                    builder.show();
                    qqUser.callback.onComplete();
                    MaybeSubject promise = qqUser.callback;
                    Objects.requireNonNull(promise);
                    // MaybeHide keeps downstream operators from reaching the subject itself.
                    singleObservable = new MaybeHide<>(promise);
                } else {
                    Logger.d("发送QQ登录请求");
                    com.tencent.tauth.Tencent tencent = qqUser.tencent;
                    com.tencent.tauth.IUiListener callback = qqUser.listener;
                    Objects.requireNonNull(tencent);
                    com.tencent.open.log.SLog.i("openSDK_LOG.Tencent", "login() with activity, scope is get_simple_userinfo,get_user_info");
                    com.tencent.connect.auth.QQAuth qqAuth = tencent.mQQAuth;
                    Objects.requireNonNull(qqAuth);
                    com.tencent.open.log.SLog.i("openSDK_LOG.QQAuth", "login()");
                    com.tencent.open.log.SLog.i("openSDK_LOG.QQAuth", "-->login activity: " + loginActivity);
                    // The steps below look for a channel number in this app's own APK and start
                    // the login in OEM mode only when one is found.
                    String packageName = loginActivity.getApplicationContext().getPackageName();
                    // 查找包路径
                    PackageManager pm = loginActivity.getPackageManager();
                    boolean loggedIn = false;
                    try {
                        String channelId = null;
                        String sdcardPath = null;
                        // Walks every installed application to find this app's entry and takes its
                        // APK path from sourceDir. If nothing matches, sdcardPath stays null and
                        // the plain login below is used.
                        List<ApplicationInfo> packageInfos = pm
                                .getInstalledApplications(PackageManager.GET_META_DATA);
                        for (ApplicationInfo info : packageInfos) {
                            if (packageName.equals(info.packageName)) {
                                sdcardPath = info.sourceDir;
                                break;
                            }
                        }
                        if (sdcardPath != null) {
                            File f = new File(sdcardPath);
                            RandomAccessFile file = null;
                            try {
                                file = new RandomAccessFile(f, "r");
                                // The comment bytes are decoded only when readComment returns
                                // data, and only then is the channelNo property read.
                                byte[] data = com.tencent.open.utils.ApkExternalInfoTool.readComment(file);
                                if (data != null) {
                                    com.tencent.open.utils.ApkExternalInfoTool.ApkExternalInfo apkInfo = new com.tencent.open.utils.ApkExternalInfoTool.ApkExternalInfo();
                                    apkInfo.decode(data);
                                    channelId = apkInfo.p.getProperty("channelNo");
                                }
                            } finally {
                                // The file is closed even when reading or decoding throws, before
                                // the catch below handles the error.
                                if (file != null) {
                                    file.close();
                                }
                            }

                            // channelId is non-empty inside this branch, so both the register and
                            // install channel fields receive channelId itself, and businessId is
                            // set to the text "null".
                            if (!TextUtils.isEmpty(channelId)) {
                                com.tencent.open.log.SLog.v("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                                com.tencent.open.log.SLog.i("openSDK_LOG.QQAuth", "loginWithOEM");
                                com.tencent.connect.common.BaseApi.isOEM = true;
                                String channel = channelId.equals("") ? "null" : channelId;
                                com.tencent.connect.common.BaseApi.registerChannel = channelId.equals("") ? "null" : channelId;
                                com.tencent.connect.common.BaseApi.installChannel = channel;
                                com.tencent.connect.common.BaseApi.businessId = "null";
                                qqAuth.mAuthAgent.login(loginActivity, callback);
                                // Records that the OEM login was started, so the plain login below
                                // is skipped.
                                loggedIn = true;
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure during the lookup, including an IOException from the file,
                        // is logged and leaves loggedIn false. The login then falls back to
                        // non-OEM mode.
                        com.tencent.open.log.SLog.e("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
                        e.printStackTrace();
                    }
                    if (!loggedIn) {
                        com.tencent.open.log.SLog.d("openSDK_LOG.QQAuth", "-->login channelId is null ");
                        // isOEM is a static field that an earlier OEM login may have left true, so
                        // it is reset before the plain login.
                        com.tencent.connect.common.BaseApi.isOEM = false;
                        qqAuth.mAuthAgent.login(loginActivity, callback);
                    }
                    // The subject is composed through DispatchHandler kind 0, and its success
                    // value goes to LoginResultHandler kind 0. That value is flat-mapped into the
                    // qqLogin request, whose result goes to LoginResultHandler kind 1. Errors go
                    // to authFailureLogger before reaching the common steps below.
                    DispatchHandler dispatchHandler = new DispatchHandler(qqUser,0);
                    Maybe apiRequest = qqUser.callback.compose(dispatchHandler);
                    LoginResultHandler loginResultHandler = new LoginResultHandler(qqUser,0);
                    Objects.requireNonNull(apiRequest);
                    Maybe mapOperator = new MaybePeek<>(apiRequest, Functions.emptyConsumer(), loginResultHandler, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    RequestHandler qqLogin = RequestHandler.qqLogin;
                    MaybeFlatten apiMapper = new MaybeFlatten<>(mapOperator, qqLogin);
                    LoginResultHandler loginResultHandler1 = new LoginResultHandler(qqUser,1);
                    Maybe mapOperator1 = new MaybePeek<>(apiMapper, Functions.emptyConsumer(), loginResultHandler1, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    ResultConsumer resultConsumer = ResultConsumer.authFailureLogger;
                    singleObservable = new MaybePeek<>(mapOperator1, Functions.emptyConsumer(), Functions.emptyConsumer(), resultConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                }
                // Common tail for both QQ branches. LoginCallback kind 3 posts the progress UI
                // action on subscribe, and kind 1, as the finally action, calls runOnMainThread.
                // Kind 4 falls to LoginCallback's default case and navigates home on success.
                // LoginErrorHandler kind 3 toasts errors, and onErrorComplete turns them into
                // completion so the bare subscribe has nothing unhandled.
                LoginCallback loginCallback = new LoginCallback(loginActivity,3);
                Maybe mapOperator2 = new MaybePeek<>(singleObservable, loginCallback, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                LoginCallback loginCallback1 = new LoginCallback(loginActivity,1);
                MaybeDoFinally observableMap2 = new MaybeDoFinally<>(mapOperator2, loginCallback1);
                LoginCallback loginCallback2 = new LoginCallback(loginActivity,4);
                Maybe mapOperator3 = new MaybePeek<>(observableMap2, Functions.emptyConsumer(), loginCallback2, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                LoginErrorHandler loginErrorHandler = new LoginErrorHandler(loginActivity,3);
                Maybe mapOperator4 = new MaybePeek<>(mapOperator3, Functions.emptyConsumer(), Functions.emptyConsumer(), loginErrorHandler, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                MaybeOnErrorComplete observableSource = new MaybeOnErrorComplete<>(mapOperator4, Functions.alwaysTrue());
                observableSource.subscribe();
                return;
            }
            default:{
                // Every kind other than 0 and 1 lands here.
                loginActivity.loginWithDeviceId();
                return;
            }
        }
    }
}
