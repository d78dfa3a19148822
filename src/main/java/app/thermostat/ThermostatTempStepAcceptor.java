/*
 * Steps the thermostat set point by one as an RxJava consumer. The emitted item is ignored and
 * temp_status is read from the last status, as 0 if missing or not numeric. hw_temp_set is then
 * sent as that value minus 1 for mode 0, or plus 1 for any other mode.
 */
package app.thermostat;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;

import app.json.JsonUtils;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatTempStepAcceptor implements Consumer
{
    public final int mode;
    public final ActivityDeviceThermostatKP1C4 activity;

    @Override
    public final void accept(final Object o) {
        switch (mode) {
            case 0: {
                final DeviceBaseActivity activity = this.activity;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                // The step is based on temp_status rather than a stored set point. For example, 22
                // sends 21 here and 23 in the other mode, and this class applies no bounds.
                final int asInt = activity.lastStatus.path("temp_status").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", asInt - 1));
                break;
            }
            default: {
                final DeviceBaseActivity activity = this.activity;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                final int asInt2 = activity.lastStatus.path("temp_status").asInt(0);
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", asInt2 + 1));
                break;
            }
        }
    }

    public ThermostatTempStepAcceptor(ActivityDeviceThermostatKP1C4 activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
}
