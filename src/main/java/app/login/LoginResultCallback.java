/*
 * Receives an activity result and continues to password setup. On an OK result that carries data,
 * it starts SetPasswordActivity with the returned phone and sms_code extras, which
 * SetPasswordCallback later reads from that activity's intent. As an Action, run calls
 * runOnMainThread on the login activity.
 */
package app.login;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.app.login.SetPasswordActivity;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;

public final class LoginResultCallback implements ActivityResultCallback<ActivityResult>, Action{

    public final LoginActivity activity;

    public LoginResultCallback(LoginActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onActivityResult(ActivityResult result) {
        Context context = this.activity;
        int simulateFail = LoginActivity.defaultValue;
        Objects.requireNonNull(context);

        // -1 is Activity.RESULT_OK. A cancelled result, or one without data, starts nothing.
        if (result.getResultCode() == -1) {
            Intent data = result.getData();
            if (data != null) {
                Intent intent = new Intent(context, SetPasswordActivity.class);
                intent.putExtra("phone", data.getStringExtra("phone"));
                intent.putExtra("sms_code", data.getStringExtra("sms_code"));
                context.startActivity(intent);
            }
        }
    }

    @Override
    public final void run() {
        LoginActivity loginActivity = this.activity;
        loginActivity.runOnMainThread();
    }
}
