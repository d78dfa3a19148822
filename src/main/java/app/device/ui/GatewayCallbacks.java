/*
 * Bundles three RxJava callbacks for a gateway screen. As a Consumer it handles errors: a
 * DeviceInvalidPasswordException opens the password-error dialog for the device, and anything else
 * prints its stack trace and is toasted. As a BiFunction it merges two JSON replies, copying the
 * second and adding the first's info block after saving it as protect messages. As an Action it
 * calls scheduleRefresh with 4000. Mode 0 and every other mode take identical paths in accept and
 * run.
 */
package app.device.ui;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivityGateway;
import com.fenmedex.app.utils.JSONRpc.exception.DeviceInvalidPasswordException;

import app.common.PasswordErrorDialog;
import app.ui.widget.ToastUtil;
import app.update2.AppUtils;

import com.orhanobut.logger.Logger;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Action;

import java.util.Objects;

public final class GatewayCallbacks implements BiFunction, Action, Consumer {

    public final DeviceBaseActivityGateway gateway;

    public final int mode;

    public GatewayCallbacks(DeviceBaseActivityGateway deviceBaseActivityGateway, int i) {
        this.mode = i;
        this.gateway = deviceBaseActivityGateway;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                DeviceBaseActivityGateway this_ = this.gateway;
                Throwable th = (Throwable) obj;
                int i = DeviceBaseActivityGateway.DEFAULT_SOUND;
                Objects.requireNonNull(this_);
                boolean z = false;
                // z records whether the password dialog was shown; only when it was not does the
                // error go on to the stack trace and toast, so a wrong password is reported once.
                if (th instanceof DeviceInvalidPasswordException) {
                    PasswordErrorDialog.showDialog(this_.getSupportFragmentManager(), this_.device2);
                    z = true;
                }
                if (!z) {
                    th.printStackTrace();
                    ToastUtil.show(this_, th.getLocalizedMessage());
                    return;
                }
                return;
            default:
                DeviceBaseActivityGateway this_2 = this.gateway;
                Throwable th2 = (Throwable) obj;
                int i2 = DeviceBaseActivityGateway.DEFAULT_SOUND;
                Objects.requireNonNull(this_2);
                boolean z2 = false;
                if (th2 instanceof DeviceInvalidPasswordException) {
                    PasswordErrorDialog.showDialog(this_2.getSupportFragmentManager(), this_2.device2);
                    z2 = true;
                }
                if (!z2) {
                    th2.printStackTrace();
                    ToastUtil.show(this_2, th2.getLocalizedMessage());
                    return;
                }
                return;
        }
    }

    @Override
    public final Object apply(Object obj, Object obj2) {
        DeviceBaseActivityGateway this_ = this.gateway;
        JsonNode node = (JsonNode) obj;
        JsonNode node2 = (JsonNode) obj2;
        int i = DeviceBaseActivityGateway.DEFAULT_SOUND;
        Objects.requireNonNull(this_);
        // deepCopy leaves node2 untouched; the cast expects the second reply to be a JSON object.
        ObjectNode result = (ObjectNode) node2.deepCopy();
        // Example: node {"info":[...]} with node2 {"status":1} yields {"status":1,"info":[...]};
        // with no info key the copy of node2 is returned alone.
        if (node.has("info")) {
            Logger.d("kp5c3 rsp msg save:" + node);
            JsonNode path = node.path("info");
            AppUtils.insertProtectMsgs(this_.getBaseContext(), this_.device2.deviceId, path);
            result.set("info", path);
        }
        return result;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DeviceBaseActivityGateway this_ = this.gateway;
                int i = DeviceBaseActivityGateway.DEFAULT_SOUND;
                this_.scheduleRefresh(4000);
                return;
            default:
                DeviceBaseActivityGateway this_2 = this.gateway;
                int i2 = DeviceBaseActivityGateway.DEFAULT_SOUND;
                this_2.scheduleRefresh(4000);
                return;
        }
    }
}
