/*
 * Handles taps on the thermostat's fan and mode bottom-sheet buttons. The action is fixed by
 * caseIndex at construction, so one class serves many buttons. Most cases send a one-key JSON
 * object through the activity's sendSet and dismiss the shared sheet; case 0 instead opens the
 * timer screen for the device. ThermostatOptionDialogListener and ThermostatSwingDialogListener
 * create instances and attach them to the buttons of sheets they have just shown, passing that
 * sheet so the tap can close it.
 */
package app.thermostat.listener2;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;

import java.util.Objects;

public final class ThermostatFanDialogListener implements View.OnClickListener {
    /**
     * Set by whoever creates the listener: 0 to 5 pick a case, and every other value, such as 6
     * from the swing sheet, runs the default branch.
     */
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C1900 activity;
    /**
     * The sheet that contains the tapped button; every branch dismisses it.
     */
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatFanDialogListener(ActivityDeviceThermostatKP1C1900 activity, ExpandedBottomSheetDialog expandedBottomSheetDialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                // Here the sheet is dismissed before the timer screen starts, the opposite order
                // from cases 1, 2 and 5, which send first and dismiss after.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceTimerV2.class);
                intent.putExtra("device", activity.device);
                // The 5 and 35 bounds handed to the timer screen are the same limits
                // ThermostatViewBinder compares the temperature against when building its two
                // flags.
                intent.putExtra("temp_min", 5);
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                return;
            }
            case 1: {
                DeviceBaseActivity activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                // Sends fan_set 3 for the fan sheet's auto button; that sheet's fanOne, fanTwo and
                // fanThree buttons map to 0, 1 and 2, split between this class and
                // ThermostatModeDialogListener.
                activity.sendSet(JsonUtils.newObjectNode().put("fan_set", 3));
                dialog.dismiss();
                return;
            }
            case 2: {
                DeviceBaseActivity activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("fan_set", 1));
                dialog.dismiss();
                return;
            }
            case 3: {
                DeviceBaseActivity activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                dialog.dismiss();
                // Cases 3 and 4 send mode 1 and mode 3 from the mode sheet; that sheet's other two
                // buttons send mode 0 and 2 through ThermostatModeDialogListener cases 5 and 6.
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 1));
                return;
            }
            case 4: {
                DeviceBaseActivity activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendSet(JsonUtils.newObjectNode().put("mode", 3));
                return;
            }
            case 5: {
                DeviceBaseActivity activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                // Case 5 and the default send fan_angle 0 and 2, reached from the swing sheet's
                // buttonOne and buttonThree.
                activity.sendSet(JsonUtils.newObjectNode().put("fan_angle", 0));
                dialog.dismiss();
                return;
            }
            default: {
                DeviceBaseActivity activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("fan_angle", 2));
                dialog.dismiss();
                return;
            }
        }
    }

}
