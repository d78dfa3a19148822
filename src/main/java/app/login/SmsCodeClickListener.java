package app.login;

import android.view.View;

import app.json.RxAdapters;

import java.util.Objects;

/**
 * Type 0 submits the entered code and any other value asks for a new SMS code.
 */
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
                // Resending uses the phone and the sign-up flag the fragment read from its
                // arguments. With no arguments, phone is "".
                hc.f_2 request = w.d_2.m0(smsInputCodeFragment.phone, smsInputCodeFragment.isSignUp);
                SmsCodeCallbacks onSubscribe = new SmsCodeCallbacks(smsInputCodeFragment, 0);
                Objects.requireNonNull(request);
                rc.q_2 withLifecycle = new rc.q_2<>(request, onSubscribe, lc.a_2.d, lc.a_2.d);
                SmsCodeCallbacks onFinally = new SmsCodeCallbacks(smsInputCodeFragment, 0);
                rc.e withFinally = new rc.e<>(withLifecycle, onFinally);
                ((j1.k_2) ((j1.e) RxAdapters.autoDispose(smsInputCodeFragment)).b(withFinally))
                        .e(new SmsCodeCallbacks(smsInputCodeFragment, 1), new SmsCodeResultConsumer(smsInputCodeFragment, 0));
                return;
            }
        }
    }

    public SmsCodeClickListener(SmsInputCodeFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
