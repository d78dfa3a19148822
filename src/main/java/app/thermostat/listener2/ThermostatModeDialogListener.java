/*
 * Second click handler for the KP1C1900 thermostat's bottom sheets, selected by caseIndex like
 * ThermostatFanDialogListener and built by the same option and swing listeners. Some cases dismiss
 * the sheet and open another screen (device info or the high-order mode activity). One replaces
 * the sheet with a key-lock choice dialog. The rest send one JSON setting through sendSet. Between
 * them, the two listeners cover every fan_set, mode and fan_angle value the sheets offer, each
 * class taking about half.
 */
package app.thermostat.listener2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.dialog.infrared.RadioCheckListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.oure.R;
import app.binding.RadioDialogBinding;

import java.util.Objects;

public final class ThermostatModeDialogListener implements View.OnClickListener {
    /**
     * Values 0 to 7 pick a case; 8, used for the swing sheet's buttonTwo, and any other value run
     * the default.
     */
    public final int caseIndex;
    public final ActivityDeviceThermostatKP1C1900 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatModeDialogListener(ActivityDeviceThermostatKP1C1900 deviceBaseActivity, ExpandedBottomSheetDialog expandedBottomSheetDialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = deviceBaseActivity;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.caseIndex) {
            case 0: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                dialog.dismiss();
                // openDeviceInfo is called on the activity only after the sheet has been
                // dismissed.
                deviceBaseActivity.openDeviceInfo();
                return;
            }
            case 1: {
                ActivityDeviceThermostatKP1C1900 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(activity);
                dialog.dismiss();
                Intent intent = new Intent();
                // Carries the same device and 5 to 35 bound extras as the timer screen in
                // ThermostatFanDialogListener, but targets the high-order mode activity.
                intent.setClass(activity, ActivityDeviceThermostatHighOrderMode.class);
                intent.putExtra("device", activity.device);
                intent.putExtra("temp_min", 5);
                intent.putExtra("temp_max", 35);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                dialog.dismiss();
                // Builds a two-option radio dialog from RadioDialogBinding to take the place of
                // the sheet just dismissed.
                RadioDialogBinding radioBinding = RadioDialogBinding.inflate(LayoutInflater.from(deviceBaseActivity));
                // Preselects the current key-lock state from the last reported status; a missing
                // or non-boolean is_key_lock reads as false, so firstView gets checked.
                if (deviceBaseActivity.lastStatus.path("is_key_lock").asBoolean(false)) {
                    ((RadioButton) radioBinding.secondView).setChecked(true);
                } else {
                    ((RadioButton) radioBinding.firstView).setChecked(true);
                }
                // Only a cancel button is added; a choice is handled by the RadioCheckListener on
                // the group rather than by a positive button.
                AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(deviceBaseActivity);
                View layout = radioBinding.getRoot();
                dialogBuilder.setView(layout);
                dialogBuilder.setNegativeButton(R.string.text_cancel, null);
                // The dialog is created before the group listener is attached, so that the
                // RadioCheckListener can be given this dialog instance along with case 4.
                AlertDialog keyLockDialog = dialogBuilder.create();
                ((RadioGroup) radioBinding.thirdView).setOnCheckedChangeListener(new RadioCheckListener(deviceBaseActivity, keyLockDialog, 4));
                keyLockDialog.show();
                return;
            }
            case 3: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                // Cases 3 and 4 send fan_set 0 and 2 for the fan sheet's fanOneButton and
                // fanThreeButton, sending before dismissing.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("fan_set", 0));
                dialog.dismiss();
                return;
            }
            case 4: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("fan_set", 2));
                dialog.dismiss();
                return;
            }
            case 5: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                dialog.dismiss();
                // Cases 5 and 6 dismiss first and then send mode 0 and mode 2, for the mode
                // sheet's toolbar and buttonPrimary.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("mode", 0));
                return;
            }
            case 6: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                dialog.dismiss();
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("mode", 2));
                return;
            }
            case 7: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                // Case 7 and the default send fan_angle 3 and 1, reached from the swing sheet's
                // buttonAuto and buttonTwo.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("fan_angle", 3));
                dialog.dismiss();
                return;
            }
            default: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                Objects.requireNonNull(deviceBaseActivity);
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("fan_angle", 1));
                dialog.dismiss();
                return;
            }
        }
    }

}
