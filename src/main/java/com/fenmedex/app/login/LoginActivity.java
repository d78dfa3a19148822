/*
 * Login screen: if a session id is already stored it goes straight to the home screen, and
 * otherwise it builds the login layout and wires its buttons. When the is_login_enabled resource
 * is false, the layout stays hidden and a guest login starts at once. That login sends a device id
 * cached in default shared preferences under "UUID". The request is an RxJava Maybe released by
 * bindUntilDestroy, with results and errors handled by the LoginCallback, LoginErrorHandler and
 * LoginResultCallback helpers. QQ login results arrive through onActivityResult and go to a QQ
 * listener, phone registration finishes through a launcher registered on PhoneUser, and onResume
 * labels one button with the current server's region name.
 */
package com.fenmedex.app.login;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;

import com.airbnb.lottie.LottieAnimationView;
import com.fasterxml.jackson.databind.JsonNode;
import android.widget.Toast;
import com.google.android.material.button.MaterialButton;
import com.fenmedex.app.activity.ActivityAppHome;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.user.GuestUser;
import com.fenmedex.app.user.PhoneUser;
import com.fenmedex.app.user.QQUser;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.app.user.UserServices;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import app.binding.ThermostatPopMenuBinding;

import app.dispatch.CallbackDispatcher;

import app.thermostat.function.ValueMapper;


import app.login.LoginButtonListener;
import app.login.LoginCallback;
import app.login.LoginErrorHandler;
import app.login.LoginOptionListener;
import app.login.LoginResultCallback;



import app.common.AppSettings;

import app.device.ui.CountryLookup;
import app.device.ui.GenericMarker;

import views.ViewFinder;

import wechat.WechatLoginHolder;

