/*
 * Serves as the RxJava consumers of the phone login activity, with the role chosen by type. Type 0
 * takes a Boolean that enables or disables the login button. Type 1 is an on-subscribe hook that
 * calls postUiAction. Type 2 takes the JSON result, hands it back to the caller as a string and
 * finishes. Any other type shows the error's message. Because accept casts its argument by type,
 * each instance must be subscribed only where that value type arrives.
 */
package app.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import app.ui.widget.ToastUtil;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import com.fenmedex.app.login.ActivityAppLoginPhone;

public final class LoginPhoneConsumer implements Consumer {
    public final int type;
    public final ActivityAppLoginPhone activity;

    @Override
    public final void accept(Object object) {
        switch (this.type) {
            case 0: {
                ActivityAppLoginPhone activityAppLoginPhone = this.activity;
                // Whatever the upstream emits directly drives the login button's enabled state.
                Boolean enabled = (Boolean) object;
                ((Button) activityAppLoginPhone.binding.loginButton).setEnabled(enabled);
                return;
            }
            case 1: {
                BaseActivity baseActivity = this.activity;
                // The Disposable is only cast, never kept. Only the moment of subscription matters
                // here.
                Disposable disposable = (Disposable) object;
                int n = ActivityAppLoginPhone.DEFAULT_VALUE;
                baseActivity.postUiAction();
                return;
            }
            case 2: {
                Activity resultActivity = this.activity;
                JsonNode jsonNode = (JsonNode) object;
                int n = ActivityAppLoginPhone.DEFAULT_VALUE;
                Objects.requireNonNull(resultActivity);
                Intent intent = new Intent();
                // The whole response is serialized into result_string, so the receiver gets text
                // and must parse it itself.
                intent.putExtra("result_string", jsonNode.toString());
                // -1 is Activity.RESULT_OK. Finishing right after returns control to whoever
                // started this activity for a result.
                resultActivity.setResult(-1, intent);
                resultActivity.finish();
                return;
            }
            default: {
                ActivityAppLoginPhone activityAppLoginPhone = this.activity;
                Throwable throwable = (Throwable) object;
                int n = ActivityAppLoginPhone.DEFAULT_VALUE;
                Objects.requireNonNull(activityAppLoginPhone);
                // getLocalizedMessage can be null for an exception with no message, and it is
                // passed to ToastUtil as is.
                ToastUtil.show(activityAppLoginPhone, throwable.getLocalizedMessage());
                return;
            }
        }
    }

    public LoginPhoneConsumer(ActivityAppLoginPhone activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
