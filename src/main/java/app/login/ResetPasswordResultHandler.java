package app.login;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import java.util.Objects;

/**
 * c() handles the result of the SMS flow. run() only delegates to runOnMainThread.
 */
public final class ResetPasswordResultHandler implements androidx.activity.result.a_2, jc.a_2 {
    public final ActivityAppLoginPhone activity;

    @Override
    public final void c(Object object) {
        ActivityAppLoginPhone loginActivity = this.activity;
        ActivityResult activityResult = (ActivityResult) object;
        int n = ActivityAppLoginPhone.DEFAULT_VALUE;
        Objects.requireNonNull(loginActivity);
        // -1 is RESULT_OK. A cancelled flow or a missing data intent opens nothing. phone and
        // sms_code are forwarded even when they are null.
        if (activityResult.a_5 == -1) {
            Intent data = activityResult.b;
            if (data != null) {
                Intent intent = new Intent(loginActivity, ResetPasswordActivity.class);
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
