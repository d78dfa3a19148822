/*
 * Handles the power, key-lock and mode buttons of the KD5P601 screen with one listener class,
 * picking the button by type: 0 is power, 1 is key lock, and any other value is mode. Each branch
 * first checks a lock condition on the activity and shows the lock message instead of sending.
 * Otherwise it builds a one-field JSON object that inverts the button's current selected state and
 * passes it to the activity's sendSet.
 */
package app.device.handlers;

import android.view.View;
import android.widget.ImageButton;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import app.json.JsonUtils;

public final class KD5P601ToggleListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick and is fixed at construction, so each button gets its own
     * instance.
     */
    public final int type;
    public final KD5P601Activity activity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                KD5P601Activity kD5P601Activity = this.activity;
                // The power branch is refused only while lockState holds 7; the key-lock and mode
                // branches ask isLocked() instead.
                if (((Integer) kD5P601Activity.lockState.getValue()).intValue() == 7) {
                    kD5P601Activity.showLockMessage();
                } else {
                    // The requested state is the opposite of the current selection, and k_close
                    // carries its negation. A selected button gives turnOn false, which sends
                    // k_close true.
                    boolean turnOn = !((ImageButton) kD5P601Activity.binding.powerButton).isSelected();
                    ObjectNode objectNode = JsonUtils.newObjectNode();
                    objectNode.put("k_close", !turnOn);
                    kD5P601Activity.sendSet(objectNode);
                }
                return;
            }
            case 1: {
                KD5P601Activity kD5P601Activity = this.activity;
                if (kD5P601Activity.isLocked()) {
                    kD5P601Activity.showLockMessage();
                } else {
                    boolean selected = ((ImageButton) kD5P601Activity.binding.lockButton).isSelected();
                    ObjectNode objectNode2 = JsonUtils.newObjectNode();
                    // Sends the inverse of the lock button's selection. An unselected button sends
                    // is_key_lock true.
                    objectNode2.put("is_key_lock", !selected);
                    kD5P601Activity.sendSet(objectNode2);
                }
                return;
            }
            default: {
                KD5P601Activity kD5P601Activity = this.activity;
                if (kD5P601Activity.isLocked()) {
                    kD5P601Activity.showLockMessage();
                } else {
                    boolean selected = ((ImageButton) kD5P601Activity.binding.modeButton).isSelected();
                    ObjectNode objectNode3 = JsonUtils.newObjectNode();
                    // Mode flips between two values: a selected button sends 0 and an unselected
                    // one sends 1.
                    objectNode3.put("mode", selected ? 0 : 1);
                    kD5P601Activity.sendSet(objectNode3);
                }
                return;
            }
        }
    }

    public KD5P601ToggleListener(KD5P601Activity activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
