/*
 * Carries out a choice tapped in a bottom sheet on the thermostat screen, picked by the action
 * number. The choices are: open environmental statistics, open the advanced mode screen, open
 * device info, build a delayed-shutdown picker, send the chosen delay, send fan_mode 1 or 3, or
 * send work_mode 1. Every branch ends by dismissing the sheet this listener was built with.
 * Actions 3 and 4 work as a pair through the activity's timerEndTime. Action 3 resets it to 0 and
 * builds a picker whose confirm button gets an action-4 listener. Action 4 sends whatever value
 * timerEndTime holds when confirm is tapped.
 */
package app.thermostat.click;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.scene.ui.ValueChangeHandler;
import app.thermostat.ui2.TimerValueFormatter;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.io.Serializable;

public final class ThermostatDialogClickListener implements View.OnClickListener {

    public final int action;
    public final KP01C1510Activity activity;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatDialogClickListener(KP01C1510Activity activity, ExpandedBottomSheetDialog dialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        switch (this.action) {

            case 0: {
                final Intent intent = new Intent(this.activity, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", this.activity.device);
                intent.putExtra("support_temp", true);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            }
            case 1: {
                final Intent intent = new Intent(this.activity, ActivityDeviceThermostatHighOrderMode.class);
                intent.putExtra("device", this.activity.device);
                // temp_min is the activity's current tempMin value, cast to Serializable so that
                // overload of putExtra is chosen. temp_max is fixed at 35.
                intent.putExtra("temp_min", (Serializable) this.activity.tempMin.getValue());
                intent.putExtra("temp_max", 35);
                this.activity.startActivity(intent);
                this.dialog.dismiss();
                break;
            }
            case 2:{
                this.activity.openDeviceInfo();
                this.dialog.dismiss();
                break;
            }
            case 3:{
                // Cleared before the picker opens, so an earlier choice is not sent again when
                // confirm is tapped.
                this.activity.timerEndTime = 0L;
                // The inflated layout's views are used under generic names and cast to their real
                // types. messageView is the NumberPicker, paramView and shareView are TextViews,
                // and cancelButton and holidayView are the two buttons.
                final MultiLayoutBinding layout = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(this.activity));
                ((TextView) layout.paramView).setVisibility(View.VISIBLE);
                ((NumberPicker) layout.messageView).setMaxValue(60);
                ((NumberPicker) layout.messageView).setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
                // Focus is blocked on the picker's children, so its text field cannot take focus
                // or open the keyboard, and the value changes only by scrolling. The range runs
                // from NumberPicker's default minimum of 0 up to 60.
                ViewUtils.removeInputFilters((NumberPicker) layout.messageView);
                ((NumberPicker) layout.messageView).setFormatter(new TimerValueFormatter(this.activity,2));
                ViewUtils.setDividerColor((NumberPicker) layout.messageView, Color.TRANSPARENT);
                ((NumberPicker) layout.messageView).setValue(0);
                ((TextView) layout.shareView).setText("");
                ((NumberPicker) layout.messageView).setOnValueChangedListener(new ValueChangeHandler(this.activity,layout,23));
                // A new sheet is created here. The local name hides the field, so the cancel and
                // confirm listeners bind to the new sheet, while the closing dismiss still acts on
                // the old one.
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this.activity);
                dialog.setContentView(layout.getRoot());
                dialog.show();
                ((Button) layout.cancelButton).setOnClickListener(new DialogDismissClickListener(dialog,19));
                ((Button) layout.holidayView).setOnClickListener(new ThermostatDialogClickListener(this.activity,dialog,4));
                // The old sheet closes after the new one is already showing.
                this.dialog.dismiss();
                break;
            }
            case 4:{
                final ObjectNode dataNode = JsonUtils.newObjectNode();
                // Sends timerEndTime as it stands when confirm is tapped, as a long.
                dataNode.put("delay_shutdown", this.activity.timerEndTime);
                this.activity.sendSet(dataNode);
                this.dialog.dismiss();
                break;
            }
            case 5:{
                // Fan modes 1 and 3 are sent from this class. Modes 0 and 2 are sent by
                // ThermostatOptionClickListener.
                this.activity.sendIntField("fan_mode",1);
                this.dialog.dismiss();
                break;
            }
            case 6:{
                this.activity.sendIntField("fan_mode",3);
                this.dialog.dismiss();
                break;
            }
            default: {
                // Any action outside 0 to 6 sends work_mode 1. work_mode 0 and 2 are sent by
                // ThermostatOptionClickListener.
                this.activity.sendIntField("work_mode",1);
                this.dialog.dismiss();
            }
        }
    }
}
