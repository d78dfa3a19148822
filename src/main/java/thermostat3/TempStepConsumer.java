/*
 * RxJava consumer that steps the thermostat's set temperature by one: kind 0 sends one below the
 * reported temp_status, and any other kind sends one above.
 */
package thermostat3;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.kp1c3.ActivityDeviceThermostatKP1C3;
import app.json.JsonUtils;
import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;

public final class TempStepConsumer implements Consumer {

    public final int kind;
    public final ActivityDeviceThermostatKP1C3 activity;

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0: {
                DeviceBaseActivity activity = this.activity;
                // Events are cast to kotlin Unit, which carries no value, so only their arrival
                // matters; any other type would throw ClassCastException.
                Unit deviceEvent = (Unit) object;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                // The step starts from temp_status, or from 0 when that key is missing. So 22
                // becomes 21 here and 23 in the other branch, and a missing value sends -1 here.
                int tempVal = activity.lastStatus.path("temp_status").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", tempVal - 1));
                return;
            }
            default: {
                DeviceBaseActivity activity = this.activity;
                Unit deviceEvent = (Unit) object;
                int i = ActivityDeviceThermostatKP1C3.DEFAULT_VALUE;
                int tempVal = activity.lastStatus.path("temp_status").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", tempVal + 1));
                return;
            }
        }
    }

    public TempStepConsumer(ActivityDeviceThermostatKP1C3 activity, int i2) {
        this.kind = i2;
        this.activity = activity;
    }
}
