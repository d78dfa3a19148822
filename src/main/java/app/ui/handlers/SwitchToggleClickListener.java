/*
 * Toggles one switch of a multi-switch device when its row is tapped. It plays click feedback on
 * the row, reads that switch's last reported state and sends the opposite value through the
 * activity.
 */
package app.ui.handlers;

import android.view.View;
import android.widget.RelativeLayout;

import app.common.AppUtils;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP4C2;
import app.json.JsonUtils;

public final class SwitchToggleClickListener implements View.OnClickListener {

    public final ActivityDeviceSmartSwitchKP4C2 activity;
    public final int kind;

    public SwitchToggleClickListener(ActivityDeviceSmartSwitchKP4C2 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Kind 0 drives switch1, and any other kind drives switch3.
        switch (kind) {
            case 0: {
                AppUtils.performClickFeedback((RelativeLayout) activity.binding.layoutSwitch1);
                // A missing or non-boolean switch1 entry reads as off, so the first tap then sends
                // true.
                boolean on = activity.lastStatus.path("switch1").asBoolean(false);
                activity.sendSet(JsonUtils.newObjectNode().put("switch1", !on));
                return;
            }
            default: {
                AppUtils.performClickFeedback((RelativeLayout) activity.binding.layoutSwitch3);
                boolean on = activity.lastStatus.path("switch3").asBoolean(false);
                activity.sendSet(JsonUtils.newObjectNode().put("switch3", !on));
                return;
            }
        }
    }
}
