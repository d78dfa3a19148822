/*
 * Phone-and-password login screen. onCreate inflates and checks the layout, wires the buttons and
 * the keyboard action, and watches both input fields to update screen state. login validates the
 * input and sends an MD5-hashed password to the db_agent2 user_login endpoint, routing the
 * subscribe, success, error and final signals to helper callbacks. Both subscriptions are bound to
 * the activity's destruction through bindUntilDestroy. The binding field is assigned in onCreate,
 * so login depends on onCreate having completed.
 */
package com.fenmedex.app.login;

import androidx.viewbinding.ViewBindings;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import app.binding.PickerDialogBinding;
import app.chart.EditorActionHandler;
import app.common.AppUtils;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.fragment.ActionDispatcher;
import app.login.LoginPhoneClickListener;
import app.login.LoginPhoneConsumer;
import app.login.ResetPasswordResultHandler;
import app.infrared.remote.ListenerDispatcher;
import app.json.JsonUtils;
import app.json.Md5Util;
import app.net.api.UbusClient;
import app.thermostat.function.ValueMapper;
import app.thermostat.ui.ResultConsumer;
import com.fenmedex.app.user.UserInfoStore;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import androidx.activity.result.contract.ActivityResultContracts;

import demo.DemoClickListener;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.core.Observable;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;




/**
 * 手机号登录页面Activity
 *
 * 主要功能：
 * - 手机号和密码登录
 * - 根据输入变化实时更新界面状态
 * - 自动填充上次登录的手机号
 */
