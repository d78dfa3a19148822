/*
 * Toggles three device switches on click, chosen by kind: power, key lock and humidifier. Each
 * branch first runs a check that shows a tip instead of sending when commands are refused.
 * Otherwise it reads the activity's current value and sends a one-field command built from it
 * through sendSet.
 */
package app.thermostat.callback;

import android.view.View;

import com.fenmedex.app.device.thermostat.kd5p602.KD5P602Activity;

import app.json.JsonUtils;

public final class ToggleClickListener implements View.OnClickListener {

    public final int kind;
    public final KD5P602Activity activity;

    public ToggleClickListener(KD5P602Activity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.kind) {
            case 0: {
                KD5P602Activity activity = this.activity;
                // device state 7 does not accept commands
                boolean blocked = (((Integer) activity.deviceState.getValue()).intValue() == 7);
                if (blocked) {
                    activity.showOperationBlockedTip();
                } else {
                    // Power uses its own state check rather than isOperationBlocked. k_close ends
                    // up equal to powerOn, so powerOn true sends k_close true.
                    boolean powerOff = !((Boolean) activity.powerOn.getValue()).booleanValue();
                    activity.sendSet(JsonUtils.newObjectNode().put("k_close", !powerOff));
                }
                return;
            }
            case 1: {
                KD5P602Activity activity = this.activity;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                if (activity.isOperationBlocked()) {
                    activity.showOperationBlockedTip();
                } else {
                    boolean locked = ((Boolean) activity.keyLocked.getValue()).booleanValue();
                    // Sends the inverse of the current lock state, so locked true sends
                    // is_key_lock false. A null keyLocked value would throw when unboxed.
                    activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !locked));
                }
                return;
            }
            default: {
                KD5P602Activity activity = this.activity;
                int requestCode = KD5P602Activity.REQUEST_CODE;
                if (activity.isOperationBlocked()) {
                    activity.showOperationBlockedTip();
                } else {
                    // Same pattern for the humidifier: hum_open is sent as true while it is
                    // currently off, and false while on.
                    boolean humidifierOn = ((Boolean) activity.humidifierOn.getValue()).booleanValue();
                    activity.sendSet(JsonUtils.newObjectNode().put("hum_open", !humidifierOn));
                }
            }
        }
    }
}
