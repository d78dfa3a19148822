/*
 * Turns a click into a device command or a screen action. The mode fixed at construction picks the
 * branch, so one class serves several buttons of the same screen.
 */
package listeners2;

import android.view.View;

import com.fenmedex.app.device.kp1c8812.ActivityDeviceKP1C8812;

import app.json.JsonUtils;

public final class DeviceClickListener implements View.OnClickListener {
    // Selects which control of the screen this listener handles.
    public final int mode;
    public final ActivityDeviceKP1C8812 device;

    public DeviceClickListener(ActivityDeviceKP1C8812 device, int mode) {
        this.mode = mode;
        this.device = device;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // Mode 0 sends qj_mode 1 and mode 1 sends qj_mode 3. Mode 2 and any other value
                // both fall through to onControlClicked.
                this.device.sendSet(JsonUtils.newObjectNode().put("qj_mode", 1));
                break;
            }
            case 1: {
                this.device.sendSet(JsonUtils.newObjectNode().put("qj_mode", 3));
                break;
            }
            case 2: {
                this.device.onControlClicked();
                break;
            }
            default: {
                this.device.onControlClicked();
                break;
            }
        }
    }
}
