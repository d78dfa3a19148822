/*
 * Consumer for the K5C12 function-query request. Kind 0 is the error path and toasts the
 * Throwable's localized message. Any other kind receives the JsonNode result: it logs the node,
 * replaces the activity's modeData with the "mode" subtree when present, and caches the full JSON
 * text in the "RemoteControl" preferences keyed by device id.
 */
package app.dialog.infrared;

import android.content.Context;
import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;

import app.ui.widget.ToastUtil;

import io.reactivex.rxjava3.functions.Consumer;

import com.orhanobut.logger.Logger;

public final class FunctionResultConsumer implements Consumer {

    public final int kind;

    public final ActivityDeviceInfraredACK5C12 activity;

    public FunctionResultConsumer(ActivityDeviceInfraredACK5C12 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                ActivityDeviceInfraredACK5C12 activity = this.activity;
                Throwable throwable = (Throwable) obj;

                final int ZERO = ActivityDeviceInfraredACK5C12.ZERO;

                ToastUtil.show(activity, throwable.getLocalizedMessage());
                break;
            }
            default: {
                ActivityDeviceInfraredACK5C12 activity = this.activity;
                JsonNode jsonNode = (JsonNode) obj;
                final int ZERO = ActivityDeviceInfraredACK5C12.ZERO;

                Logger.d("getFunctionSuccess:%s", jsonNode);
                // If the result has no "mode" key, the earlier modeData is kept; the fast-mode
                // buttons check that node for "heat" and "cool".
                if (jsonNode.has("mode")) {
                    activity.modeData = jsonNode.path("mode");
                }

                // 按设备缓存遥控功能数据
                SharedPreferences preferences = activity.getSharedPreferences("RemoteControl", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // One entry per deviceId, so a newer result for the same device replaces the
                // cached text; apply writes to disk asynchronously.
                editor.putString(activity.device.deviceId, jsonNode.toString());
                editor.apply();

            }
        }
    }
}
