/*
 * Handles three click actions on the infrared AC control-type screen, picked by the kind given at
 * construction. They are toggling the relay from the last reported status, opening a minute-picker
 * bottom sheet for a delayed shutdown, or opening energy statistics. The picker sheet wires its
 * cancel button to DismissClickListener and its holidayView button to ParamSettingListener with
 * kind 2. That listener sends the activity's lastSeen as relay_delay_shutdown, so the chosen delay
 * is read from that activity field, not from the sheet.
 */
package app.device.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1ControlType;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

public final class PowerToggleListener implements View.OnClickListener {

    /**
     * 0 toggles the relay, 1 opens the shutdown-delay picker, and any other value opens energy
     * statistics.
     */
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1ControlType activity;

    public PowerToggleListener(ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType, int kind) {
        this.kind = kind;
        this.activity = activityDeviceInfraredACKP5C1ControlType;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                DeviceBaseActivity deviceBaseActivity = this.activity;
                int noRequestCode = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                // A missing relay_on reads as false, so the first press from an unknown state
                // sends true. For example, relay_on true gives true ^ true = false, which switches
                // the relay off.
                boolean asBoolean = deviceBaseActivity.lastStatus.path("relay_on").asBoolean(false);
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("relay_on", true ^ asBoolean));
                return;
            case 1:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType = this.activity;
                int noRequestCode2 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                Objects.requireNonNull(activityDeviceInfraredACKP5C1ControlType);
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceInfraredACKP5C1ControlType));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceInfraredACKP5C1ControlType);
                expandedBottomSheetDialog.setContentView(inflateNumberPickerDialog.getRoot());
                // The sheet is shown before the picker is configured; the settings below apply to
                // the picker already on screen.
                expandedBottomSheetDialog.show();
                ((NumberPicker) inflateNumberPickerDialog.messageView).setMaxValue(60);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) inflateNumberPickerDialog.messageView);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setFormatter(new PickerFormatter(activityDeviceInfraredACKP5C1ControlType, 13));
                // Reset each time the sheet opens, in step with the picker's initial value of 0,
                // so confirming without moving the picker sends a delay of 0.
                activityDeviceInfraredACKP5C1ControlType.lastSeen = 0L;
                ((TextView) inflateNumberPickerDialog.shareView).setText("");
                ((NumberPicker) inflateNumberPickerDialog.messageView).setValue(0);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new DevicePickerValueListener(activityDeviceInfraredACKP5C1ControlType, inflateNumberPickerDialog, 12));
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DismissClickListener(expandedBottomSheetDialog, 1));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new ParamSettingListener(activityDeviceInfraredACKP5C1ControlType, expandedBottomSheetDialog, 2));
                // The sheet is not dismissed here; its own buttons close it.
                return;
            default:
                ActivityDeviceInfraredACKP5C1ControlType activityDeviceInfraredACKP5C1ControlType2 = this.activity;
                int noRequestCode3 = ActivityDeviceInfraredACKP5C1ControlType.NO_REQUEST_CODE;
                activityDeviceInfraredACKP5C1ControlType2.openEnergyStatistics();
                return;
        }
    }
}
