/*
 * Click handler for the KP03C0600 socket screen: code 0 sends the switch command, and every other
 * code opens the timer settings.
 */
package socket;

import android.view.View;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;

import app.json.JsonUtils;

public final class ToggleCloseClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceSocketKP03C0600 device;

    public ToggleCloseClickListener(ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600, int action) {
        this.action = action;
        this.device = activityDeviceSocketKP03C0600;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600 = this.device;
                boolean turnOn = !activityDeviceSocketKP03C0600.binding.powerButton.isSelected();
                // The double negation makes k_close equal the power button's selected state: a
                // selected button sends k_close true, an unselected one sends false.
                activityDeviceSocketKP03C0600.sendSet(JsonUtils.newObjectNode().put("k_close", !turnOn));
                return;
            default:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C06002 = this.device;
                int defaultValue = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                // No dialog is involved here, unlike code 0 of MenuItemClickListener, which opens
                // the same settings and also dismisses its sheet.
                activityDeviceSocketKP03C06002.openTimerConfig();
                return;
        }
    }
}