import java.util.AbstractMap;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import io.reactivex.rxjava3.core.Maybe;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class LoginActivity extends BaseActivity {
    public static final int defaultValue = 0;

    // 注册回调监听器
    public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new LoginResultCallback(this));

    /**
     * Assigned in onCreate only after every required child view has been found; it stays null when
     * onCreate forwards to the home screen and returns early.
     */
    public ThermostatPopMenuBinding binding;

    /**
     * On API 23 and above the status bar gets dark icons on a white background; older versions
     * cannot request light status-bar icons, so they get a half-transparent colour instead.
     */
    @Override
    public final void onToolbarReady() {
        // 设置状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // setSystemUiVisibility replaces the decor view's whole flag set, so any other system
            // UI flags set earlier are cleared here.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        }else {
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * Finishes this activity after starting the home screen so Back does not return to login; the
     * fade transition is requested right after startActivity and finish, which is when
     * overridePendingTransition takes effect.
     */
    public final void navigateToHome() {
        final Intent intent = new Intent();
        intent.setClass(LoginActivity.this, ActivityAppHome.class);
        startActivity(intent);
        finish();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Guest login keyed by a per-install device id: it reuses the stored "UUID" value when
     * present, otherwise builds one once and saves it so later launches send the same id.
     */
    public final void loginWithDeviceId() {

        // 自动登录
        final GuestUser gu = UserServices.getService(GuestUser.class);

        final SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(LoginActivity.this);
        // The "" default makes a missing key and an empty stored value take the same path below.
        final String uuid = pre.getString("UUID", "");

        final Maybe request;

        Objects.requireNonNull(uuid);
        if (!TextUtils.isEmpty(uuid)) {
            request = Maybe.just(uuid);
        } else {
            // The ANDROID_ID is appended after manufacturer, model, board and hardware with no
            // separators, so for example "Xa"+"bc" and "X"+"abc" give the same text before
            // encoding.
            final String aid = Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
            final StringBuilder sb = new StringBuilder();
            sb.append(Build.MANUFACTURER);
            sb.append(Build.MODEL);
            sb.append(Build.BOARD);
            sb.append(Build.HARDWARE);
            sb.append(aid);

            // 由设备信息生成标识并保存
            final String newDeviceId = Base64.encodeToString(sb.toString().getBytes(), 11);
            // commit writes synchronously, so the new id is on disk before the login request is
            // built from it.
            pre.edit().putString("UUID", newDeviceId).commit();

            // Both branches end in a one-value Maybe. The chain maps it through
            // ValueMapper.GUEST_LOGIN_REQUEST and hands the success value to CallbackDispatcher
            // with the GuestUser service. CallbackDispatcher sits before observeOn, so it runs on
            // whatever thread the request emits on, while doFinally and the subscriber get their
            // signals on the main thread.
            request = Maybe.just(newDeviceId);
        }
        ((MaybeSubscribeProxy) request.flatMap(ValueMapper.GUEST_LOGIN_REQUEST)
                .doOnSuccess(new CallbackDispatcher(gu, 8))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new LoginErrorHandler(this, 0))
                .doFinally(new LoginResultCallback(this))
                .to(bindUntilDestroy()))
                .subscribe(new LoginErrorHandler(this, 1), new LoginCallback(this, 0));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        final QQUser qqUser = UserServices.getService(QQUser.class);
        // 处理qq登录返回
        if (i == 11101) {
            // Starts from the listener kept by the QQUser service; a listener the SDK manager has
            // registered for this request code's action replaces it when one exists.
            com.tencent.tauth.IUiListener listener = qqUser.listener;
            com.tencent.open.log.SLog.i("openSDK_LOG.Tencent",
                    new StringBuilder().append("onActivityResultData() reqcode = ").append(i).append(", resultcode = ")
                    .append(i2).append(", data = null ? ").append(intent == null).append(", listener = null ? ")
                    .append(listener == null).toString());
            final com.tencent.connect.common.UIListenerManager manager = com.tencent.connect.common.UIListenerManager.getInstance();
            com.tencent.open.log.SLog.i("openSDK_LOG.UIListenerManager", "onActivityResult req=" + i + " res=" + i2);
            final String action = com.tencent.open.utils.SystemUtils.getActionFromRequestcode(i);
            com.tencent.tauth.IUiListener registered;
            // With no action for the request code there can be no registered listener, so the
            // service listener is the only candidate.
            if (action == null) {
                com.tencent.open.log.SLog.w("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=" + i);
                registered = null;
            } else {
                registered = manager.getListnerWithAction(action);
            }
            // If neither source yields a listener the result is dropped after logging; otherwise
            // processing continues with the service listener.
            if (registered == null) {
                if (listener == null) {
                    com.tencent.open.log.SLog.w("openSDK_LOG.UIListenerManager", "onActivityResult can't find the listener");
                    return;
                }
                if (i == 11101) {
                    com.tencent.open.log.SLog.w("openSDK_LOG.UIListenerManager",
                            "\u767b\u5f55\u7684\u63a5\u53e3\u56de\u8c03\u4e0d\u80fd\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                } else if (i == 11105) {
                    com.tencent.open.log.SLog.w("openSDK_LOG.UIListenerManager",
                            "Social Api \u7684\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                } else if (i == 11106) {
                    com.tencent.open.log.SLog.w("openSDK_LOG.UIListenerManager",
                            "Social Api \u7684H5\u63a5\u53e3\u56de\u8c03\u9700\u8981\u4f7f\u7528param\u6765\u91cd\u65b0\u6784\u5efa\uff0c\u6682\u65f6\u65e0\u6cd5\u63d0\u4f9b\uff0c\u5148\u8bb0\u5f55\u4e0b\u6765\u8fd9\u79cd\u60c5\u51b5\u662f\u5426\u5b58\u5728");
                }
            } else {
                listener = registered;
            }
            // From here on listener is non-null. A result code of -1 is Activity.RESULT_OK; any
            // other result code is reported through listener.onCancel().
            if (i2 == -1) {
                // A result of -1 that carries no data is reported as error -6 rather than as a
                // completion.
                if (intent == null) {
                    listener.onError(new com.tencent.tauth.UiError(-6, "onActivityResult intent data is null.",
                            "onActivityResult intent data is null."));
                } else {
                    // key_action picks one of three paths: login; any action other than the four
                    // share, avatar and emotion actions listed below; and those four, which read
                    // "result" and "response" extras instead.
                    final String keyAction = intent.getStringExtra("key_action");
                    if ("action_login".equals(keyAction)) {
                        // A missing error code defaults to 0, so a result without that extra is
                        // handled as success.
                        final int errorCode = intent.getIntExtra("key_error_code", 0);
                        if (errorCode == 0) {
                            final String response = intent.getStringExtra("key_response");
                            // A missing response still counts as success and delivers an empty
                            // JSON object to onComplete.
                            if (response != null) {
                                try {
                                    // A response that fails to parse becomes error -4, with the
                                    // raw response text as the error detail.
                                    listener.onComplete(com.tencent.open.utils.Util.parseJson(response));
                                } catch (JSONException e) {
                                    listener.onError(new com.tencent.tauth.UiError(-4,
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                            response));
                                    com.tencent.open.log.SLog.e("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, json error",
                                            e);
                                }
                            } else {
                                com.tencent.open.log.SLog.d("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                                listener.onComplete(new JSONObject());
                            }
                        } else {
                            com.tencent.open.log.SLog.w("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = " + errorCode);
                            final String errorMsg = intent.getStringExtra("key_error_msg");
                            final String errorDetail = intent.getStringExtra("key_error_detail");
                            // The error code, message and detail are passed through as they came
                            // in the intent; message and detail may be null if those extras are
                            // absent.
                            listener.onError(new com.tencent.tauth.UiError(errorCode, errorMsg, errorDetail));
                        }
                    } else if (!"action_share".equals(keyAction) && !"action_request_avatar".equals(keyAction)
                            && !"action_request_dynamic_avatar".equals(keyAction)
                            && !"action_request_set_emotion".equals(keyAction)) {
                        // Same handling as the login branch, except that the parse failure and the
                        // empty-response case are not logged.
                        final int errorCode = intent.getIntExtra("key_error_code", 0);
                        if (errorCode == 0) {
                            final String response = intent.getStringExtra("key_response");
                            if (response != null) {
                                try {
                                    listener.onComplete(com.tencent.open.utils.Util.parseJson(response));
                                } catch (JSONException e) {
                                    listener.onError(new com.tencent.tauth.UiError(-4,
                                            "\u670d\u52a1\u5668\u8fd4\u56de\u6570\u636e\u683c\u5f0f\u6709\u8bef!",
                                            response));
                                }
                            } else {
                                listener.onComplete(new JSONObject());
                            }
                        } else {
                            final String errorMsg = intent.getStringExtra("key_error_msg");
                            final String errorDetail = intent.getStringExtra("key_error_detail");
                            listener.onError(new com.tencent.tauth.UiError(errorCode, errorMsg, errorDetail));
                        }
                    } else {
                        // result chooses cancel, error or complete; any other value, null
                        // included, calls no listener method at all.
                        final String result = intent.getStringExtra("result");
                        final String response = intent.getStringExtra("response");
                        if ("cancel".equals(result)) {
                            listener.onCancel();
                        } else if ("error".equals(result)) {
                            // Concatenating with "" turns a null response into the text "null" for
                            // the error detail.
                            listener.onError(new com.tencent.tauth.UiError(-6, "unknown error", response + ""));
                        } else if ("complete".equals(result)) {
                            try {
                                // A complete result with no response is treated as {"ret": 0}.
                                listener.onComplete(new JSONObject(response == null ? "{\"ret\": 0}" : response));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onError(new com.tencent.tauth.UiError(-4, "json error", response + ""));
                            }
                        }
                    }
                }
            } else {
                listener.onCancel();
            }
        }

    }

    @Override
    public final void onBackPressed() {
        if (!moveTaskToBack(false)) {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 如果已登录,直接进入主界面
        if (!TextUtils.isEmpty(UserAuthStore.Holder.INSTANCE.getSessionId())) {
            navigateToHome();
            // Returns before setContentView, leaving binding null and skipping all button setup.
            return;
        }
        if (!getResources().getBoolean(R.bool.is_login_enabled)) {
            // Set before any view is inflated, because a theme change after inflation would not
            // restyle views that already exist.
            setTheme(R.style.AppTheme_Splash);
        }

        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated without a parent; the root is later passed to setContentView through the
        // binding.
        final View view = inflater.inflate(R.layout.activity_app_login, null, false);
        // 记录首个缺失的控件,用于异常信息
        int missingId = R.id.button_area;
        // Each lookup runs only if the previous one succeeded, and missingId is moved forward just
        // before it. For example, if button_area and buttonGuestLogin are found but
        // buttonPhoneLogin is not, the exception below names buttonPhoneLogin.
        final MaterialButton buttonArea = (MaterialButton) ViewFinder.findChildView(view, R.id.button_area);
        if (buttonArea != null) {
            missingId = R.id.buttonGuestLogin;
            final MaterialButton buttonGuestLogin = (MaterialButton) ViewFinder.findChildView(view, R.id.buttonGuestLogin);
            if (buttonGuestLogin != null) {
                missingId = R.id.buttonPhoneLogin;
                final MaterialButton buttonPhoneLogin = (MaterialButton) ViewFinder.findChildView(view, R.id.buttonPhoneLogin);
                if (buttonPhoneLogin != null) {
                    missingId = R.id.buttonQQLogin;
                    final MaterialButton buttonQQLogin = (MaterialButton) ViewFinder.findChildView(view, R.id.buttonQQLogin);
                    if (buttonQQLogin != null) {
                        missingId = R.id.buttonRegister;
                        final MaterialButton buttonRegister = (MaterialButton) ViewFinder.findChildView(view, R.id.buttonRegister);
                        if (buttonRegister != null) {
                            missingId = R.id.buttonWeixinLogin;
                            final MaterialButton buttonWeixinLogin = (MaterialButton) ViewFinder.findChildView(view, R.id.buttonWeixinLogin);
                            if (buttonWeixinLogin != null) {
                                missingId = R.id.layout_animation_view;
                                final LottieAnimationView animationView = (LottieAnimationView) ViewFinder.findChildView(view,
                                        R.id.layout_animation_view);
                                if (animationView != null) {
                                    missingId = R.id.layout_fast_login;
                                    final LinearLayout layoutFastLogin = (LinearLayout) ViewFinder.findChildView(view, R.id.layout_fast_login);
                                    if (layoutFastLogin != null) {
                                        missingId = R.id.layoutLogin;
                                        final LinearLayout layoutLogin = (LinearLayout) ViewFinder.findChildView(view, R.id.layoutLogin);
                                        if (layoutLogin != null) {
                                            missingId = R.id.text_fast_title;
                                            final TextView textFastTitle = (TextView) ViewFinder.findChildView(view, R.id.text_fast_title);
                                            if (textFastTitle != null) {
                                                missingId = R.id.text_welcome;
                                                final TextView textWelcome = (TextView) ViewFinder.findChildView(view, R.id.text_welcome);
                                                if (textWelcome != null) {
                                                    // The inflated root is cast to LinearLayout, so
                                                    // activity_app_login must have a LinearLayout at its
                                                    // root.
                                                    binding = new ThermostatPopMenuBinding((LinearLayout) view, buttonArea,
                                                            buttonGuestLogin, buttonPhoneLogin, buttonQQLogin, buttonRegister,
                                                            buttonWeixinLogin, animationView, layoutFastLogin, layoutLogin,
                                                            textFastTitle, textWelcome);
                                                    setContentView(binding.getRoot());

                                                    // Checked again here because the content view must
                                                    // exist before it can be hidden; the guest login
                                                    // then runs with nothing visible and none of the
                                                    // buttons wired.
                                                    if (!getResources().getBoolean(R.bool.is_login_enabled)) {
                                                        binding.getRoot().setVisibility(View.INVISIBLE);
                                                        loginWithDeviceId();
                                                        return;
                                                    }
                                                    // Each button gets its own listener instance, told
                                                    // apart only by the integer passed along with this
                                                    // activity.
                                                    binding.delayShutdownButton.setOnClickListener(new LoginOptionListener(this, 0));
                                                    binding.highOrderButton.setOnClickListener(new LoginButtonListener(this, 0));
                                                    binding.environmentDataButton.setOnClickListener(new LoginOptionListener(this, 1));
                                                    binding.energyDataButton.setOnClickListener(new LoginButtonListener(this, 1));
                                                    binding.deviceInfoButton.setOnClickListener(new LoginOptionListener(this, 2));
                                                    binding.lockButton.setOnClickListener(new LoginButtonListener(this, 2));

                                                    // delayShutdownButton is also the button onResume
                                                    // labels with the server region name; it is hidden
                                                    // when changing area is disabled.
                                                    if (!getResources().getBoolean(R.bool.is_change_area_enabled)) {
                                                        binding.delayShutdownButton.setVisibility(View.GONE);
                                                    }
                                                    boolean isWechatInvalid;
                                                    // With WeChat login enabled, the button is shown
                                                    // when either the WeChat app is installed or its
                                                    // reported API level is above 570425345; with the
                                                    // feature disabled it is always hidden.
                                                    if (getResources().getBoolean(R.bool.is_wechat_login_enabled)) {
                                                        final WechatLoginHolder wxHelper = WechatLoginHolder.getInstance(this);
                                                        isWechatInvalid = !(wxHelper.api.isWXAppInstalled()
                                                                || wxHelper.api.getWXAppSupportAPI() > 570425345);
                                                    } else {
                                                        isWechatInvalid = true;
                                                    }
                                                    binding.lockButton.setVisibility(isWechatInvalid ? View.GONE : View.VISIBLE);
                                                    // QQ login counts as unavailable when it is disabled
                                                    // by resource or when the QQUser service has an
                                                    // empty or null app id.
                                                    boolean isQQInvalid = !getResources().getBoolean(R.bool.is_qq_login_enabled)
                                                            || TextUtils.isEmpty(UserServices.getService(QQUser.class).appId);
                                                    binding.environmentDataButton.setVisibility(isQQInvalid ? View.GONE : View.VISIBLE);
                                                    // powerOffMemoryButton is hidden only when both
                                                    // third-party options are hidden.
                                                    if (isWechatInvalid && isQQInvalid) {
                                                        binding.powerOffMemoryButton.setVisibility(View.GONE);
                                                    }
                                                    // Exactly one of paramSetButton and timerButton is
                                                    // visible, chosen by the animation flag.
                                                    if (getResources().getBoolean(R.bool.is_login_animation_enabled)) {
                                                        binding.paramSetButton.setVisibility(View.VISIBLE);
                                                        binding.timerButton.setVisibility(View.GONE);
                                                    } else {
                                                        binding.paramSetButton.setVisibility(View.GONE);
                                                        binding.timerButton.setVisibility(View.VISIBLE);
                                                    }
                                                    // 获取注册
                                                    final PhoneUser user = UserServices.getService(PhoneUser.class);
                                                    // On success the callback opens the home screen; on
                                                    // failure it shows the exception's localized message
                                                    // in a toast and stays on login.
                                                    user.registerLauncher(getActivityResultRegistry(), this, new GenericMarker<JsonNode>() {
                                                        @Override
                                                        public void onSuccess(JsonNode result) {
                                                            navigateToHome();
                                                        }

                                                        @Override
                                                        public void onFailure(Exception error) {
                                                            Toast.makeText(LoginActivity.this, error.getLocalizedMessage(), 1).show();
                                                        }
                                                    });
                                                    // Returning here is the only way to skip the
                                                    // exception below once every view has been found.
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName yields the full
        // package:type/entry name of the first missing view for the message.
        final String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Runs each time the screen returns to the foreground, so the label follows any server change
     * made elsewhere.
     */
    @Override
    public final void onResume() {
        super.onResume();
        final String currentServer = AppSettings.getServer();
        final CountryLookup lookup = CountryLookup.getInstance();
        final String autoName = getString(R.string.common_text_auto);
        // Adds an entry pairing "Auto" with the localized auto text to the lookup's overrides
        // before the lookup runs; a new entry is added on every resume.
        lookup.overrides.add(new AbstractMap.SimpleEntry<>("Auto", autoName));
        final String serverApiHost = lookup.getCountryName(currentServer);

        // TextUtils.isEmpty covers both null and "", so either result shows the unknown text.
        final String gaudiInfoName = TextUtils.isEmpty(serverApiHost) ? getString(R.string.common_unknown) : serverApiHost;

        ((TextView) binding.delayShutdownButton).setText(gaudiInfoName);
    }
}
