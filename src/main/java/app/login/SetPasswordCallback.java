package app.login;

import android.content.Intent;

import app.chart.SetPasswordFragment;
import app.common.AppUtils;
import app.dispatch.CallbackDispatcher;
import app.json.JsonUtils;
import app.json.Md5Util;
import app.json.RxAdapters;
import app.net.api.UbusClient;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.login.SetPasswordActivity;

import java.util.Objects;

public final class SetPasswordCallback implements SetPasswordFragment.PasswordConfirmListener, jc.a_2 {

    public final SetPasswordActivity activity;

    public SetPasswordCallback(SetPasswordActivity setPasswordActivity) {
        this.activity = setPasswordActivity;
    }

    @Override
    public final void onPasswordConfirmed(String rawPassword) {
        SetPasswordActivity context = this.activity;
        int simulateFail = SetPasswordActivity.defaultValue;
        Intent intent = context.getIntent();
        String tel = intent.getStringExtra("phone");
        String stringExtra2 = intent.getStringExtra("sms_code");
        String password = Md5Util.md5Hex(rawPassword);
        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put("phone", tel);
        objectNode.put("lang", AppUtils.getLanguageId());
        objectNode.put("password", password);
        objectNode.put("pin", stringExtra2);
        objectNode.put("flavor", "OURE");

        UbusClient ubusClient = UbusClient.instance;
        hc.f_2 apiUbus = ubusClient.call("sms_mgr", "phone_user_sign_up_by_flavor", objectNode);
        SetPasswordHandler handler = new SetPasswordHandler(context, 0);
        Objects.requireNonNull(apiUbus);
        lc.a_2.i_2 empty;
        rc.q_2 mapOperator = new rc.q_2<>(apiUbus, handler, empty = lc.a_2.d, empty);
        SetPasswordCallback callback = new SetPasswordCallback(context);
        rc.e mapOperator2 = new rc.e<>(mapOperator, callback);

        j1.e anAdapters = (j1.e) RxAdapters.autoDispose(context);
        j1.k_2 singleObservable = (j1.k_2) anAdapters.b(mapOperator2);
        SetPasswordHandler handler2 = new SetPasswordHandler(context, 1);
        CallbackDispatcher dispatcher = new CallbackDispatcher(context, 7);
        singleObservable.e(handler2, dispatcher);
    }

    @Override
    public final void run() {
        SetPasswordActivity context = this.activity;
        context.runOnMainThread();
    }
}
