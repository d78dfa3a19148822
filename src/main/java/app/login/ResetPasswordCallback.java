package app.login;

import android.content.Intent;

import app.chart.SetPasswordFragment;
import app.dispatch.CallbackDispatcher;
import app.json.Md5Util;
import app.json.RxAdapters;

import com.fenmedex.app.login.ResetPasswordActivity;

import util.ViewFinder;

import java.util.Objects;

public final class ResetPasswordCallback implements SetPasswordFragment.PasswordConfirmListener, jc.a_2{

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
        hc.f_2 request = ViewFinder.resetPassword(phone, Md5Util.md5Hex(password), stringExtra2);
        ResetPasswordHandler resetPasswordHandler = new ResetPasswordHandler(resetPasswordActivity,0);
        Objects.requireNonNull(request);
        rc.q_2 mapOperator = new rc.q_2<>(request,resetPasswordHandler, lc.a_2.d, lc.a_2.d);
        ResetPasswordCallback resetPasswordCallback = new ResetPasswordCallback(resetPasswordActivity);
        rc.e observableMap2 = new rc.e<>(mapOperator, resetPasswordCallback);
        j1.k_2 singleObservable = (j1.k_2) ((j1.e) RxAdapters.autoDispose(resetPasswordActivity)).b(observableMap2);
        ResetPasswordHandler resetPasswordHandler2 = new ResetPasswordHandler(resetPasswordActivity,1);
        CallbackDispatcher callbackDispatcher = new CallbackDispatcher(resetPasswordActivity, 6);
        singleObservable.e(resetPasswordHandler2, callbackDispatcher);
    }

    @Override
    public final void run() {
        ResetPasswordActivity resetPasswordActivity = this.activity;
        resetPasswordActivity.runOnMainThread();
    }
}
