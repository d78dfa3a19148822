/*
 * RxJava consumer that ignores the emitted event and sends hw_temp_set one step away from the
 * current temp_status. A caseId of 0 sends one less, and any other value sends one more.
 */
package pelvoza;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t8.kp1c12.ActivityDeviceThermostatKP1C12;

import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;

/** Lowers (case 0) or raises the set temperature by one step. */
public final class ThermostatTempConsumer implements Consumer {

    /**
     * Only 0 lowers the temperature. Every other value raises it.
     */
    public final int caseId;
    public final ActivityDeviceThermostatKP1C12 activity;

    public ThermostatTempConsumer(ActivityDeviceThermostatKP1C12 activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void accept(Object event) {
        switch (this.caseId) {
            case 0: {
                DeviceBaseActivity activity = this.activity;
                // The step starts from temp_status, not from a stored set point. For example, a
                // temp_status of 22 sends 21 here, and a missing value reads as 0 and sends -1.
                int temperature = activity.lastStatus.path("temp_status").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", temperature - 1));
                return;
            }
            default: {
                DeviceBaseActivity activity = this.activity;
                int temperature = activity.lastStatus.path("temp_status").asInt(0);
                // For example, a temp_status of 22 sends 23. Nothing here checks a range.
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", temperature + 1));
                return;
            }
        }
    }
}
