/*
 * Handles clicks on the infrared AC learn-code screen. Kind 0 is a two-stage step. On pageIndex 0
 * it switches the view from the power-on test to the power-off test. On any other page it sends
 * the current code and brand through the ir_mgr set_AC_ir_lib call, whose success leads to
 * LearnCodeCallback kind 1 and its polling dialog. Any other kind sends the current code with
 * IrApi mode 24, and success reveals the next step through LearnCodeCallback kind 5. Both requests
 * call postUiAction when subscribed and runOnMainThread when finished.
 */
package app.device.callback;

import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACLearnCode;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.api.IrApi;
import app.api.PasswordErrorHandler;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;
import app.json.RxAdapters;
import app.net.api.UbusClient;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;
import app.util.ContentUtils;

public final class LearnCodeClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceInfraredACLearnCode activity;

    public LearnCodeClickListener(ActivityDeviceInfraredACLearnCode activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View p1) {
        switch (this.kind) {
            case 0: {
                ActivityDeviceInfraredACLearnCode activity = this.activity;
                // pageIndex is shared with LearnCodeNavigateListener, which sets it back to 0 when
                // moving to another code.
                if (activity.pageIndex == 0) {
                    // The next-step layout is hidden and the selection is cleared. Only a later
                    // successful power-off send, through LearnCodeCallback kind 3, shows it again.
                    activity.pageIndex = 1;
                    ((LinearLayout) activity.binding.layoutPowerOnTest).setVisibility(View.GONE);
                    ((LinearLayout) activity.binding.layoutPowerOffTest).setVisibility(View.VISIBLE);
                    ((LinearLayout) activity.binding.layoutNext).setVisibility(View.INVISIBLE);
                    ((LinearLayout) activity.binding.layoutPowerOffTest).setSelected(false);
                    ((TextView) activity.binding.textStatusTips).setText(R.string.text_learn_power_off_test_status_tips);
                } else {
                    String currentCode = activity.currentCode;
                    String brand = activity.brand;
                    String deviceId = activity.device.deviceId;
                    // The request holds the pairs passed to buildJsonNode, then the device id as
                    // sn and the user id from UserAuthStore.
                    ObjectNode node = ContentUtils.buildJsonNode("xh", currentCode, "pp", brand);
                    node.put("sn", deviceId);
                    node.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                    Maybe call = UbusClient.INSTANCE.call("ir_mgr", "set_AC_ir_lib", node);
                    // Placed in MaybePeek's error slot, so it runs on failure before the
                    // subscriber's error consumer.
                    PasswordErrorHandler errorHandler = new PasswordErrorHandler(deviceId, 1);
                    Objects.requireNonNull(call);
                    Consumer empty = Functions.emptyConsumer();
                    MaybePeek errorStep = new MaybePeek<>(call, empty, empty, errorHandler, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    LearnCodeCallback onSubscribe = new LearnCodeCallback(activity, 0);
                    // The outer peek calls LearnCodeCallback kind 0 on subscription, which runs
                    // postUiAction.
                    MaybePeek subscribeStep = new MaybePeek<>(errorStep, onSubscribe, empty, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    LearnCodeCallback onFinally = new LearnCodeCallback(activity, 0);
                    // MaybeDoFinally runs the action once after success, error, empty completion
                    // or disposal. The action only calls run(), so the kind 0 passed to it has no
                    // effect.
                    MaybeDoFinally finallyStep = new MaybeDoFinally<>(subscribeStep, onFinally);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(finallyStep))
                            .subscribe(new LearnCodeCallback(activity, 1), new LearnCodeResultConsumer(activity, 0));
                }
                return;
            }
            default: {
                ActivityDeviceInfraredACLearnCode activity = this.activity;
                Device device = activity.device;
                // The same send as in LearnCodeNavigateListener, but with mode 24 instead of 4096.
                Maybe call = IrApi.setIrCodeDataWithMode(device.deviceId, device.info, activity.irType, activity.brand, activity.currentCode, 24);
                LearnCodeCallback onSubscribe = new LearnCodeCallback(activity, 4);
                Objects.requireNonNull(call);
                Consumer empty = Functions.emptyConsumer();
                MaybePeek subscribeStep = new MaybePeek<>(call, onSubscribe, empty, empty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                // Used as an Action, so only runOnMainThread runs. Kind 4 above supplies
                // postUiAction on subscription.
                LearnCodeCallback onFinally = new LearnCodeCallback(activity, 2);
                MaybeDoFinally finallyStep = new MaybeDoFinally<>(subscribeStep, onFinally);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(finallyStep))
                        .subscribe(new LearnCodeCallback(activity, 5), new LearnCodeResultConsumer(activity, 2));
                return;
            }
        }
    }
}
