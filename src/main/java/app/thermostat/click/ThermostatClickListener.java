/*
 * Handles three taps on the thermostat screen, chosen by the action number given at construction:
 * toggling power, toggling the key lock, or opening a fan-speed sheet. The power and lock taps
 * build a one-field JSON object and pass it to the activity's sendSet. The fan sheet highlights
 * the current fan_mode and gives each button a listener bound to that sheet, which sends the new
 * mode and closes it.
 */
package app.thermostat.click;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.binding.DialogDeviceFanSetBinding;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class ThermostatClickListener implements View.OnClickListener {

    public final int action;
    public final KP01C1510Activity activity;

    public ThermostatClickListener(KP01C1510Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {

            case 0: {
                // k_close ends up equal to the current powerOn value: while the device is on,
                // k_close true is sent, and while it is off, k_close false is sent. powerOn must
                // hold a value, because unboxing null throws NullPointerException.
                final boolean isOpen = !(Boolean) activity.powerOn.getValue();
                final ObjectNode dataNode = JsonUtils.newObjectNode();
                dataNode.put("k_close", isOpen ? false : true);
                this.activity.sendSet(dataNode);
                break;
            }
            case 1: {
                // Sends the opposite of the current keyLock value without changing keyLock here.
                final boolean isLocked = (Boolean) activity.keyLock.getValue();
                final ObjectNode dataNode = JsonUtils.newObjectNode();
                dataNode.put("is_key_lock", !isLocked);
                this.activity.sendSet(dataNode);
                break;
            }
            default: {
                // Any action other than 0 or 1 opens the fan sheet.
                final DialogDeviceFanSetBinding d = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(this.activity));
                final ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this.activity);
                dialog.setContentView(d.getRoot());
                dialog.makeBackgroundTransparent();
                dialog.show();
                // A missing fan_mode reads as 0 and selects Auto. A value outside 0 to 3 leaves no
                // button selected.
                int fan_mode = this.activity.lastStatus.path("fan_mode").asInt(0);
                boolean isAuto = fan_mode == 0;
                boolean isOne = fan_mode == 1;
                boolean isTwo = fan_mode == 2;
                boolean isThree = fan_mode == 3;
                d.fanAutoButton.setSelected(isAuto);
                d.fanOneButton.setSelected(isOne);
                d.fanTwoButton.setSelected(isTwo);
                d.fanThreeButton.setSelected(isThree);
                // Fan modes 0 and 2 go through ThermostatOptionClickListener actions 3 and 4.
                // Modes 1 and 3 go through ThermostatDialogClickListener actions 5 and 6. Each
                // listener sends fan_mode and dismisses this sheet.
                d.fanAutoButton.setOnClickListener(new ThermostatOptionClickListener(activity, dialog, 3));
                d.fanOneButton.setOnClickListener(new ThermostatDialogClickListener(activity, dialog, 5));
                d.fanTwoButton.setOnClickListener(new ThermostatOptionClickListener(activity, dialog, 4));
                d.fanThreeButton.setOnClickListener(new ThermostatDialogClickListener(activity, dialog, 6));

            }
        }
    }
}
