/*
 * Serves as both an RxJava Consumer and a Predicate for the thermostat screen, with kind choosing
 * the behavior in each. As a consumer, kind 0 writes a string to the temperature label, kind 1
 * commits the pending temperature and clears it, and any other kind steps it up. As a predicate,
 * kind 0 passes only while nothing is pending. Any other kind rejects, and shows a tip, when the
 * activity reports operations blocked. The same kind number therefore means different things in
 * accept and test.
 */
package app.thermostat.listener;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;

import app.json.JsonUtils;
import app.util.ViewUtils;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;


public final class KD5P601Filter implements Consumer, Predicate {

    public final int kind;

    public final ActivityDeviceThermostatKD5P601Simple activity;

    @Override
    public void accept(Object object) {
        switch (kind) {
            case 0:
                activity.binding.textTemperature.setText((String) object);
                break;
            case 1:
                // Same commit as the default branch of KD5P601Consumer: nothing is sent when
                // nothing is pending.
                if (((Optional) activity.pendingTemperature.getValue()).isPresent()) {
                    Integer temperature = (Integer) ((Optional) activity.pendingTemperature.getValue()).get();
                    ObjectNode node = JsonUtils.createObjectNode();
                    node.put("hw_temp_set", temperature);
                    // Last reported mode 1 adds mode 0 to the command. A missing mode counts as 0.
                    if (activity.lastStatus.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }
                    activity.sendSet(node);
                    activity.pendingTemperature.setValue(Optional.empty());
                }
                break;
            // For example, target 25, maximum 30 and nothing pending gives 26, while a pending 30
            // stays at 30.
            default:
                // Raise the pending temperature by one, not above the maximum
                int temperature = ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse((Integer) activity.targetTemperature.getValue())).intValue() + 1;
                ViewUtils.postValue(Math.min(((Integer) activity.maxTemperature.getValue()).intValue(), temperature), activity.pendingTemperature);
        }
    }

    @Override
    public boolean test(Object object) {
        switch (kind) {
            case 0:
                // Passes only while no temperature change is pending
                return ((Integer) ((Optional) activity.pendingTemperature.getValue()).orElse(Integer.valueOf(-1))).intValue() == -1;
            default:
                // The tip is a side effect of testing, so each blocked event shows it once.
                if (activity.isOperationBlocked()) {
                    activity.showBlockedTip();
                    return false;
                }
                return true;
        }
    }

    public KD5P601Filter(ActivityDeviceThermostatKD5P601Simple activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
