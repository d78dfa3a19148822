/*
 * Steps the K5C2 target temperature by one per event. Type 0 lowers it and briefly disables
 * buttonReduce; any other type raises it and briefly disables buttonAdd. As an RxJava Consumer it
 * receives an event object but does not use it.
 */
package zalravan;

import android.widget.ImageButton;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C2;

import app.common.AppUtils;
import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class K5c2TempStepConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceThermostatK5C2 activity;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppUtils.disableClickBriefly((ImageButton) activity.binding.buttonReduce);
                    // The step starts from temp_set in lastStatus, not from a local counter, so
                    // the sent value depends on how current that status is. With no temp_set, it
                    // reads 0 and sends -1.
                    int tempSet = activity.lastStatus.path("temp_set").asInt(0);
                    activity.sendSet(JsonUtils.createObjectNode().put("temp_set", tempSet - 1));
                    return;
                }
            default:
                {
                    ActivityDeviceThermostatK5C2 activity = this.activity;
                    AppUtils.disableClickBriefly((ImageButton) activity.binding.buttonAdd);
                    // Same as the lowering branch but adds one, so a missing temp_set sends 1.
                    int tempSet = activity.lastStatus.path("temp_set").asInt(0);
                    activity.sendSet(JsonUtils.createObjectNode().put("temp_set", tempSet + 1));
                    return;
                }
        }
    }

    public K5c2TempStepConsumer(ActivityDeviceThermostatK5C2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
