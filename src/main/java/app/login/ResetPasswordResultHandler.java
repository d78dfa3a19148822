/*
 * Reacts to the result of an activity launched from the phone login screen. On a successful result
 * that carries data, it starts ResetPasswordActivity with the returned phone and sms_code.
 */
package app.login;

import androidx.activity.result.ActivityResultCallback;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;
import com.fenmedex.app.login.ActivityAppLoginPhone;
import com.fenmedex.app.login.ResetPasswordActivity;

/**
 * onActivityResult() handles the result of the SMS flow. run() only delegates to runOnMainThread.
 */
public final class ResetPasswordResultHandler implements ActivityResultCallback, Action {
    public final ActivityAppLoginPhone activity;

    @Override
    public final void onActivityResult(Object object) {
        ActivityAppLoginPhone loginActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) object;
        int n = ActivityAppLoginPhone.DEFAULT_VALUE;
        Objects.requireNonNull(loginActivity);
        // Only RESULT_OK (-1) with a non-null data intent goes on. A cancelled or empty result
        // leaves the login screen as it is.
        if (activityResult.getResultCode() == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                Intent intent = new Intent(loginActivity, ResetPasswordActivity.class);
                // Both extras are copied as read, so a missing key reaches ResetPasswordActivity
                // as null.
                intent.putExtra("phone", data.getStringExtra("phone"));
                intent.putExtra("sms_code", data.getStringExtra("sms_code"));
                loginActivity.startActivity(intent);
            }
        }
    }

    public ResetPasswordResultHandler(ActivityAppLoginPhone activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.runOnMainThread();
    }
}
