/*
 * Steps the pending temperature up or down, sets the title text, or posts a UI action, depending
 * on the case index fixed at construction.
 */
package app.thermostat.callback2;

import app.util.ViewUtils;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatConsumer implements Consumer {
    public final int caseIndex;
    public final ActivityDeviceThermostatKP01C1630 activity;

    @Override
    public final void accept(Object contextObj) {
        switch (caseIndex) {
            case 0:
                var activity = this.activity;
                // Steps down from the pending value, or from the current temperature when none is
                // pending, and clamps at minTemperature. A current 20 gives 19, and a pending 16
                // with minimum 16 stays 16.
                int lowered = ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse((Integer) activity.currentTemperature.getValue())).intValue() - 1;
                ViewUtils.emitOptionalInt(Math.max(((Integer) activity.minTemperature.getValue()).intValue(), lowered), activity.pendingTemperature);
                return;
            case 1:
                var activity1 = this.activity;
                // Steps up the same way but caps at a fixed 35, so a pending 35 stays 35.
                ViewUtils.emitOptionalInt(Math.min(35, ((Integer) ((Optional) activity1.pendingTemperature.getValue()).orElse((Integer) activity1.currentTemperature.getValue())).intValue() + 1),
                        activity1.pendingTemperature);
                return;
            case 2:
                var activity2 = this.activity;
                String text = (String) contextObj;
                activity2.binding.textTitle.setText(text);
                activity2.binding.textCollapsedTitle.setText(text);
                return;
            default:
                // Every other index posts the activity's UI action and ignores its argument.
                BaseActivity baseActivity = this.activity;
                baseActivity.postUiAction();
                return;
        }
    }

    public ThermostatConsumer(ActivityDeviceThermostatKP01C1630 activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }
}
