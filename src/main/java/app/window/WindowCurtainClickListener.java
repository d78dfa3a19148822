/*
 * Handles clicks for the window and curtain device. Mode 0 sends the power command; any other mode
 * opens the activity's value picker for CH_level.
 */
package app.window;

import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1;

import app.common.AppUtils;
import app.json.JsonUtils;

public final class WindowCurtainClickListener implements View.OnClickListener
{
    public final int mode;
    public final ActivityDeviceWindowAndCurtainK11C1 activity;

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                final ActivityDeviceWindowAndCurtainK11C1 activity = this.activity;
                AppUtils.disableClickBriefly((Button)activity.binding.buttonPower);
                // k_close follows the power button's current selected state, so a selected button
                // sends true; the button itself is not toggled here.
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", ((Button)activity.binding.buttonPower).isSelected()));
                break;
            }
            default: {
                final ActivityDeviceWindowAndCurtainK11C1 activity = this.activity;
                final int defaultValue = ActivityDeviceWindowAndCurtainK11C1.DEFAULT_VALUE;
                // The picker key here is CH_level; mode 0 of WindowCurtainTimerClickListener opens
                // CL_level through the same method.
                activity.showValuePicker("CH_level");
                break;
            }
        }
    }

    public WindowCurtainClickListener(ActivityDeviceWindowAndCurtainK11C1 activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
}
