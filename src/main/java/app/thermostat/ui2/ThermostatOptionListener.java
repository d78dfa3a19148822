/*
 * Runs thermostat sheet actions that open other screens or send a setting. Selector 0 starts the
 * timer screen with the device and two temperature values. Selector 1 launches the parameter
 * screen through the activity's launcher. Selectors 2 and 3 send fan speeds, 4 sends a mode, and
 * any other value sends another mode; every branch dismisses the sheet it was created with.
 */
package app.thermostat.ui2;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610Param;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.json.JsonUtils;

import java.io.Serializable;
import java.util.Objects;

public final class ThermostatOptionListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatOptionListener(ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.action = i;
        this.activity = activityDeviceThermostatKP01C5610;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Payload values. i4 = 0 is sent as fan_speed by case 2 and as mode by case 4, and i3 = 2
        // is sent as fan_speed by case 3 and as mode by the default branch.
        int i3 = 2;
        int i4 = 0;
        ExpandedBottomSheetDialog expandedBottomSheetDialog = this.dialog;
        ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610 = this.activity;
        switch (i) {
            case 0:
                int i5 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                // The timer screen is started with startActivity, so no result comes back to this
                // activity, and the sheet is dismissed after the launch.
                Intent intent = new Intent();
                intent.setClass(activityDeviceThermostatKP01C5610, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activityDeviceThermostatKP01C5610.device);
                // Both temperature extras are cast to Serializable, and whatever getValue returns
                // at click time is passed, null included.
                intent.putExtra("temp_min", (Serializable) activityDeviceThermostatKP01C5610.maxTemp.getValue());
                intent.putExtra("temp_max", (Serializable) activityDeviceThermostatKP01C5610.targetTemp.getValue());
                activityDeviceThermostatKP01C5610.startActivity(intent);
                expandedBottomSheetDialog.dismiss();
                return;
            case 1:
                int i6 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                // Here the sheet is dismissed before the intent is built, unlike case 0, where
                // dismissal follows the launch.
                expandedBottomSheetDialog.dismiss();
                Intent intent2 = new Intent(activityDeviceThermostatKP01C5610, ActivityDeviceThermostatKP01C5610Param.class);
                intent2.putExtra("device", activityDeviceThermostatKP01C5610.device);
                intent2.putExtra("temp_max", (Serializable) activityDeviceThermostatKP01C5610.targetTemp.getValue());
                // Launched through the activity's launcher field rather than startActivity, so the
                // parameter screen goes through whatever callback that launcher was registered
                // with.
                activityDeviceThermostatKP01C5610.launcher.launch(intent2);
                return;
            case 2:
                int i7 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("fan_speed", i4));
                expandedBottomSheetDialog.dismiss();
                return;
            case 3:
                int i8 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("fan_speed", i3));
                expandedBottomSheetDialog.dismiss();
                return;
            case 4:
                int i9 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                // Reached from the mode sheet's heat button, which is built with selector 4.
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("mode", i4));
                expandedBottomSheetDialog.dismiss();
                return;
            // Every selector outside 0..4 lands here and sends mode 2; the mode sheet's aeration
            // button uses selector 5.
            default:
                int i10 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("mode", i3));
                expandedBottomSheetDialog.dismiss();
                return;
        }
    }
}
