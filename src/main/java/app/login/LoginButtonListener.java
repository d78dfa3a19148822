package app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.dispatch.CallbackDispatcher;
import app.dispatch.TaggedHandler;
import app.server.config.ServerAreaConfig;
import app.thermostat.callback2.ThermostatFunctions;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.app.user.WeChatUserService;
import com.fenmedex.oure.R;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import wechat.WechatAuthClient;
import wechat.WechatUtil;

import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.internal.operators.single.SingleNever;
import io.reactivex.rxjava3.subjects.SingleSubject;
import io.reactivex.rxjava3.internal.operators.single.SingleHide;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally;
import io.reactivex.rxjava3.internal.operators.single.SingleToObservable;

public final class LoginButtonListener implements View.OnClickListener{

    public final int kind;
    public final LoginActivity activity;

    public LoginButtonListener(LoginActivity activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }
    @Override
    public final void onClick(View view) {
        switch (this.kind){
            case 0:{
                LoginActivity loginActivity = this.activity;
                int simulateFail = LoginActivity.defaultValue;
                Objects.requireNonNull(loginActivity);
                String area = ServerAreaConfig.serverUrlForArea(Locale.SIMPLIFIED_CHINESE.getCountry());
                if (!area.equals(ServerAreaConfig.currentServerUrl())) {
                    ToastUtil.show(loginActivity, loginActivity.getString(R.string.text_phone_login_area_limit_prompt));
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("light_toolbar", true);
                    bundle.putBoolean("is_sign_up", true);
                    bundle.putInt("toolbar_background_color", -1);
                    bundle.putBoolean("show_custom_title", true);
                    Class fragment = SmsInputPhoneFragment.class;
                    Intent intent = SimpleContainerActivity.createIntent(loginActivity, fragment, bundle, "");
                    intent.putExtra("is_light_toolbar", true);
                    intent.putExtra("toolbar_background_color", -1);
                    loginActivity.loginLauncher.launch(intent);
                }
                return;
            }
            case 1:{
                LoginActivity loginActivity = this.activity;
                int simulateFail = LoginActivity.defaultValue;
                Objects.requireNonNull(loginActivity);
                String area = ServerAreaConfig.serverUrlForArea(Locale.SIMPLIFIED_CHINESE.getCountry());
                if (!area.equals(ServerAreaConfig.currentServerUrl())) {
                    ToastUtil.show(loginActivity, loginActivity.getString(R.string.text_phone_login_area_limit_prompt));
                } else {
                    PhoneUser phoneUser = UserServices.getService(PhoneUser.class);
                    Objects.requireNonNull(phoneUser);
                    Intent intent = new Intent();
                    intent.setClass(loginActivity, ActivityAppLoginPhone.class);
                    phoneUser.loginLauncher.a(intent);
                    SingleNever.INSTANCE.d();
                }
                return;
            }
        }
        LoginActivity loginActivity = this.activity;
        int simulateFail = LoginActivity.defaultValue;
        Objects.requireNonNull(loginActivity);

        WeChatUserService weChatUserService = UserServices.getService(WeChatUserService.class);

        String[] tag = new String[]{loginActivity.getString(R.string.wechat_secret)};

        WechatAuthClient client = weChatUserService.client;
        SingleSubject<SendAuth.Resp> previousResult = client.authResult;
        if (previousResult != null && previousResult.C()) {
            client.authResult.a();
        }
        SingleSubject authResult = client.authResult = SingleSubject.create();
        SingleHide source = new SingleHide<>(authResult);
        IWXAPI api = client.api;
        af.b_2 logger = WechatUtil.LOGGER;

        // WeChat login needs the WXEntryActivity callback class, an installed WeChat and a recent enough API level
        boolean canSend = false;
        boolean entryActivityFound = true;
        try {
            Class.forName(loginActivity.getPackageName() + ".wxapi.WXEntryActivity");
        } catch (ClassNotFoundException e) {
            WechatUtil.LOGGER.error(e.toString());
            Toast.makeText(loginActivity, e.toString(), 1).show();
            entryActivityFound = false;
        }
        if (entryActivityFound) {
            if (!api.isWXAppInstalled()) {
                WechatUtil.showError(loginActivity, loginActivity.getString(R.string.wechat_error_not_installed));
            } else if (api.getWXAppSupportAPI() >= 570425345) {
                canSend = true;
            } else {
                WechatUtil.showError(loginActivity, loginActivity.getString(R.string.wechat_error_need_update));
            }
        }
        if (!canSend) {
            client.authResult.a();
        } else {
            WechatAuthClient.LOGGER.info("\u53d1\u9001\u5fae\u4fe1\u767b\u5f55\u8bf7\u6c42");
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = loginActivity.getPackageName();
            if (!client.api.sendReq(req)) {
                Toast.makeText(loginActivity, R.string.wechat_error_cannot_launch, 1).show();
                client.authResult.a();
            }
        }

        SingleMap mappedRequest = new SingleMap<>(source, ThermostatFunctions.SEND_AUTH_CODE);
        TaggedHandler handler = new TaggedHandler(weChatUserService,tag,13);

        SingleFlatMap apiMapper = new SingleFlatMap<>(mappedRequest,handler);
        CallbackDispatcher dispatcher = new CallbackDispatcher(weChatUserService,9);
        Single mapOperator = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(apiMapper, Functions.emptyConsumer()), dispatcher), Functions.emptyConsumer());
        LoginCallback loginCallback = new LoginCallback(loginActivity,1);
        Single mapOperator1 = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(mapOperator, loginCallback), Functions.emptyConsumer()), Functions.emptyConsumer());
        LoginCallback loginCallback1 = new LoginCallback(loginActivity,0);
        SingleDoFinally observableMap2 = new SingleDoFinally<>(mapOperator1, loginCallback1);
        LoginCallback loginCallback2 = new LoginCallback(loginActivity,2);
        Single mapOperator2 = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(observableMap2, Functions.emptyConsumer()), loginCallback2), Functions.emptyConsumer());
        LoginErrorHandler loginErrorHandler = new LoginErrorHandler(loginActivity,2);
        Single mapOperator3 = new SingleDoOnError<>(new SingleDoOnSuccess<>(new SingleDoOnSubscribe<>(mapOperator2, Functions.emptyConsumer()), Functions.emptyConsumer()), loginErrorHandler);
        SingleToObservable observableSource = new SingleToObservable<>(mapOperator3);
        observableSource.d();
    }
}
