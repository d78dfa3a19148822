/*
 * Applies device-state streams of the KP01C5610 screen to its controls, with kind picking one
 * branch per Consumer. Kinds 0 and 1 commit the setpoint that ThermostatActionHandler builds up in
 * pendingInfo. They send it as temp_set and reset pendingInfo to empty, so the same value is not
 * sent twice. The other kinds ignore that shared state and use the incoming value to set a
 * button's selected or enabled flag, the set-temperature text, or the fan icon's drawable level.
 */
package app.thermostat.ui2;

import android.widget.ImageButton;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;

import app.json.JsonUtils;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Consumer;

public final class ThermostatViewUpdater implements Consumer {
    public final int kind;
    public final ActivityDeviceThermostatKP01C5610 activity;

    @Override
    public final void accept(Object a) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                // The argument is ignored and only pendingInfo decides whether anything is sent,
                // so an empty Optional makes this a no-op.
                java.util.Optional<Integer> info = (java.util.Optional<Integer>) activity2.pendingInfo.getValue();
                if (info.isPresent()) {
                    int num = info.get();
                    activity2.sendSet(JsonUtils.newObjectNode().put("temp_set", num));
                    // After clearing, the next up or down step in ThermostatActionHandler starts
                    // again from tempSet.
                    activity2.pendingInfo.setValue(Optional.empty());
                }
                return;
            }

            case 1: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                Optional<Integer> targetTemp = (Optional<Integer>) activity2.pendingInfo.getValue();
                // -1 serves as the absent marker here, so a pending value of exactly -1 is never
                // sent and stays in pendingInfo. Example: a pending 23 sends temp_set 23 and
                // clears; an empty Optional yields -1 and does nothing.
                int num = (int) targetTemp.orElse(-1);
                if (num != -1) {
                    num = (Integer) (targetTemp.get());
                    activity2.sendSet(JsonUtils.newObjectNode().put("temp_set", num));
                    activity2.pendingInfo.setValue(Optional.empty());
                }
                return;
            }

            case 2: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean isOn = (boolean) a;
                ((ImageButton) activity2.binding.buttonMode).setSelected(isOn);
                return;
            }

            case 3: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                String target = (String) a;
                ((TextView) activity2.binding.textTempSet).setText(target);
                return;
            }

            case 4: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                int level = (int) a;
                // setImageLevel passes the int straight to the drawable's level, which selects how
                // the fan icon is drawn.
                activity2.binding.imageFanLevel.setImageLevel(level);
                return;
            }

            case 5: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean enable = (boolean) a;
                ((ImageButton) activity2.binding.buttonPower).setSelected(enable);
                return;
            }

            case 6: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean enable = (boolean) a;
                ((ImageButton) activity2.binding.buttonTempUp).setEnabled(enable);
                return;
            }

            case 7: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean enable = (boolean) a;
                ((ImageButton) activity2.binding.buttonTempDown).setEnabled(enable);
                return;
            }

            default: {
                ActivityDeviceThermostatKP01C5610 activity2 = activity;
                boolean enable = (boolean) a;
                ((ImageButton) activity2.binding.viewSecond).setEnabled(enable);
                return;
            }
        }
    }

    public ThermostatViewUpdater(ActivityDeviceThermostatKP01C5610 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
