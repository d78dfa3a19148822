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

import log.LogUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.subjects.SingleSubject;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleHide;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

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
                if (qqUser.callback != null && qqUser.callback.C()) {
                    qqUser.callback.a();
                }
                qqUser.callback = SingleSubject.create();
                Single singleObservable;
                if (!ac.c_2.a(loginActivity)) {
                    String title = loginActivity.getString(R.string.qq_error_not_installed);
                    AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                    builder.setTitle(android.R.string.dialog_alert_title);
                    builder.setMessage(title);
                    builder.setCancelable(true);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(loginActivity,2));
                    builder.show();
                    qqUser.callback.a();
                    SingleSubject promise = qqUser.callback;
                    Objects.requireNonNull(promise);
                    singleObservable = new SingleHide<>(promise);
                } else {
                    LogUtil.print("发送QQ登录请求");
                    ac.c_2 tencent = qqUser.tencent;
                    ac.b_2 callback = qqUser.listener;
                    Objects.requireNonNull(tencent);
                    xb.a_2.g("openSDK_LOG.Tencent", "login() with activity, scope is get_simple_userinfo,get_user_info");
                    rb.e qqAuth = tencent.a_5;
                    Objects.requireNonNull(qqAuth);
                    xb.a_2.g("openSDK_LOG.QQAuth", "login()");
                    xb.a_2.g("openSDK_LOG.QQAuth", "-->login activity: " + loginActivity);
                    String packageName = loginActivity.getApplicationContext().getPackageName();
                    // 查找包路径
                    PackageManager pm = loginActivity.getPackageManager();
                    boolean loggedIn = false;
                    try {
                        String channelId = null;
                        String sdcardPath = null;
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
                                byte[] data = yb.a_2.a(file);
                                if (data != null) {
                                    yb.a_2.a_3 apkInfo = new yb.a_2.a_3();
                                    apkInfo.a(data);
                                    channelId = apkInfo.a_5.getProperty("channelNo");
                                }
                            } finally {
                                if (file != null) {
                                    file.close();
                                }
                            }

                            if (!TextUtils.isEmpty(channelId)) {
                                xb.a_2.i("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                                xb.a_2.g("openSDK_LOG.QQAuth", "loginWithOEM");
                                tb.a_2.e_3 = true;
                                String channel = channelId.equals("") ? "null" : channelId;
                                tb.a_2.c = channelId.equals("") ? "null" : channelId;
                                tb.a_2.b = channel;
                                tb.a_2.d = "null";
                                qqAuth.a_5.b(loginActivity, callback);
                                loggedIn = true;
                            }
                        }
                    } catch (Throwable e) {
                        xb.a_2.e("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
                        e.printStackTrace();
                    }
                    if (!loggedIn) {
                        xb.a_2.c("openSDK_LOG.QQAuth", "-->login channelId is null ");
                        tb.a_2.e_3 = false;
                        qqAuth.a_5.b(loginActivity, callback);
                    }
                    DispatchHandler dispatchHandler = new DispatchHandler(qqUser,0);
                    Single apiRequest = qqUser.callback.i(dispatchHandler);
                    LoginResultHandler loginResultHandler = new LoginResultHandler(qqUser,0);
                    Objects.requireNonNull(apiRequest);
                    Single mapOperator = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(apiRequest, Functions.emptyConsumer()), loginResultHandler), Functions.emptyConsumer());
                    RequestHandler qqLogin = RequestHandler.qqLogin;
                    SingleFlatMap apiMapper = new SingleFlatMap<>(mapOperator, qqLogin);
                    LoginResultHandler loginResultHandler1 = new LoginResultHandler(qqUser,1);
                    Single mapOperator1 = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(apiMapper, Functions.emptyConsumer()), loginResultHandler1), Functions.emptyConsumer());
                    ResultConsumer resultConsumer = ResultConsumer.authFailureLogger;
                    singleObservable = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(mapOperator1, Functions.emptyConsumer()), Functions.emptyConsumer()), resultConsumer);
                }
                LoginCallback loginCallback = new LoginCallback(loginActivity,3);
                Single mapOperator2 = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(singleObservable, loginCallback), Functions.emptyConsumer()), Functions.emptyConsumer());
                LoginCallback loginCallback1 = new LoginCallback(loginActivity,1);
                SingleDoFinally observableMap2 = new SingleDoFinally<>(mapOperator2, loginCallback1);
                LoginCallback loginCallback2 = new LoginCallback(loginActivity,4);
                Single mapOperator3 = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(observableMap2, Functions.emptyConsumer()), loginCallback2), Functions.emptyConsumer());
                LoginErrorHandler loginErrorHandler = new LoginErrorHandler(loginActivity,3);
                Single mapOperator4 = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(mapOperator3, Functions.emptyConsumer()), Functions.emptyConsumer()), loginErrorHandler);
                SingleToObservable observableSource = new SingleToObservable<>(mapOperator4);
                observableSource.d();
                return;
            }
            default:{
                loginActivity.loginWithDeviceId();
                return;
            }
        }
    }
}
