/*
 * Submits a password reset when the user confirms a new password. It reads the phone and SMS code
 * from the reset activity's intent and sends them, with the password passed through
 * Md5Util.md5Hex, via ViewFinder.resetPassword. The request is subscribed with progress and
 * keyboard handling on subscribe, a finally step, and success and error handlers. The class serves
 * both as the confirm listener and, as a separate instance, as the finally Action that calls
 * runOnMainThread.
 */
package app.login;

import android.content.Intent;

import app.chart.SetPasswordFragment;
import app.dispatch.CallbackDispatcher;
import app.json.Md5Util;
import app.json.RxAdapters;

import com.fenmedex.app.login.ResetPasswordActivity;

import views.ViewFinder;

import java.util.Objects;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ResetPasswordCallback implements SetPasswordFragment.PasswordConfirmListener, Action{

    public final ResetPasswordActivity activity;

    public ResetPasswordCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPasswordConfirmed(String password) {
        ResetPasswordActivity resetPasswordActivity = this.activity;
        int simulateFail = ResetPasswordActivity.defaultValue;
        Intent intent = resetPasswordActivity.getIntent();
        String phone = intent.getStringExtra("phone");
        String stringExtra2 = intent.getStringExtra("sms_code");
        // Only the Md5Util.md5Hex form of the password is sent. getStringExtra yields null for
        // phone or sms_code if the activity was started without those extras.
        Maybe request = ViewFinder.resetPassword(phone, Md5Util.md5Hex(password), stringExtra2);
        ResetPasswordHandler resetPasswordHandler = new ResetPasswordHandler(resetPasswordActivity,0);
        Objects.requireNonNull(request);
        // ResetPasswordHandler kind 0 runs on subscribe: it posts the progress UI action and hides
        // the keyboard.
        Maybe mapOperator = new MaybePeek<>(request,resetPasswordHandler, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        ResetPasswordCallback resetPasswordCallback = new ResetPasswordCallback(resetPasswordActivity);
        // A new instance is the finally action, so run calls runOnMainThread when the request ends
        // or is disposed.
        MaybeDoFinally observableMap2 = new MaybeDoFinally<>(mapOperator, resetPasswordCallback);
        // AutoDispose ties the subscription to the activity's lifecycle. Success goes to
        // ResetPasswordHandler kind 1, and errors go to CallbackDispatcher kind 6.
        MaybeSubscribeProxy singleObservable = (MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(resetPasswordActivity)).apply(observableMap2);
        ResetPasswordHandler resetPasswordHandler2 = new ResetPasswordHandler(resetPasswordActivity,1);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(resetPasswordActivity, 6);
        singleObservable.subscribe(resetPasswordHandler2, callbackDispatcher);
    }

    @Override
    public final void run() {
        ResetPasswordActivity resetPasswordActivity = this.activity;
        resetPasswordActivity.runOnMainThread();
    }
}
