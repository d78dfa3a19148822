/*
 * Handles both outcomes of a request for the device's function data. Index 0 receives the error
 * and shows its message as a toast; any other index receives the JSON result. A successful result
 * replaces the activity's modeData, which the shortcut listeners read for their cool features. The
 * full JSON is also cached in the RemoteControl preferences under the device id.
 */
package ui.infrared;

import android.content.SharedPreferences;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.ui.widget.ToastUtil;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import com.orhanobut.logger.Logger;

public final class StateConsumer implements Consumer {
    public final int caseIndex;
    public final ActivityDeviceInfraredACKD7P2 activity;

    public StateConsumer(ActivityDeviceInfraredACKD7P2 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void accept(Object result) {
        switch (caseIndex) {
            case 0: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                // The cast assumes this instance was registered for errors; any other object here
                // throws ClassCastException.
                Throwable tr = (Throwable) result;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                ToastUtil.show(activity, tr.getLocalizedMessage());
            }
            break;
            default: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                JsonNode result2 = (JsonNode) result;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                Logger.d("getFunctionSuccess:%s", result2.toString());
                if (result2.has("mode")) {
                    // Without a mode key the previous modeData stays in place, yet the cache below
                    // is still overwritten.
                    activity.modeData = result2.path("mode");
                }
                // Mode 0 is Context.MODE_PRIVATE, and apply() commits the write asynchronously.
                SharedPreferences.Editor putString = activity.getSharedPreferences("RemoteControl", 0).edit();
                putString.putString(activity.device.deviceId, result2.toString());
                putString.apply();
            }
        }
    }
}
