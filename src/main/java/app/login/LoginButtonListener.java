/*
 * Handles the three login buttons of LoginActivity, chosen by kind: kind 0 opens the SMS phone
 * entry screen inside a container activity, kind 1 opens the phone login activity, and any other
 * kind starts WeChat authorization. Both phone paths first require that the current server is the
 * one configured for the China area. The WeChat path swaps a fresh MaybeSubject into the service's
 * login holder and sends the authorization request. It then subscribes a chain on that subject
 * that maps the response and calls the server through TaggedHandler. The chain also shows
 * progress, navigates home on success and toasts any error.
 */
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

import wechat.WechatLoginHolder;
import wechat.WechatPayUtil;

import java.util.Locale;
import java.util.Objects;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeEmpty;
import io.reactivex.rxjava3.subjects.MaybeSubject;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeHide;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeFlatten;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import org.slf4j.Logger;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class LoginButtonListener implements View.OnClickListener{

    /**
     * Selects the behavior in onClick: 0 and 1 are the phone paths, and every other value takes
     * the WeChat path after the switch.
     */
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
                // Locale.SIMPLIFIED_CHINESE.getCountry() is "CN", so phone login is offered only
                // while the current server URL equals the one configured for that area. Otherwise
                // a toast explains the restriction and nothing is launched.
                String area = ServerAreaConfig.serverUrlForArea(Locale.SIMPLIFIED_CHINESE.getCountry());
                if (!area.equals(ServerAreaConfig.currentServerUrl())) {
                    ToastUtil.show(loginActivity, loginActivity.getString(R.string.text_phone_login_area_limit_prompt));
                } else {
                    // SmsInputPhoneFragment.onViewCreated reads these arguments: is_sign_up,
                    // light_toolbar and show_custom_title all become true there, so the custom
                    // title is shown. A background color of -1 is opaque white as an Android color
                    // int.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("light_toolbar", true);
                    bundle.putBoolean("is_sign_up", true);
                    bundle.putInt("toolbar_background_color", -1);
                    bundle.putBoolean("show_custom_title", true);
                    Class fragment = SmsInputPhoneFragment.class;
                    Intent intent = SimpleContainerActivity.createIntent(loginActivity, fragment, bundle, "");
                    // The same toolbar settings also go on the intent itself, where the container
                    // activity can read them.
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
                    phoneUser.LoginLauncher.launch(intent);
                    // Subscribes to an always-empty Maybe, which completes at once with no
                    // callbacks attached.
                    MaybeEmpty.INSTANCE.subscribe();
                }
                return;
            }
        }
        LoginActivity loginActivity = this.activity;
        int simulateFail = LoginActivity.defaultValue;
        Objects.requireNonNull(loginActivity);

        WeChatUserService weChatUserService = UserServices.getService(WeChatUserService.class);

        // A single-element tag array, handed to TaggedHandler together with the service.
        String[] tag = new String[]{loginActivity.getString(R.string.wechat_secret)};

        WechatLoginHolder client = weChatUserService.client;
        MaybeSubject<SendAuth.Resp> previousResult = client.authResult;
        // An older login chain still waiting on the previous subject is completed here, so it
        // terminates instead of waiting forever once the subject is replaced.
        if (previousResult != null && previousResult.hasObservers()) {
            client.authResult.onComplete();
        }
        // The new subject is stored on the holder before the request goes out, so a response
        // delivered later reaches this chain. MaybeHide keeps downstream operators from reaching
        // the subject itself.
        MaybeSubject authResult = client.authResult = MaybeSubject.create();
        MaybeHide source = new MaybeHide<>(authResult);
        IWXAPI api = client.api;
        Logger logger = WechatPayUtil.logger;

        // WeChat login needs the WXEntryActivity callback class, an installed WeChat and a recent enough API level
        boolean canSend = false;
        // canSend becomes true only when all three checks pass. A missing entry class is logged
        // and shown as a long toast with the exception text.
        boolean entryActivityFound = true;
        try {
            Class.forName(loginActivity.getPackageName() + ".wxapi.WXEntryActivity");
        } catch (ClassNotFoundException e) {
            WechatPayUtil.logger.error(e.toString());
            Toast.makeText(loginActivity, e.toString(), 1).show();
            entryActivityFound = false;
        }
        if (entryActivityFound) {
            if (!api.isWXAppInstalled()) {
                WechatPayUtil.showError(loginActivity, loginActivity.getString(R.string.wechat_error_not_installed));
            } else if (api.getWXAppSupportAPI() >= 570425345) {
                canSend = true;
            } else {
                WechatPayUtil.showError(loginActivity, loginActivity.getString(R.string.wechat_error_need_update));
            }
        }
        // When the request can't be sent, the subject is completed now. Because MaybeSubject
        // replays its terminal event, the chain subscribed below still completes: it shows and
        // clears progress but never navigates.
        if (!canSend) {
            client.authResult.onComplete();
        } else {
            WechatLoginHolder.LOGGER.info("\u53d1\u9001\u5fae\u4fe1\u767b\u5f55\u8bf7\u6c42");
            SendAuth.Req req = new SendAuth.Req();
            // The scope asks for user info, and state carries this app's package name.
            req.scope = "snsapi_userinfo";
            req.state = loginActivity.getPackageName();
            // If sendReq returns false, the subject is also completed, with the same effect as
            // failing the checks above.
            if (!client.api.sendReq(req)) {
                Toast.makeText(loginActivity, R.string.wechat_error_cannot_launch, 1).show();
                client.authResult.onComplete();
            }
        }

        // Chain order, from the inside out. The response is mapped through SEND_AUTH_CODE and
        // flat-mapped into TaggedHandler's request (kind 13). The success value goes to
        // CallbackDispatcher kind 9. The progress UI action is posted on subscribe,
        // runOnMainThread runs when the chain ends or is disposed, success navigates home and
        // errors are toasted.
        MaybeMap mappedRequest = new MaybeMap<>(source, ThermostatFunctions.SEND_AUTH_CODE);
        TaggedHandler handler = new TaggedHandler(weChatUserService,tag,13);

        MaybeFlatten apiMapper = new MaybeFlatten<>(mappedRequest,handler);
        CallbackDispatcher dispatcher = new CallbackDispatcher(weChatUserService,9);
        // MaybePeek takes onSubscribe, onSuccess, onError, onComplete, onAfterTerminate and
        // onDispose in that order, so the dispatcher here receives the success value.
        Maybe mapOperator = new MaybePeek<>(apiMapper, Functions.emptyConsumer(), dispatcher, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LoginCallback loginCallback = new LoginCallback(loginActivity,1);
        Maybe mapOperator1 = new MaybePeek<>(mapOperator, loginCallback, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LoginCallback loginCallback1 = new LoginCallback(loginActivity,0);
        // LoginCallback.run ignores kind, so this finally step calls runOnMainThread on success,
        // completion, error or disposal.
        MaybeDoFinally observableMap2 = new MaybeDoFinally<>(mapOperator1, loginCallback1);
        LoginCallback loginCallback2 = new LoginCallback(loginActivity,2);
        Maybe mapOperator2 = new MaybePeek<>(observableMap2, Functions.emptyConsumer(), loginCallback2, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LoginErrorHandler loginErrorHandler = new LoginErrorHandler(loginActivity,2);
        Maybe mapOperator3 = new MaybePeek<>(mapOperator2, Functions.emptyConsumer(), Functions.emptyConsumer(), loginErrorHandler, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // Turns every error into completion after the toast above, so the bare subscribe() is left
        // with no unhandled error.
        MaybeOnErrorComplete observableSource = new MaybeOnErrorComplete<>(mapOperator3, Functions.alwaysTrue());
        observableSource.subscribe();
    }
}
