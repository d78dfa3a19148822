/*
 * RxJava consumer for the K5C6 target temperature, with behaviour chosen by type. Type 0 shows a
 * Pair's first element as the target text, type 1 sends it as temp_set, and type 2 toasts an
 * error's message. Type 3 steps the reported temp_set down by one, and any other type steps it up
 * by one. Types 0, 1 and 2 behave like K5c6ResultConsumer's types 2, default and 0.
 */
package zalravan;

import android.util.Pair;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;

import app.common.AppUtils;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class K5c6TempConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceThermostatK5C6 activity;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    Pair pair = (Pair) o;
                    activity.binding.textTargetTemp.setText(String.valueOf(pair.first));
                    return;
                }
            case 1:
                {
                    DeviceBaseActivity activity = this.activity;
                    Pair pair = (Pair) o;
                    // The first element is cast to Integer, so the stream must emit a Pair holding
                    // an Integer there.
                    activity.sendSet(JsonUtils.createObjectNode().put("temp_set", (Integer) pair.first));
                    return;
                }
            case 2:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    Throwable error = (Throwable) o;
                    ToastUtil.show(activity, error.getLocalizedMessage());
                    return;
                }
            case 3:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    AppUtils.disableClickBriefly(activity.binding.buttonReduce);
                    int tempSet = activity.lastStatus.path("temp_set").asInt(0);
                    // As on the K5C2 screen, the step starts from temp_set in the last status. A
                    // missing field reads 0 and sends -1 here, or 1 in the raising branch.
                    activity.sendSet(JsonUtils.createObjectNode().put("temp_set", tempSet - 1));
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    AppUtils.disableClickBriefly(activity.binding.buttonAdd);
                    int tempSet = activity.lastStatus.path("temp_set").asInt(0);
                    activity.sendSet(JsonUtils.createObjectNode().put("temp_set", tempSet + 1));
                    return;
                }
        }
    }

    public K5c6TempConsumer(ActivityDeviceThermostatK5C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
