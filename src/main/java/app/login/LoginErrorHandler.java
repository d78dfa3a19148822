/*
 * Consumer for the login chains, with its behavior chosen by kind. Kind 0 posts the progress UI
 * action for a Disposable, and kind 1 navigates home for a JsonNode. Kind 2 or any other value
 * shows the Throwable's localized message as a long toast. LoginButtonListener and
 * LoginOptionListener use kinds 2 and 3 in the onError slot, so both end in the toast.
 */
package app.login;

import android.widget.Toast;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.login.LoginActivity;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class LoginErrorHandler implements Consumer{

    public final int kind;
    public final LoginActivity activity;
    public LoginErrorHandler(LoginActivity activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object message) {
        // message is cast per kind, so each kind must sit only in the callback slot whose value
        // type matches.
        switch (this.kind){
            case 0:{
                BaseActivity baseActivity = this.activity;
                Disposable event = (Disposable) message;
                int simulateFail = LoginActivity.defaultValue;
                baseActivity.postUiAction();
                return;
            }
            case 1:{
                LoginActivity loginActivity = this.activity;
                JsonNode userInfo = (JsonNode) message;
                int simulateFail = LoginActivity.defaultValue;
                loginActivity.navigateToHome();
                return;
            }
            case 2:{
                LoginActivity loginActivity = this.activity;
                Throwable throwable = (Throwable) message;
                int simulateFail = LoginActivity.defaultValue;
                Objects.requireNonNull(loginActivity);
                // A duration of 1 is Toast.LENGTH_LONG; the text is whatever the failing step put
                // into its exception.
                Toast.makeText(loginActivity, throwable.getLocalizedMessage(), 1).show();
                return;
            }
        }
        LoginActivity loginActivity = this.activity;
        Throwable throwable = (Throwable) message;
        int simulateFail = LoginActivity.defaultValue;
        Objects.requireNonNull(loginActivity);
        Toast.makeText(loginActivity, throwable.getLocalizedMessage(), 1).show();
    }
}
