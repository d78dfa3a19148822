/*
 * RxJava consumer attached to a device request. Kind 0 receives the failure and toasts its
 * localized message; any other kind receives the JSON reply.
 */
package app.device.dialog;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import com.orhanobut.logger.Logger;

/**
 * kind 0: shows the error's message; otherwise caches the reply's modes and stores the reply
 * per device in the "RemoteControl" preferences.
 */
public final class StateResponseHandler implements Consumer {
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1 activity;

    @Override
    public final void accept(Object value) {
        if (kind == 0) {
            Throwable error = (Throwable) value;
            ToastUtil.show(activity, error.getLocalizedMessage());
        } else {
            JsonNode reply = (JsonNode) value;
            Logger.d("getFunctionSuccess:%s", reply);
            // statusNode is replaced only when the reply has a mode field, so a reply without one
            // keeps the previous capabilities that gate the mode and fan sheets.
            if (reply.has("mode")) {
                activity.statusNode = reply.path("mode");
            }

            // Mode 0 is private preferences. The whole reply is stored under the device id,
            // replacing the previous entry, and apply writes it in the background.
            SharedPreferences.Editor editor = activity.getSharedPreferences("RemoteControl", 0).edit();
            editor.putString(activity.device.deviceId, reply.toString());
            editor.apply();
        }
    }

    public StateResponseHandler(ActivityDeviceInfraredACKP5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
