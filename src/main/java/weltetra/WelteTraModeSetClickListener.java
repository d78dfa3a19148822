/*
 * Sends three fixed commands from the KP99C0200 device screen, each as a one-field JSON object
 * through sendSet: kind 0 sends work_status 0, kind 1 sends work_status 2, and any other kind
 * sends mode 2. WelteTraWorkStatusClickListener covers work_status 1 and modes 1 and 3 in the same
 * way.
 */
package weltetra;

import android.view.View;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200;

import app.json.JsonUtils;

public final class WelteTraModeSetClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceWelteTraKP99C0200 activity;
    public WelteTraModeSetClickListener(ActivityDeviceWelteTraKP99C0200 device, int kind) {
        this.kind = kind;
        this.activity = device;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            // Nothing is read from the current state, so repeated presses send the same command.
            activity.sendSet(JsonUtils.newObjectNode().put("work_status", 0));
        }
        break;
        case 1: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            activity.sendSet(JsonUtils.newObjectNode().put("work_status", 2));
        }
        break;
        default: {
            ActivityDeviceWelteTraKP99C0200 activity = this.activity;
            int ft = ActivityDeviceWelteTraKP99C0200.DEFAULT_VALUE;
            activity.sendSet(JsonUtils.newObjectNode().put("mode", 2));
        }
        break;
    }}
}
