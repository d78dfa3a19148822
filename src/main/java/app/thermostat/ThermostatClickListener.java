/*
 * Handles clicks on the thermostat activity. Mode 0 opens a bottom sheet for choosing the fan
 * speed; any other mode flips the key lock by sending the opposite of the lock button's selected
 * state.
 */
package app.thermostat;

import android.view.LayoutInflater;
import android.view.View;

import com.fenmedex.app.device.thermostat.t5.kp1c4.ActivityDeviceThermostatKP1C4;

import java.util.Objects;

import app.binding.DialogDeviceFanSetBinding;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ThermostatClickListener implements View.OnClickListener
{
    public final int mode;
    public final ActivityDeviceThermostatKP1C4 activity;

    @Override
    public final void onClick(final View v) {
        switch (mode) {
            case 0: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                final int defaultValue = ActivityDeviceThermostatKP1C4.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                final DialogDeviceFanSetBinding inflate = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activity));
                // The sheet is shown before its buttons are wired, and each listener keeps this
                // dialog so it can dismiss it after sending.
                final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(inflate.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // Fan choices map to fan_mode values through the menu listeners: auto sends 0
                // (menu mode 3), one sends 1 (item mode 5), two sends 2 (menu default) and three
                // sends 3 (item default).
                inflate.fanAutoButton.setOnClickListener((View.OnClickListener)new ThermostatMenuClickListener(activity, dialog, 3));
                inflate.fanOneButton.setOnClickListener((View.OnClickListener)new ThermostatMenuItemClickListener(activity, dialog, 5));
                inflate.fanTwoButton.setOnClickListener((View.OnClickListener)new ThermostatMenuClickListener(activity, dialog, 4));
                inflate.fanThreeButton.setOnClickListener((View.OnClickListener)new ThermostatMenuItemClickListener(activity, dialog, 6));
                break;
            }
            default: {
                final ActivityDeviceThermostatKP1C4 activity = this.activity;
                // The value sent is the inverse of the button's current selection; for example, a
                // selected lock button sends is_key_lock false. The button state itself is not
                // changed here.
                activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !activity.binding.buttonKeyLock.isSelected()));
                break;
            }
        }
    }

    public ThermostatClickListener(ActivityDeviceThermostatKP1C4 activity, int mode)
    {
        this.mode = mode;
        this.activity = activity;
    }
}
