/*
 * Handles two buttons on the K9C2 screen, picked by the kind fixed at construction: kind 0 toggles
 * power and any other kind toggles the key lock. Each path briefly disables its button, works out
 * the new value from current state, and sends a one-field JSON object through the activity's
 * sendSet.
 */
package melnonor;

import android.view.View;
import android.widget.ImageButton;

import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;

import app.common.AppUtils;
import app.json.JsonUtils;

public final class MelnoNorButtonListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceMelnoNorSystemK9C2 activity;
    public MelnoNorButtonListener(ActivityDeviceMelnoNorSystemK9C2 k9c2, int kind) {
        this.kind = kind;
        this.activity = k9c2;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceMelnoNorSystemK9C2 activity = this.activity;
            AppUtils.disableClickBriefly((ImageButton) activity.binding.buttonPower);
            // value is the inverse of the button's selected state, and k_close gets its inverse
            // again, so a selected button sends true and an unselected one sends false.
            boolean value = !((ImageButton) activity.binding.buttonPower).isSelected();
            activity.sendSet(JsonUtils.newObjectNode().put("k_close", !value));
        }
        break;
        default: {
            ActivityDeviceMelnoNorSystemK9C2 activity = this.activity;
            AppUtils.disableClickBriefly((ImageButton) activity.binding.buttonLock);
            // The lock state comes from the last reported status, not the button; a missing
            // is_key_lock reads as false, so the first press sends true.
            boolean key = activity.lastStatus.path("is_key_lock").asBoolean(false);
            activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !key));
        }
        break;
    }}
}
