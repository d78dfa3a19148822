/*
 * Handles the thermostat's key-lock toggle and opens its fan-speed sheet. Selector 0 sends the
 * inverse of the current lock state. Any other selector shows a sheet with four fan buttons and
 * highlights the one matching the last reported fan_speed. It then gives each button a listener
 * that sends its speed and dismisses the sheet.
 */
package app.thermostat.ui2;

import android.view.LayoutInflater;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.binding.DialogDeviceFanSetBinding;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.json.JsonUtils;

import java.util.Objects;

public final class ThermostatMenuListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;

    public ThermostatMenuListener(ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610, int i) {
        this.action = i;
        this.activity = activityDeviceThermostatKP01C5610;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Selectors for the fan buttons. Through ThermostatOptionListener, 2 sends fan_speed 0 and
        // 3 sends 2. Through FanSpeedClickListener, 2 sends 1 and 3 sends 3.
        int i2 = 2;
        int i3 = 3;
        ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610 = this.activity;
        switch (i) {
            case 0:
                // Toggle the key lock
                boolean locked = (Boolean) activityDeviceThermostatKP01C5610.keyLock.getValue();
                // keyLock.getValue() is unboxed and must be non-null. A current value of true
                // sends is_key_lock false, and false sends true.
                ObjectNode node = JsonUtils.newObjectNode();
                node.put("is_key_lock", !locked);
                activityDeviceThermostatKP01C5610.sendSet(node);
                return;
            default:
                int i5 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                final DialogDeviceFanSetBinding inflate = DialogDeviceFanSetBinding.inflate(LayoutInflater.from(activityDeviceThermostatKP01C5610));
                final ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceThermostatKP01C5610);
                expandedBottomSheetDialog.setContentView(inflate.getRoot());
                expandedBottomSheetDialog.makeBackgroundTransparent();
                expandedBottomSheetDialog.show();
                // A missing "fan_speed" reads as 0, so Auto is highlighted. A value outside 0..3
                // leaves no button selected.
                final int asInt = activityDeviceThermostatKP01C5610.lastStatus.path("fan_speed").asInt(0);
                inflate.fanAutoButton.setSelected(asInt == 0);
                inflate.fanOneButton.setSelected(asInt == 1);
                inflate.fanTwoButton.setSelected(asInt == 2);
                inflate.fanThreeButton.setSelected(asInt == 3);
                // The four buttons are split across two listener classes so that Auto, One, Two
                // and Three send fan_speed 0, 1, 2 and 3 respectively, matching the selection test
                // above.
                inflate.fanAutoButton.setOnClickListener(new ThermostatOptionListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog, i2));
                inflate.fanOneButton.setOnClickListener(new FanSpeedClickListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog, i2));
                inflate.fanTwoButton.setOnClickListener(new ThermostatOptionListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog, i3));
                inflate.fanThreeButton.setOnClickListener(new FanSpeedClickListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog, i3));
                return;
        }
    }
}
