/*
 * Handles clicks on the SMS code page's two buttons, chosen by type. Type 0 submits the typed code
 * through submitCode. Any other type asks for a new SMS for the fragment's phone and sign-up flag.
 * On subscribe, that request shows progress and hides the keyboard. When it ends in any way it
 * hides the HUD. On success it restarts the countdown, and on error it shows the message. The
 * subscription is bound to the fragment through RxAdapters.autoDispose.
 */
package app.login;

import android.view.View;

import app.json.RxAdapters;

import java.util.Objects;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class SmsCodeClickListener implements View.OnClickListener {
    public final int type;
    public final SmsInputCodeFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                int n = SmsInputCodeFragment.DEFAULT_INDEX;
                smsInputCodeFragment.submitCode();
                return;
            }
            default: {
                SmsInputCodeFragment smsInputCodeFragment = this.fragment;
                Maybe request = views.ViewFinder.requestSmsCode(smsInputCodeFragment.phone, smsInputCodeFragment.isSignUp);
                SmsCodeCallbacks onSubscribe = new SmsCodeCallbacks(smsInputCodeFragment, 0);
                Objects.requireNonNull(request);
                // Every hook except onSubscribe is empty, so this acts as a doOnSubscribe and
                // shows progress before the request runs.
                Maybe withLifecycle = new MaybePeek<>(request, onSubscribe, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // A second type-0 instance serves as the Action. Its run() hides the HUD once the
                // request completes, fails or is disposed.
                SmsCodeCallbacks onFinally = new SmsCodeCallbacks(smsInputCodeFragment, 0);
                // Success goes to type 1, which refreshes the phone text, restarts the countdown
                // and confirms the send. Errors go to SmsCodeResultConsumer type 0.
                MaybeDoFinally withFinally = new MaybeDoFinally<>(withLifecycle, onFinally);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(smsInputCodeFragment)).apply(withFinally))
                        .subscribe(new SmsCodeCallbacks(smsInputCodeFragment, 1), new SmsCodeResultConsumer(smsInputCodeFragment, 0));
                return;
            }
        }
    }

    public SmsCodeClickListener(SmsInputCodeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
