/*
 * Handles two thermostat buttons: kind 0 toggles the key lock by sending the inverse of the last
 * reported state, and any other kind opens the fast mode menu.
 */
package app.thermostat.callback2;

import android.view.View;

import app.json.JsonUtils;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

public final class ThermostatLockClickListener implements View.OnClickListener {
    public final ActivityDeviceThermostatKP01C1630 thermostat;
    public final int kind;

    public ThermostatLockClickListener(ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630, int i) {
        this.kind = i;
        this.thermostat = activityDeviceThermostatKP01C1630;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DeviceBaseActivity deviceBaseActivity = this.thermostat;
                int requestCode = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // A status without is_key_lock reads as false, so the first press then sends true.
                // Only the one key goes out; no other setting is included in the object.
                boolean asBoolean = deviceBaseActivity.lastStatus.path("is_key_lock").asBoolean(false);
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !asBoolean));
                return;
            default:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630 = this.thermostat;
                int requestCode2 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                activityDeviceThermostatKP01C1630.showFastModeMenu();
                return;
        }
    }
}
