/*
 * Handles taps inside the thermostat's bottom sheets; each instance holds the thermostat activity,
 * the sheet it was opened from and a branch selector. Most branches build a one-field JSON object,
 * pass it to the activity's sendSet and dismiss the sheet. Selector 0 opens device info instead,
 * and selector 1 replaces the current sheet with a number-picker sheet whose confirm button is
 * another instance of this class with selector 4. The picker and that confirm branch share the
 * activity's lastUpdateTime field: it is cleared when the picker opens and sent as delay_shutdown
 * on confirm.
 */
package app.thermostat.ui2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import app.binding.MultiLayoutBinding;
import app.scene.ui.ValueChangeHandler;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.json.JsonUtils;

import java.util.Objects;

import app.json.ViewUtils;

public final class FanSpeedClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityDeviceThermostatKP01C5610 activity;
    public final ExpandedBottomSheetDialog dialog;

    public FanSpeedClickListener(ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.action = i;
        this.activity = activityDeviceThermostatKP01C5610;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override  // android.view.View$OnClickListener
    public final void onClick(View view) {
        int i = this.action;
        // Payload values shared by the branches. i2 = 1 is sent as fan_speed by case 2 and as mode
        // by the default branch, and i3 = 3 is sent as fan_speed by case 3.
        int i2 = 1;
        int i3 = 3;
        ExpandedBottomSheetDialog expandedBottomSheetDialog = this.dialog;
        ActivityDeviceThermostatKP01C5610 activityDeviceThermostatKP01C5610 = this.activity;
        switch (i) {
            case 0:
                int i4 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                activityDeviceThermostatKP01C5610.openDeviceInfo();
                expandedBottomSheetDialog.dismiss();
                return;
            case 1:
                int i5 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                // requireNonNull throws before the activity is handed to the layout inflater if
                // this listener was built with a null activity.
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                // Builds the picker sheet. setVisibility(0) is VISIBLE for the label, and the
                // picker is limited to 0..6. 393216 is ViewGroup.FOCUS_BLOCK_DESCENDANTS, which
                // keeps the picker's text field from taking focus, so values are chosen by
                // scrolling.
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceThermostatKP01C5610));
                ((TextView) inflateNumberPickerDialog.paramView).setVisibility(0);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setMaxValue(6);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) inflateNumberPickerDialog.messageView);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setFormatter(new TimerValueFormatter(activityDeviceThermostatKP01C5610, 0));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setValue(0);
                ((TextView) inflateNumberPickerDialog.shareView).setText("");
                // Cleared before the value-change listener is attached, so a value left from an
                // earlier picker is not carried into this picker's confirm.
                activityDeviceThermostatKP01C5610.lastUpdateTime = 0L;
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new ValueChangeHandler(activityDeviceThermostatKP01C5610, inflateNumberPickerDialog, 21));
                // A new sheet hosts the picker. Its cancel button only dismisses it, while its
                // confirm button runs case 4 against this new sheet, not the sheet being clicked
                // now.
                ExpandedBottomSheetDialog expandedBottomSheetDialog2 = new ExpandedBottomSheetDialog(activityDeviceThermostatKP01C5610);
                expandedBottomSheetDialog2.setContentView(inflateNumberPickerDialog.getRoot());
                expandedBottomSheetDialog2.show();
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog2, 16));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new FanSpeedClickListener(activityDeviceThermostatKP01C5610, expandedBottomSheetDialog2, 4));
                // The tapped sheet is closed only after the picker sheet is shown, leaving the
                // picker as the visible sheet.
                expandedBottomSheetDialog.dismiss();
                return;
            case 2:
                int i6 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("fan_speed", i2));
                expandedBottomSheetDialog.dismiss();
                return;
            case 3:
                int i7 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("fan_speed", i3));
                expandedBottomSheetDialog.dismiss();
                return;
            case 4:
                int i8 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                // Sends whatever lastUpdateTime holds when confirm is tapped, as a long; the
                // picker branch resets it to 0 when it opens.
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("delay_shutdown", activityDeviceThermostatKP01C5610.lastUpdateTime));
                expandedBottomSheetDialog.dismiss();
                return;
            // Any selector outside 0..4 lands here and sets mode 1. The mode sheet's cool button
            // uses selector 5 to reach it.
            default:
                int i9 = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                Objects.requireNonNull(activityDeviceThermostatKP01C5610);
                activityDeviceThermostatKP01C5610.sendSet(JsonUtils.newObjectNode().put("mode", i2));
                expandedBottomSheetDialog.dismiss();
                return;
        }
    }
}
