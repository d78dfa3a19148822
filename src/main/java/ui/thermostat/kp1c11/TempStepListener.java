/*
 * Steps the device's temperature setpoint down or up by one, acting as an RxJava Consumer that
 * ignores the emitted item. Each call reads temp_status from the activity's last status. It then
 * sends hw_temp_set as that value minus one for action 0, or plus one for any other action.
 */
package ui.thermostat.kp1c11;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t8.kp1c11.ActivityDeviceThermostatKP1C11;
import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;

public final class TempStepListener implements Consumer {
    public final int action;
    public final ActivityDeviceThermostatKP1C11 activity;

    public TempStepListener(ActivityDeviceThermostatKP1C11 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void accept(Object object) {
        DeviceBaseActivity activity;
        int tempStatus = 0;
        ObjectNode objectNode = null;
        switch (action) {
            case 0:
                activity = this.activity;
                // A missing temp_status reads as 0, so this sends -1. No lower or upper limit is
                // applied here.
                tempStatus = activity.lastStatus.path("temp_status").asInt(0);
                objectNode = JsonUtils.newObjectNode();
                objectNode.put("hw_temp_set", tempStatus - 1);
                activity.sendSet(objectNode);
                return;
            default:
                activity = this.activity;
                tempStatus = activity.lastStatus.path("temp_status").asInt(0);
                objectNode = JsonUtils.newObjectNode();
                // Example: a temp_status of 22 sends hw_temp_set 23.
                objectNode.put("hw_temp_set", tempStatus + 1);
                activity.sendSet(objectNode);
        }
    }
}
