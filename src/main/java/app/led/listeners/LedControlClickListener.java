/*
 * Handles the main LED screen's control buttons, chosen by the int given at construction. Type 0
 * toggles the extra options panel, 1 toggles power and sends it to the device, 2 opens the timer
 * screen and any other value opens the colour selection screen. For both toggles, the button's
 * selected state is flipped first and everything else follows from its new value.
 */
package app.led.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SelectColor;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1SetTimer;

import app.json.JsonUtils;

import java.util.Objects;

public final class LedControlClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceLedK12C1 activity;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean isSelected;
        switch (type) {
            case 0: {
                ActivityDeviceLedK12C1 activity = this.activity;
                ((Button) activity.binding.buttonMore).setSelected(!((Button) activity.binding.buttonMore).isSelected());
                if (((Button) activity.binding.buttonMore).isSelected()) {
                    activity.binding.layoutMore.setVisibility(0);
                    return;
                } else {
                    activity.binding.layoutMore.setVisibility(8);
                    return;
                }
            }
            case 1: {
                ActivityDeviceLedK12C1 activity = this.activity;
                // The new state is computed once and reused, so the button, the power view and the
                // sent command agree.
                isSelected = !((Button) activity.binding.buttonPower).isSelected();
                ((Button) activity.binding.buttonPower).setSelected(isSelected);
                activity.updatePowerView(isSelected);
                // The key is the inverse of the selected state: turning on sends k_close false and
                // turning off sends true. The UI is updated before the command goes out.
                activity.sendSet(JsonUtils.newObjectNode().put("k_close", !isSelected));
                return;
            }
            case 2: {
                ActivityDeviceLedK12C1 activity = this.activity;
                int i = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceLedK12C1SetTimer.class);
                activity.startActivity(intent);
                return;
            }
            default: {
                ActivityDeviceLedK12C1 activity = this.activity;
                int i = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                // The same explicit launch as the timer case, written through the Intent
                // constructor.
                activity.startActivity(new Intent(activity, ActivityDeviceLedK12C1SelectColor.class));
                return;
            }
        }
    }

    public LedControlClickListener(ActivityDeviceLedK12C1 activityDeviceLedK12C1, int i) {
        this.type = i;
        this.activity = activityDeviceLedK12C1;
    }
}
