/*
 * RxJava consumer and mapping function for the thermostat's temperature controls, chosen by type.
 * As a consumer, type 0 shows a string in the target view. Type 1 and any other type step the
 * pending set temperature up or down by one, starting from the pending value or, when none is
 * pending, the reported temperature. As a function, type 0 turns an integer into display text, and
 * any other type passes the value on only when sys_lock allows.
 */
package app.thermostat.listeners;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;
import app.util.ViewUtils;
import com.fenmedex.oure.R;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

public final class ThermostatValueHandler implements Consumer, Function {

    public final int type;
    public final ActivityDeviceThermostatKP1C6 activity;

    public ThermostatValueHandler(ActivityDeviceThermostatKP1C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object value) {
        switch (type) {
            case 0:
                activity.viewBinding.targetText.setText((String) value);
                break;
            case 1: {
                int next = ((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse((Integer) activity.tempStatus.getValue())).intValue() + 1;
                // Example: with nothing pending, a reported 30 and a tempLimit of 30, the next
                // value 31 is capped to 30.
                ViewUtils.emitOptionalInt(Math.min(activity.tempLimit, next), activity.pendingTempSet);
                break;
            }
            default:
                // Decrements stop at 2: a pending 2 stays 2.
                ViewUtils.emitOptionalInt(Math.max(2, ((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse((Integer) activity.tempStatus.getValue())).intValue() - 1), activity.pendingTempSet);
                break;
        }
    }

    @Override
    public Object apply(Object v) throws Exception {
        switch (type) {
            case 0: {
                Integer value = (Integer) v;
                // A low byte of 0x9D is shown as the "close" text
                return (value.intValue() & 0xFF) == 0x9D ? activity.getString(R.string.text_close) : String.valueOf(value);
            }
            default: {
                ActivityDeviceThermostatKP1C6 context = activity;
                int s = context.lastStatus.path("sys_lock").asInt(0);
                if (s == 7) {
                    // A thrown exception makes the RxJava stream fail with the lock message
                    // instead of emitting the value.
                    throw new Exception(context.getString(R.string.text_function_locked));
                }
                if (s == 3) {
                    throw new Exception(context.getString(R.string.text_fuction_locked_only_switch));
                }
                return v;
            }
        }
    }
}
