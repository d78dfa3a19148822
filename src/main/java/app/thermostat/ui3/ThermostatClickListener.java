/*
 * Click handler for the thermostat's quick buttons, with kind choosing the action: 0 flips
 * k_close, 1 flips is_key_lock, and any other value restores defaults.
 */
package app.thermostat.ui3;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kp01c1520.KP01C1520Activity;

import app.json.JsonUtils;

public final class ThermostatClickListener implements View.OnClickListener {

    public final int kind;
    public final KP01C1520Activity activity;

    public ThermostatClickListener(KP01C1520Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Each toggle sends the opposite of the state the activity currently holds, as a
                // one-field JSON object.
                boolean value = !((Boolean) activity.keyCloseState.getValue());
                ObjectNode objectNode = JsonUtils.newObjectNode();
                objectNode.put("k_close", value);
                activity.sendSet(objectNode);
                return;
            case 1:
                // Unboxing throws if the lock state holds no value yet.
                boolean isLock = (Boolean) activity.keyLockState.getValue();
                ObjectNode objectNode1 = JsonUtils.newObjectNode();
                objectNode1.put("is_key_lock", !isLock);
                activity.sendSet(objectNode1);
                return;
            default:
                activity.restoreDefaults();
                return;
        }
    }
}
