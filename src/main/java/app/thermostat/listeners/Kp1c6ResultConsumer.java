/*
 * RxJava Consumer for ActivityDeviceThermostatKP1C6 whose case index is fixed at construction.
 * Index 0 shows a String result in textDisplay, and 1 and 3 toast a Throwable's message. Index 2
 * and any other index ignore the argument and send a pending hw_temp_set value, if one is waiting.
 */
package app.thermostat.listeners;

import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6;

import io.reactivex.rxjava3.functions.Consumer;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;

import java.util.Optional;

public final class Kp1c6ResultConsumer implements Consumer {
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C6 activity;

    @Override
    public final void accept(Object arg) {
        int v = caseIndex;
        // sentinel meaning "no pending temperature"
        Integer n1 = -1;
        switch (v) {
            case 0:
                activity.viewBinding.textDisplay.setText((String) arg);
                return;
            case 1:
                ToastUtil.show(activity, ((Throwable) arg).getLocalizedMessage());
                return;
            case 2:
                // pendingTempSet must hold an Optional, not null; an empty one reads as -1 through
                // orElse, so an empty Optional and a stored -1 both skip sending.
                if (((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse(n1)).intValue() != -1) {
                    int n2 = (Integer) ((Optional) activity.pendingTempSet.getValue()).get();
                    activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", n2));
                    // Clearing after sending makes each pending value go out once; a second call
                    // finds it empty and sends nothing.
                    activity.pendingTempSet.setValue(Optional.empty());
                    return;
                }
                return;
            case 3:
                ToastUtil.show(activity, ((Throwable) arg).getLocalizedMessage());
                return;
            default:
                // Same send-and-clear as case 2, written with an early return.
                if (((Integer) ((Optional) activity.pendingTempSet.getValue()).orElse(n1)).intValue() == -1) return;
                final Integer val = (Integer) ((Optional) activity.pendingTempSet.getValue()).get();
                activity.sendSet(JsonUtils.newObjectNode().put("hw_temp_set", val));
                activity.pendingTempSet.setValue(Optional.empty());
                return;
        }
    }

    public Kp1c6ResultConsumer(ActivityDeviceThermostatKP1C6 activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }
}
