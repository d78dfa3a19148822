/*
 * RxJava consumer callbacks for the thermostat temperature controls, chosen by kind. Kind 0 puts
 * an already formatted string in the temperature label. Kind 1 steps the pending temperature down,
 * and any other kind commits it to the device. The activity holds the shared pending and target
 * values, and a pending value takes precedence over the target until it is sent and cleared.
 */
package app.thermostat.listener;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;

import app.json.JsonUtils;
import app.util.ViewUtils;

import java.util.Optional;
import io.reactivex.rxjava3.functions.Consumer;

public final class KD5P601Consumer implements Consumer {

    public final int kind;

    public final ActivityDeviceThermostatKD5P601Simple activity;

    @Override
    public final void accept(Object object) {
        switch (kind) {
            case 0:
                this.activity.binding.textTemperature.setText((String) object);
                break;
            // Starts from the target when nothing is pending. For example, target 20 with no
            // pending value emits 19, and a pending 2 gives max(2, 1) = 2.
            case 1:
                // Lower the pending temperature by one, not below 2
                ViewUtils.emitOptionalInt(Math.max(2, ((Integer) ((Optional) this.activity.pendingTemperature.getValue()).orElse((Integer) this.activity.targetTemperature.getValue())).intValue() - 1), this.activity.pendingTemperature);
                break;
            default:
                // Does nothing when nothing is pending, so a second commit in a row sends no
                // command.
                if (((Optional) this.activity.pendingTemperature.getValue()).isPresent()) {
                    int temperature = (Integer) ((Optional) this.activity.pendingTemperature.getValue()).get();
                    ObjectNode node = JsonUtils.createObjectNode();
                    node.put("hw_temp_set", temperature);
                    // If the last reported mode is 1, the command also sets mode 0. A missing mode
                    // reads as 0 and adds nothing.
                    if (this.activity.lastStatus.path("mode").asInt(0) == 1) {
                        node.put("mode", 0);
                    }
                    this.activity.sendSet(node);
                    // Clearing after sending lets the kind 0 test in KD5P601Filter pass again,
                    // because that test passes only while nothing is pending.
                    this.activity.pendingTemperature.setValue(Optional.empty());
                }
        }
    }

    public KD5P601Consumer(ActivityDeviceThermostatKD5P601Simple activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
