/*
 * Adapts LoginActivity actions to RxJava callbacks, with kind choosing what accept does with the
 * incoming value. Kind 0 shows a non-cancelable alert with a retry button for a Throwable. Kinds 1
 * and 3 post the progress UI action for a Disposable. Kind 2 and every other value navigate home
 * for a JsonNode. run ignores kind and calls runOnMainThread, which the login chains use as their
 * finally step.
 */
package app.login;

import androidx.appcompat.app.AlertDialog;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.login.LoginActivity;
import com.fenmedex.oure.R;

import demo.DialogClickListener;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LoginCallback implements Action, Consumer{

    public final int kind;
    public final LoginActivity activity;

    public LoginCallback(LoginActivity activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(Object message) {
        // Each case casts message to the type its kind expects. Pairing a kind with the wrong
        // callback slot, for example kind 2 as an onSubscribe consumer, throws ClassCastException.
        switch (this.kind){
            case 0:{
                LoginActivity loginActivity = this.activity;
                Throwable throwable1 = (Throwable) message;
                int simulateFail = LoginActivity.defaultValue;
                Objects.requireNonNull(loginActivity);
                AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                builder.setTitle(android.R.string.dialog_alert_title);
                builder.setMessage(throwable1.getLocalizedMessage());
                // Because the dialog can't be cancelled, its two buttons are the only way out:
                // Cancel only dismisses it, and Retry hands control to DialogClickListener kind 1.
                builder.setCancelable(false);
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.setPositiveButton(R.string.common_retry, new DialogClickListener(loginActivity,1));
                builder.show();
                return;
            }
            case 1: {
                BaseActivity baseActivity = this.activity;
                Disposable event = (Disposable) message;
                int simulateFail = LoginActivity.defaultValue;
                baseActivity.postUiAction();
                return;
            }
            case 2:{
                LoginActivity loginActivity = this.activity;
                JsonNode userInfo = (JsonNode) message;
                int simulateFail = LoginActivity.defaultValue;
                loginActivity.navigateToHome();
                return;
            }
            case 3:{
                BaseActivity baseActivity = this.activity;
                Disposable event = (Disposable) message;
                int simulateFail = LoginActivity.defaultValue;
                baseActivity.postUiAction();
                return;
            }
            default:{
                LoginActivity loginActivity = this.activity;
                JsonNode userInfo = (JsonNode) message;
                int simulateFail = LoginActivity.defaultValue;
                loginActivity.navigateToHome();
                return;
            }
        }
    }

    @Override
    public void run() {
        // Only a default branch exists, so every kind runs the same action.
        switch (this.kind){
            default:{
                LoginActivity loginActivity = this.activity;
                loginActivity.runOnMainThread();
            }
        }
    }
}