public class ActivityAppLoginPhone extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /** 登录界面的视图绑定 */
    public PickerDialogBinding binding;

    /**
     * Registering in a field initializer happens during construction, before the activity reaches
     * STARTED, as registerForActivityResult requires; registering later throws
     * IllegalStateException.
     */
    public final ActivityResultLauncher signInLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ResetPasswordResultHandler(this)
    );

    /**
     * The same timing rule applies; results from this launcher go to a ListenerDispatcher bound to
     * this activity.
     */
    public final ActivityResultLauncher resultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ListenerDispatcher(this, 23)
    );

    /**
     * 配置状态栏样式
     * Android M及以上使用白色浅色状态栏，低版本使用半透明状态栏颜色
     */
    @Override
    public final void onToolbarReady() {
        // The light-status-bar flag turns status icons dark so they show on a white bar, but it
        // exists only from API 23, so older versions get a half-transparent bar color instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android M及以上版本：设置浅色状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.WHITE);
        } else {
            // 低版本系统：设置半透明状态栏
            getWindow().setStatusBarColor(getResources().getColor(R.color.color_translate_half));
        }
    }

    /**
     * 执行手机登录操作
     *
     * 验证规则：
     * - 手机号：不能为空，长度必须为11位
     * - 密码：长度必须大于4位
     *
     * 验证通过后以MD5处理后的密码调用 db_agent2 的 user_login 接口
     */
    public final void login() {

        // 清除之前的错误提示
        ((EditText) binding.phone).setError(null);
        ((EditText) binding.password).setError(null);

        // 获取用户输入的手机号和密码
        String phone = ViewUtils.getTrimmedText((EditText) binding.phone);
        // The password is read untrimmed, unlike the phone, so leading and trailing spaces count
        // toward its length and are included in the hash.
        String passwd = ((EditText) binding.password).getText().toString();

        // 验证手机号格式
        try {
            // Each phone check throws into the catch below, so one path sets the field error and
            // stops. An empty phone shows the empty-field message, and a 10-digit number shows the
            // invalid-number message. Only the length is checked.
            if (TextUtils.isEmpty(phone)) {
                throw new IllegalArgumentException(getString(R.string.msg_error_cannot_be_empty));
            }
            if (phone.length() != 11) {
                throw new IllegalArgumentException(getString(R.string.msg_error_invalid_phone_number));
            }
        } catch (IllegalArgumentException e) {
            ((EditText) binding.phone).setError(e.getLocalizedMessage());
            return;
        }

        // 验证密码长度
        try {
            // Passwords of four or fewer characters fail: "1234" is rejected and "12345" passes.
            if (passwd.length() <= 4) {
                throw new IllegalArgumentException(getString(R.string.text_user_account_input_password_tip));
            }
        } catch (IllegalArgumentException e) {
            ((EditText) binding.password).setError(e.getLocalizedMessage());
            return;
        }

        // 构建登录请求参数
        ObjectNode param = JsonUtils.newObjectNode();
        param.put("lang", AppUtils.getLanguageId());    // 语言代码
        param.put("phone", phone);                      // 手机号码
        param.put("passwd", Md5Util.md5Hex(passwd));    // MD5处理后的密码
        param.put("flavor", "OURE");                    // 产品风味标识

        // 调用接口进行手机登录，并依次挂接各阶段回调
        Maybe request = UbusClient.INSTANCE.call("db_agent2", "user_login", param);
        // MaybePeek's slots are, in order, onSubscribe, onSuccess, onError, onComplete,
        // onAfterTerminate and onDispose, so this layer calls startConsumer when the request is
        // subscribed.
        LoginPhoneConsumer startConsumer = new LoginPhoneConsumer(this, 1);
        Consumer noOp = Functions.emptyConsumer();
        Maybe withStart = new MaybePeek<>(request, startConsumer, noOp, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ResetPasswordResultHandler resultHandler = new ResetPasswordResultHandler(this);
        // MaybeDoFinally runs resultHandler once, after the final signal has been delivered
        // downstream or when the subscription is disposed, such as on destroy. It therefore runs
        // after every callback layered on top of it.
        MaybeDoFinally withHandler = new MaybeDoFinally<>(withStart, resultHandler);
        LoginPhoneConsumer resultConsumer = new LoginPhoneConsumer(this, 2);
        // resultConsumer sits in the onSuccess slot and receives the response.
        Maybe withResult = new MaybePeek<>(withHandler, noOp, resultConsumer, noOp, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ActionDispatcher actionDispatcher = new ActionDispatcher(this, 8);
        // On an error, actionDispatcher runs first and endConsumer in the outer layer runs next,
        // because each layer sees a signal after the layer inside it.
        Maybe withAction = new MaybePeek<>(withResult, noOp, noOp, actionDispatcher, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        LoginPhoneConsumer endConsumer = new LoginPhoneConsumer(this, 3);
        Maybe withEnd = new MaybePeek<>(withAction, noOp, noOp, endConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        // alwaysTrue turns every error into a plain completion, so the bare subscribe() that
        // follows never receives an error it has no handler for.
        MaybeOnErrorComplete wrapped = new MaybeOnErrorComplete<>(withEnd, Functions.alwaysTrue());

        // 绑定到生命周期并开始请求
        ((MaybeSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(wrapped)).subscribe();
    }

    /**
     * 初始化登录界面的所有组件和事件监听器
     *
     * @param savedInstanceState 保存的实例状态
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 创建登录界面布局并查找各子视图
        View layout = LayoutInflater.from(this).inflate(R.layout.activity_app_login_phone, null, false);
        // missingId is moved forward just before each lookup, so when a view is absent the
        // exception names that view. For example, if forget is missing, the message reports
        // forget's resource name.
        int missingId = R.id.button_register;
        MaterialButton buttonRegister = (MaterialButton) ViewBindings.findChildViewById(layout, R.id.button_register);
        if (buttonRegister != null) {
            missingId = R.id.forget;
            Button forget = (Button) ViewBindings.findChildViewById(layout, R.id.forget);
            if (forget != null) {
                missingId = R.id.password;
                EditText password = (EditText) ViewBindings.findChildViewById(layout, R.id.password);
                if (password != null) {
                    missingId = R.id.phone;
                    EditText phone = (EditText) ViewBindings.findChildViewById(layout, R.id.phone);
                    if (phone != null) {
                        missingId = R.id.phoneSignInButton;
                        Button phoneSignInButton = (Button) ViewBindings.findChildViewById(layout, R.id.phoneSignInButton);
                        if (phoneSignInButton != null) {
                            missingId = R.id.toolbar;
                            MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(layout, R.id.toolbar);
                            if (toolbar != null) {
                                // Reached only when all six child views were found; the inflated
                                // root is cast to LinearLayout.
                                binding = new PickerDialogBinding((LinearLayout) layout, buttonRegister, forget,
                                        password, phone, phoneSignInButton, toolbar);
                                // binding is assigned here, before any listener that holds this
                                // activity is attached.
                                setContentView(binding.getRootLayout());

                                // 设置按钮点击事件监听器
                                ((Button) binding.phoneSignInButton).setOnClickListener(new LoginPhoneClickListener(this, 1));
                                ((MaterialButton) binding.buttonRegister).setOnClickListener(new DemoClickListener(this, 4));
                                ((Button) binding.forget).setOnClickListener(new LoginPhoneClickListener(this, 0));

                                // 设置密码输入框的键盘事件监听器
                                ((EditText) binding.password).setOnEditorActionListener(new EditorActionHandler(this, 4));

                                // 合并手机号和密码的输入变化，实时更新界面状态
                                Observable inputState = Observable.combineLatest(
                                        RxTextView.afterTextChangeEvents((EditText) binding.phone),      // 手机号输入变化
                                        RxTextView.afterTextChangeEvents((EditText) binding.password),   // 密码输入变化
                                        ValueMapper.RESPONSE_CHECKER_D
                                );
                                ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(inputState)).subscribe(
                                        new LoginPhoneConsumer(this, 0),
                                        ResultConsumer.stackTracePrinter7
                                );

                                // 加载用户上次输入的手机号，不为空时自动填充
                                String lastPhone = UserInfoStore.UserInfoHolder.INSTANCE.getPhone();
                                // combineLatest emits only after both fields have emitted.
                                // RxBinding's text-change events emit the current text on
                                // subscribe, so the screen state updates at once. Prefilling after
                                // that subscription adds another combined emission that carries
                                // the stored phone. A null or empty stored value leaves the field
                                // as it is.
                                if (!TextUtils.isEmpty(lastPhone)) {
                                    ((EditText) binding.phone).setText(lastPhone);
                                }

                                getToolbar().setNavigationIcon(R.drawable.back_dark);
                                return;
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded id into its
        // full resource name for the message.
        String resourceName = layout.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * 决定是否在工具栏中显示标题
     *
     * @return false表示不显示工具栏标题
     */
    @Override
    public final boolean showTitle() {
        // Returning false tells the base activity not to show a toolbar title.
        return false;
    }

}
