package app.login;

import com.fenmedex.app.login.SetPasswordActivity;
import com.fenmedex.oure.R;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * Steps of the phone sign-up request (phone_user_sign_up_by_flavor) of the password screen. Kind
 * 0 (the request starting) shows the HUD; any other kind (the account was created) says so and
 * closes the screen, back to the login screen that opened it.
 */
public final class SetPasswordHandler implements Consumer {

    public final SetPasswordActivity activity;
    public final int kind;

    public SetPasswordHandler(SetPasswordActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void accept(Object value) {
        switch (kind) {
            case 0:
                activity.postUiAction();
                break;
            default:
                ToastUtil.show(activity, activity.getString(R.string.common_text_operate_successfully));
                activity.finish();
                break;
        }
    }
}
