/*
 * Steps the thermostat's set temperature by one. It reads temp_status from the activity's last
 * status and sends hw_temp_set one lower for kind 0 or one higher for any other kind. For example,
 * temp_status 22 sends 21 or 23. A missing field counts as 0, so -1 or 1 is sent.
 */
package app.ui.thermostat;

import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class TempStepListener implements Consumer {
    public final int kind;
    public final ActivityDeviceThermostatKP1C8 activity;

    public TempStepListener(ActivityDeviceThermostatKP1C8 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        switch (kind) {
            case 0: {
                int temp = activity.lastStatus.path("temp_status").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", temp - 1));
                break;
            }
            default: {
                int temp = activity.lastStatus.path("temp_status").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", temp + 1));
                break;
            }
        }
    }
}
