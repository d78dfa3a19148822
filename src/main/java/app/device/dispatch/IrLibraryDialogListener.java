/*
 * Handles button presses in the dialogs of ActivityDeviceSelraRiaAndStbCustomButton. The saving
 * branch reads the brand from dialogBinding.secondView and the model from dialogBinding.firstView,
 * checks both, then sends tv_stb_ir_lib_save. CustomButtonStudyHandler and
 * CustomButtonErrorHandler instances are wired onto the reply.
 */
package app.device.dispatch;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.user.UserAuthStore;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.util.ViewUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeDoFinally;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

/**
 * Mode 0 closes the screen, other modes save the entered brand and model to the IR library.
 */
public final class IrLibraryDialogListener implements android.content.DialogInterface.OnClickListener {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbCustomButton button;

    public final void onClick(DialogInterface dialog, int which) {
        switch (this.mode) {
            case 0:
                ActivityDeviceSelraRiaAndStbCustomButton customButton = this.button;
                int defaultIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                // Mode 0 finishes the screen whichever dialog button was pressed.
                customButton.finish();
                return;
            default:
                ActivityDeviceSelraRiaAndStbCustomButton customButton2 = this.button;
                String brand = ((TextView) customButton2.dialogBinding.secondView).getText().toString().trim();
                String model = ViewUtils.getTrimmedText((EditText) customButton2.dialogBinding.firstView);
                // A missing brand only shows a toast. The model field gets focus and an inline
                // error only once a brand is present. Nothing is sent until both are non-empty.
                if (TextUtils.isEmpty(brand)) {
                    ToastUtil.show(customButton2, customButton2.getString(R.string.text_please_chose_brand));
                } else if (TextUtils.isEmpty(model)) {
                    ((EditText) customButton2.dialogBinding.firstView).requestFocus();
                    ((EditText) customButton2.dialogBinding.firstView).setError(customButton2.getString(R.string.msg_error_cannot_be_empty));
                } else {
                    String deviceId = customButton2.device.deviceId;
                    int irType = customButton2.irType;
                    // The request carries user_id, sn set to the device id, ir_type, and the
                    // trimmed pp and xh values read from the dialog.
                    ObjectNode requestParams = JsonUtils.newObjectNode();
                    requestParams.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
                    requestParams.put("sn", deviceId);
                    requestParams.put("ir_type", irType);
                    requestParams.put("pp", brand);
                    requestParams.put("xh", model);
                    Maybe request = UbusClient.INSTANCE.call("ir_mgr", "tv_stb_ir_lib_save", requestParams);
                    CustomButtonStudyHandler onSubscribe = new CustomButtonStudyHandler(customButton2, 2);
                    Objects.requireNonNull(request);
                    Consumer action = Functions.emptyConsumer();
                    // A MaybePeek with only the subscribe hook set is what doOnSubscribe builds:
                    // CustomButtonStudyHandler mode 2 calls postUiAction when the subscription
                    // starts, and every other hook is a no-op.
                    Maybe single = new MaybePeek<>(request, onSubscribe, action, action, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    CustomButtonStudyHandler onSuccessHandler = new CustomButtonStudyHandler(customButton2, 1);
                    // MaybeDoFinally calls the handler's run, not accept, so mode 1 does not
                    // matter here. The chain then goes through the AutoDispose converter from
                    // bindUntilDestroy. It is subscribed with mode 3, which finishes on success,
                    // and mode 4, which toasts on error.
                    MaybeDoFinally onSuccess = new MaybeDoFinally<>(single, onSuccessHandler);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) customButton2.bindUntilDestroy()).apply(onSuccess)).subscribe(new CustomButtonStudyHandler(customButton2, 3), new CustomButtonErrorHandler(customButton2, 4));
                    return;
                }
                return;
        }
    }

    public IrLibraryDialogListener(ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton, int i) {
        this.mode = i;
        this.button = activityDeviceSelraRiaAndStbCustomButton;
    }
}
