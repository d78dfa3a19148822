/*
 * Lets the user set a new password, either by proving the old one or with an SMS code carried in
 * the fragment arguments. onCreateView binds the OK button and two password fields. onViewCreated
 * keeps the button's enabled state in step with both fields and wires the click and keyboard
 * actions. submitPasswordChange validates the input before sending one of two requests. Progress,
 * keyboard, success messages and errors go to ChangePasswordUiHandler and PasswordChangeHandler
 * instances, each built with an index that picks its branch.
 */
package app.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.chart.ClickDispatcher;
import app.chart.EditorActionHandler;
import app.chart.ResultConsumer;
import databinding.HorizontalPickerBinding;
import app.device.ui.BaseFragment;
import app.json.JsonUtils;
import app.json.Md5Util;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import autodispose2.AutoDisposeConverter;
import com.jakewharton.rxbinding4.widget.RxTextView;
import autodispose2.ObservableSubscribeProxy;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.core.Observable;
import app.rx.functions.StepFunction;
import com.fenmedex.app.user.UserAuthStore;
import views.ViewFinder;
import androidx.viewbinding.ViewBindings;
import com.fenmedex.oure.R;

public class ChangePasswordFragment extends BaseFragment {

    public static final int REQUEST_CODE = 0;

    public HorizontalPickerBinding binding;

    @Override
    public final View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_change_passwd, container, false);
        // i always holds the ID being looked up, so a missing view is named in the exception; e.g.
        // if newPassword2 is absent, the message ends with its resource name.
        int i = R.id.button_ok;
        Button button = (Button) ViewBindings.findChildViewById(rootView, i);
        if (button != null) {
            i = R.id.newPassword;
            EditText editText = (EditText) ViewBindings.findChildViewById(rootView, i);
            if (editText != null) {
                i = R.id.newPassword2;
                EditText editText2 = (EditText) ViewBindings.findChildViewById(rootView, i);
                if (editText2 != null) {
                    // In this binding, firstView is the OK button, secondView the new password and
                    // thirdView the confirmation field.
                    binding = new HorizontalPickerBinding((LinearLayout) rootView, button, editText, editText2, 12);
                    return binding.getRoot();
                }
            }
        }
        String name = rootView.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        ((Button) binding.firstView).setOnClickListener(new ClickDispatcher(this, 13));

        ((EditText) binding.thirdView).setOnEditorActionListener(new EditorActionHandler(this, 1));

        // afterTextChangeEvents emits the current text on subscribe, so combineLatest yields a
        // first value at once and then one per edit in either field; ChangePasswordUiHandler index
        // 3 applies each Boolean to the OK button.
        Observable<Boolean> enableAsync = Observable.combineLatest(RxTextView.afterTextChangeEvents((EditText) binding.secondView), RxTextView.afterTextChangeEvents((EditText) binding.thirdView), StepFunction.ACTION_7);

        ((ObservableSubscribeProxy) ((AutoDisposeConverter) bindUntilDestroy()).apply(enableAsync)).subscribe(new ChangePasswordUiHandler(this, 3), ResultConsumer.PRINT_STACK_7);
    }

    public final void submitPasswordChange() {
        ((EditText) binding.secondView).setError(null);
        ((EditText) binding.thirdView).setError(null);

        // The length check rejects four characters or fewer, so abcd fails and abcde passes; the
        // confirmation must then match exactly.
        String newPwd1 = ((EditText) binding.secondView).getText().toString();
        String newPwd2 = ((EditText) binding.thirdView).getText().toString();

        // 检查长度
        if (TextUtils.isEmpty(newPwd1) || newPwd1.length() <= 4) {
            ((EditText) binding.secondView).setError(getString(R.string.text_user_account_input_password_tip));
            ((EditText) binding.secondView).requestFocus();
            return;
        }

        // 检查两次输入的密码是否一致
        if (!newPwd1.equals(newPwd2)) {
            ((EditText) binding.thirdView).setError(getString(R.string.msg_error_password_confirm));
            ((EditText) binding.thirdView).requestFocus();
            return;
        }

        // Comes from the password argument set by InputOldPasswordFragment. With no arguments it
        // is empty; with arguments lacking the key it is null, which TextUtils.equals accepts
        // without throwing.
        String oldPwd = getArguments() == null ? "" : getArguments().getString("password");

        // 密码不能与旧的相同
        if (TextUtils.equals(oldPwd, newPwd1)) {
            ((EditText) binding.secondView).setError(getString(R.string.msg_error_password_must_be_different));
            ((EditText) binding.secondView).requestFocus();
            return;
        }

        // 没有短信验证码
        if (TextUtils.isEmpty(getArguments() == null ? "" : getArguments().getString("sms_code", ""))) {
            // 使用旧密码修改新密码
            // 确认 Fragment 已附加
            requireContext();

            // Reached only when sms_code is missing or empty, as when InputOldPasswordFragment
            // opens this page; the request carries the user ID and MD5 hex digests of the old and
            // new passwords.
            ObjectNode parameters = JsonUtils.newObjectNode();
            parameters.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
            parameters.put("passwd_o", Md5Util.md5Hex(oldPwd));
            parameters.put("passwd_n", Md5Util.md5Hex(newPwd1));

            // On subscribe the keyboard hides and postUpdate runs, and postHideHud runs when the
            // call ends either way. Success posts the password-changed message event, and an error
            // is toasted on the fragment's view.
            UbusClient.INSTANCE.call("db_agent2", "user_change_pwd", parameters)
                    .doOnSubscribe(new ChangePasswordUiHandler(this, 0))
                    .doOnSubscribe(new PasswordChangeHandler(this, 0))
                    .doFinally(new PasswordChangeHandler(this, 0))
                    .to(bindUntilDestroy())
                    .subscribe(new PasswordChangeHandler(this, 1), new ChangePasswordUiHandler(this, 1));
        } else {
            // 使用短信验证码直接修改新密码
            Bundle arg = getArguments();
            if (arg != null) {
                String username = arg.getString("user_name");
                // This path sends the username, the MD5 hex of the new password and the SMS code
                // as given. On subscribe postUpdate runs and the keyboard hides, and postHideHud
                // runs at the end. Success posts the reset message and errors are toasted on the
                // activity.
                String smsCode = arg.getString("sms_code");

                ((MaybeSubscribeProxy) ViewFinder
                        .resetPassword(username, Md5Util.md5Hex(newPwd1), smsCode)
                        .doOnSubscribe(new PasswordChangeHandler(this, 2))
                        .doFinally(new PasswordChangeHandler(this, 1))
                        .to(RxAdapters.autoDispose(this)))
                        .subscribe(new PasswordChangeHandler(this, 3), new ChangePasswordUiHandler(this, 2));
            }
        }

    }

}
