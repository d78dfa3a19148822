/*
 * Serves as Action, Function and Consumer for the study and IR-library requests of
 * ActivityDeviceSelraRiaAndStbCustomButton. apply turns each Long into a tv_stb_study_get call
 * whose errors complete empty. accept reacts by mode: to a subscription (0 and 2 call
 * postUiAction), to a study reply (1 copies brand, model and need_save and sets each button's
 * enabled flag), to a save reply (3 finishes the activity) or to an error (default toasts). run
 * ignores the mode.
 */
package app.device.dispatch;

import android.app.Activity;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.tvAndStb.ActivityDeviceSelraRiaAndStbCustomButton;
import com.fenmedex.app.user.UserAuthStore;

import java.util.List;
import java.util.Objects;

import app.json.JsonUtils;
import app.net.api.UbusClient;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Maybe;

public final class CustomButtonStudyHandler implements Action, Function, Consumer {
    public final int mode;
    public final ActivityDeviceSelraRiaAndStbCustomButton button;

    public final void accept(Object arg) {
        switch (this.mode) {
            case 0:
                BaseActivity baseActivity = this.button;
                Disposable disposable = (Disposable) arg;
                int defaultIrType = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                baseActivity.postUiAction();
                return;
            case 1:
                ActivityDeviceSelraRiaAndStbCustomButton customButton = this.button;
                JsonNode resp = (JsonNode) arg;
                int i = customButton.irType;
                JsonNode keys;
                // irType 2 reads the tv_info object and 3 reads stb_info; any other type leaves
                // keys null and the method returns with nothing changed.
                if (i == 2) {
                    JsonNode lib = resp.path("tv_info");
                    if (lib == null) {
                        return;
                    }
                    keys = lib.path("keys");
                    // brand, model and dirty are overwritten from the reply before any button is
                    // touched; missing fields give "" and false.
                    customButton.brand = lib.path("pp").asText("");
                    customButton.model = lib.path("xh").asText("");
                    customButton.dirty = lib.path("need_save").asBoolean(false);
                } else if (i == 3) {
                    JsonNode lib2 = resp.path("stb_info");
                    if (lib2 == null) {
                        return;
                    }
                    keys = lib2.path("keys");
                    customButton.brand = lib2.path("pp").asText("");
                    customButton.model = lib2.path("xh").asText("");
                    customButton.dirty = lib2.path("need_save").asBoolean(false);
                } else {
                    keys = null;
                }
                if (keys != null) {
                    List<ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem> buttons = customButton.buttonAdapter.getData();
                    for (int index = 0; index < buttons.size(); index++) {
                        ActivityDeviceSelraRiaAndStbCustomButton.ButtonItem item = buttons.get(index);
                        // Each adapter item is looked up by its key, and an absent key gives a
                        // missing node whose valid field reads as false. With keys {"power":
                        // {"valid": true}}, only an item keyed "power" ends up enabled.
                        JsonNode key = keys.path(item.key);
                        if (key != null) {
                            item.enabled = key.path("valid").asBoolean(false);
                        }
                    }
                    // One notifyDataSetChanged after the loop redraws all rows, since the items
                    // were changed in place.
                    customButton.buttonAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 2:
                BaseActivity baseActivity2 = this.button;
                Disposable disposable2 = (Disposable) arg;
                int defaultIrType2 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                baseActivity2.postUiAction();
                return;
            case 3:
                Activity activity = this.button;
                JsonNode resp2 = (JsonNode) arg;
                int defaultIrType3 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                // Mode 3 is the success callback of the IR-library save in
                // IrLibraryDialogListener; the reply body is not read.
                activity.finish();
                return;
            default:
                ActivityDeviceSelraRiaAndStbCustomButton customButton2 = this.button;
                Throwable throwable = (Throwable) arg;
                int defaultIrType4 = ActivityDeviceSelraRiaAndStbCustomButton.DEFAULT_IR_TYPE;
                Objects.requireNonNull(customButton2);
                ToastUtil.show(customButton2, throwable.getLocalizedMessage());
                return;
        }
    }

    /**
     * The Long argument is not read. Each call builds ir_type, sn (set to the device id) and
     * user_id parameters and returns a new tv_stb_study_get call.
     */
    public final Object apply(Object arg) {
        ActivityDeviceSelraRiaAndStbCustomButton customButton = this.button;
        Long time = (Long) arg;
        String deviceId = customButton.device.deviceId;
        int irType = customButton.irType;
        ObjectNode requestParams = JsonUtils.newObjectNode();
        requestParams.put("ir_type", irType);
        requestParams.put("sn", deviceId);
        requestParams.put("user_id", UserAuthStore.Holder.INSTANCE.getUserId());
        Maybe apiRequest = UbusClient.INSTANCE.call("ir_mgr", "tv_stb_study_get", requestParams);
        // onErrorComplete makes a failed call complete empty instead of signalling an error
        // downstream.
        return apiRequest.onErrorComplete();
    }

    public CustomButtonStudyHandler(ActivityDeviceSelraRiaAndStbCustomButton activityDeviceSelraRiaAndStbCustomButton, int i) {
        this.mode = i;
        this.button = activityDeviceSelraRiaAndStbCustomButton;
    }

    /**
     * Whatever the mode, this calls runOnMainThread; as a doFinally action it runs after success,
     * error or disposal.
     */
    public final void run() {
        switch (this.mode) {
            default:
                this.button.runOnMainThread();
                return;
        }
    }
}
