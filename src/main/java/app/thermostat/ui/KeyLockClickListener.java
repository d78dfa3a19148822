/*
 * Click handler for the K5C1 screen. Kind 0 toggles the key lock, and any other kind opens smart
 * configuration.
 */
package app.thermostat.ui;

import android.view.View;
import android.widget.ImageButton;

import com.fenmedex.app.device.thermostat.k5c1.ActivityDeviceThermostatK5C1;

import app.json.JsonUtils;

public final class KeyLockClickListener implements android.view.View.OnClickListener {


    public final int kind;
    /** 外部对象 */
    public final ActivityDeviceThermostatK5C1 activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                // The request inverts the lock button's current selected state; for example,
                // selected true sends is_key_lock false. The button's own state is not changed
                // here.
                boolean selectedK = ((ImageButton) activity.binding.buttonLock).isSelected();
                activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !selectedK));
                break;
            default:
                activity.openSmartConfig();
                break;
        }
    }

    public KeyLockClickListener(ActivityDeviceThermostatK5C1 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
