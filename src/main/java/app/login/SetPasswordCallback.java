/*
 * Completes phone sign-up when the user confirms a password. It builds a JSON request from the
 * phone and SMS code in the activity's intent, the language id, the password passed through
 * Md5Util.md5Hex and a fixed flavor, then calls the sms_mgr sign-up method through UbusClient. The
 * call is subscribed with SetPasswordHandler on subscribe and on success, and CallbackDispatcher
 * kind 7 on error. A new instance of this class is the finally step that calls runOnMainThread.
 */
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
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class SetPasswordCallback implements SetPasswordFragment.PasswordConfirmListener, Action {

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
        // Only the Md5Util.md5Hex result of the raw password goes into the request.
        String password = Md5Util.md5Hex(rawPassword);
        ObjectNode objectNode = JsonUtils.newObjectNode();
        objectNode.put("phone", tel);
        objectNode.put("lang", AppUtils.getLanguageId());
        objectNode.put("password", password);
        // The SMS code carried over from the previous screen is sent under the key pin.
        objectNode.put("pin", stringExtra2);
        objectNode.put("flavor", "OURE");

        UbusClient ubusClient = UbusClient.INSTANCE;
        // Calls method phone_user_sign_up_by_flavor on object sms_mgr, with the object node above
        // as its arguments.
        Maybe apiUbus = ubusClient.call("sms_mgr", "phone_user_sign_up_by_flavor", objectNode);
        SetPasswordHandler handler = new SetPasswordHandler(context, 0);
        Objects.requireNonNull(apiUbus);
        Consumer empty;
        Maybe mapOperator = new MaybePeek<>(apiUbus, handler, empty = Functions.emptyConsumer(), empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
        SetPasswordCallback callback = new SetPasswordCallback(context);
        // A new instance is the finally Action, so run calls runOnMainThread when the call ends,
        // fails or is disposed.
        MaybeDoFinally mapOperator2 = new MaybeDoFinally<>(mapOperator, callback);

        // The AutoDispose converter binds the subscription to the activity's lifecycle before
        // subscribing.
        AutoDisposeConverter anAdapters = (AutoDisposeConverter) RxAdapters.autoDispose(context);
        MaybeSubscribeProxy singleObservable = (MaybeSubscribeProxy) anAdapters.apply(mapOperator2);
        SetPasswordHandler handler2 = new SetPasswordHandler(context, 1);
        CallbackDispatcher dispatcher = new CallbackDispatcher(context, 7);
        singleObservable.subscribe(handler2, dispatcher);
    }

    @Override
    public final void run() {
        SetPasswordActivity context = this.activity;
        context.runOnMainThread();
    }
}
