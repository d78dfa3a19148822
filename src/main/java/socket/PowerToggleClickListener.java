/*
 * Click handler for the KP03C0100 socket screen. Type 0 sends a k_close command derived from the
 * third button's selection state, together with that button's click sound id. Any other type opens
 * timer configuration.
 */
package socket;

import android.view.View;
import android.widget.ImageButton;

import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;

import app.json.JsonUtils;

public final class PowerToggleClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKP03C0100 activity;

    public PowerToggleClickListener(ActivityDeviceSocketKP03C0100 activityDeviceSocketKP03C0100, int type) {
        this.type = type;
        this.activity = activityDeviceSocketKP03C0100;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceSocketKP03C0100 activity = this.activity;
                    // The value is negated twice, so k_close equals the button's current selected
                    // state: a selected button sends true, an unselected one false.
                    boolean selected = !((ImageButton) activity.binding.buttonThird).isSelected();
                    activity.sendSetRequest(JsonUtils.newObjectNode().put("k_close", !selected), activity.clickSoundId3);
                    return;
                }
            default:
                {
                    ActivityDeviceSocketKP03C0100 activity = this.activity;
                    int requestCode = ActivityDeviceSocketKP03C0100.REQUEST_CODE;
                    activity.openTimerConfig();
                    return;
                }
        }
    }
}
