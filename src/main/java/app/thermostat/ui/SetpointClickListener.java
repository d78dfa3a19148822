/*
 * Consumer of Unit events that sends a new hw_temp_set value one step away from the activity's
 * tempStatus.
 */
package app.thermostat.ui;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;

import app.json.JsonUtils;
import kotlin.Unit;
import io.reactivex.rxjava3.functions.Consumer;

public final class SetpointClickListener implements Consumer<Unit> {


    public final int kind;
    /** 外部对象 */
    public final ActivityDeviceThermostatK5C1 activity;

    @Override
    public final void accept(Unit deviceEvent) {
        // Kind 0 lowers the value by one and any other kind raises it by one; for example,
        // tempStatus 22 sends 21 or 23. No range limit is applied in this method.
        switch (kind) {
            case 0:
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", activity.tempStatus - 1));
                break;
            default:
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", activity.tempStatus + 1));
                break;
        }
    }

    public SetpointClickListener(ActivityDeviceThermostatK5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
