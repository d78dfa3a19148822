/*
 * Consumer for the reset-password request, chosen by kind. Kind 0 handles the subscription by
 * posting the progress UI action and hiding the keyboard. Any other kind takes the JsonNode
 * response and posts a success text event on the app's event bus.
 */
package app.login;

import android.content.Context;

import app.event.message.TextMessageEvent;
import app.json.EventBus;
import app.json.ViewUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.login.ResetPasswordActivity;
import com.fenmedex.oure.R;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;

public final class ResetPasswordHandler implements Consumer{

    public final int kind;
    public final ResetPasswordActivity activity;

    public ResetPasswordHandler(ResetPasswordActivity activity,int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object message) {
        // Only kind 0 has its own case; every other kind falls through to the success handling
        // after the switch.
        switch (this.kind){
            case 0:{
                BaseActivity baseActivity = this.activity;
                Disposable event = (Disposable) message;
                int simulateFail = ResetPasswordActivity.defaultValue;
                baseActivity.postUiAction();
                ViewUtils.hideKeyboard(baseActivity);
                return;
            }
        }
        Context resetPasswordActivity = this.activity;
        JsonNode jsonNode = (JsonNode) message;
        int simulateFail = ResetPasswordActivity.defaultValue;
        Objects.requireNonNull(resetPasswordActivity);
        // The content of the response is not read; its arrival alone triggers the success message.
        EventBus.instance.post(new TextMessageEvent(resetPasswordActivity.getString(R.string.msg_reset_password_succeed)));
    }
}
