/*
 * Carries out choices made in the thermostat's bottom-sheet dialogs, picked by the action code set
 * at construction, and every branch dismisses the dialog it was built with. Codes 0 and 1 open
 * another screen with the device attached, code 2 builds a delay-shutdown number picker, and the
 * rest send a single fan_mode or work_mode value. The picker path depends on call order: action 2
 * zeroes the activity's lastUpdateTime and wires the picker's confirm button to a new instance
 * with action 3, which later sends that field as delay_shutdown. This class sends the odd mode
 * values, and KP01C1501MenuListener sends the even ones.
 */
package app.thermostat.function;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.MultiLayoutBinding;
import app.ui.handlers.DialogDismissClickListener;
import app.scene.ui.ValueChangeHandler;
import app.thermostat.ui2.TimerValueFormatter;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;

import java.io.Serializable;

public final class KP01C1501DialogListener implements View.OnClickListener {

    public final KP01C1501Activity activity;
    public final ExpandedBottomSheetDialog dialog;
    public final int action;

    public KP01C1501DialogListener(KP01C1501Activity kP01C1501Activity, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.action = i;
        this.activity = kP01C1501Activity;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        KP01C1501Activity kP01C1501Activity = this.activity;
        AppCompatDialog dialog = this.dialog;
        switch (i) {
            case 0:
                Intent intent = new Intent();
                intent.setClass(kP01C1501Activity, ActivityDeviceEnvironmentalDataStatistics.class);
                // Opens the environmental statistics screen for this device, with support_temp set
                // to true.
                intent.putExtra("device", kP01C1501Activity.device);
                intent.putExtra("support_temp", true);
                kP01C1501Activity.startActivity(intent);
                dialog.dismiss();
                return;
            case 1:
                Intent intent2 = new Intent(kP01C1501Activity, (Class<?>) ActivityDeviceThermostatHighOrderMode.class);
                intent2.putExtra("device", kP01C1501Activity.device);
                // The lower bound comes from the activity's tempMinState. The upper bound is fixed
                // at 35, the same ceiling the timer screen and the enable check in
                // KP01C1501Callbacks use.
                intent2.putExtra("temp_min", (Serializable) kP01C1501Activity.tempMinState.getValue());
                intent2.putExtra("temp_max", 35);
                kP01C1501Activity.startActivity(intent2);
                dialog.dismiss();
                return;
            case 2:
                MultiLayoutBinding multiLayoutBindingInflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(kP01C1501Activity));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(kP01C1501Activity);
                expandedBottomSheetDialog.setContentView(multiLayoutBindingInflateNumberPickerDialog.getRoot());
                expandedBottomSheetDialog.show();
                // lastUpdateTime is zeroed before the picker is used, so a value left from an
                // earlier picker session is not sent by the confirm button; the picker also starts
                // at 0.
                kP01C1501Activity.lastUpdateTime = 0;
                ((TextView) multiLayoutBindingInflateNumberPickerDialog.paramView).setVisibility(0);
                ((NumberPicker) multiLayoutBindingInflateNumberPickerDialog.messageView).setMinValue(0);
                ((NumberPicker) multiLayoutBindingInflateNumberPickerDialog.messageView).setMaxValue(8);
                ((NumberPicker) multiLayoutBindingInflateNumberPickerDialog.messageView).setValue(0);
                ((NumberPicker) multiLayoutBindingInflateNumberPickerDialog.messageView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) multiLayoutBindingInflateNumberPickerDialog.messageView);
                ((NumberPicker) multiLayoutBindingInflateNumberPickerDialog.messageView).setFormatter(new TimerValueFormatter(kP01C1501Activity, 1));
                ((NumberPicker) multiLayoutBindingInflateNumberPickerDialog.messageView).setOnValueChangedListener(new ValueChangeHandler(kP01C1501Activity, multiLayoutBindingInflateNumberPickerDialog, 22));
                ((Button) multiLayoutBindingInflateNumberPickerDialog.cancelButton).setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog, 17));
                ((Button) multiLayoutBindingInflateNumberPickerDialog.holidayView).setOnClickListener(new KP01C1501DialogListener(kP01C1501Activity, expandedBottomSheetDialog, 3));
                // The menu sheet closes here, while the picker sheet, already shown, stays up.
                dialog.dismiss();
                return;
            case 3:
                ObjectNode objectNodeNewObjectNode = JsonUtils.newObjectNode();
                // Sends whatever lastUpdateTime holds at the moment of confirmation, which is 0 if
                // nothing changed it after action 2 reset it.
                objectNodeNewObjectNode.put("delay_shutdown", kP01C1501Activity.lastUpdateTime);
                kP01C1501Activity.sendSet(objectNodeNewObjectNode);
                dialog.dismiss();
                return;
            case 4:
                kP01C1501Activity.sendIntCommand("fan_mode", 1);
                dialog.dismiss();
                return;
            case 5:
                kP01C1501Activity.sendIntCommand("fan_mode", 3);
                dialog.dismiss();
                return;
            case 6:
                kP01C1501Activity.sendIntCommand("work_mode", 1);
                dialog.dismiss();
                return;
            // Any code other than 0 to 6 lands here and sends work_mode 3.
            default:
                kP01C1501Activity.sendIntCommand("work_mode", 3);
                dialog.dismiss();
                return;
        }
    }
}
