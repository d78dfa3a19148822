/*
 * Runs one action of the thermostat screen's sheets, chosen by kind, and then dismisses the sheet
 * it holds. Kind 0 opens environmental statistics with all four data types enabled, and kind 1
 * swaps the sheet for a delay-shutdown number picker. Kind 2 opens the high-order mode screen,
 * kinds 3 and 4 send shortcut 1 and 3, and any other kind sends the activity's timerEndTime as
 * delay_shutdown. The picker's holidayView button is bound back to this class with kind 5, so the
 * default branch sends whatever timerEndTime holds when that button is tapped.
 */
package app.thermostat.callback2;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import app.binding.MultiLayoutBinding;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.scene.ui.ValueChangeHandler;
import app.thermostat.ui2.TimerValueFormatter;
import app.ui.handlers.DialogDismissClickListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import com.fenmedex.app.device.ActivityDeviceEnvironmentalDataStatistics;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

import java.io.Serializable;

public final class ThermostatShortcutClickListener implements View.OnClickListener {
    /**
     * Any value outside 0 to 4 sends delay_shutdown; 5 is the value used for the picker's button.
     */
    public final int kind;
    public final ActivityDeviceThermostatKP01C1630 thermostat;
    public final ExpandedBottomSheetDialog dialog;

    public ThermostatShortcutClickListener(ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630, ExpandedBottomSheetDialog expandedBottomSheetDialog, int i) {
        this.kind = i;
        this.thermostat = activityDeviceThermostatKP01C1630;
        this.dialog = expandedBottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C1630 = this.thermostat;
                AppCompatDialog shownDialog = this.dialog;
                int requestCode = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // The four support flags and the introduction flag are fixed to true; nothing is
                // read from lastStatus here.
                Intent intent = new Intent(activityDeviceThermostatKP01C1630, ActivityDeviceEnvironmentalDataStatistics.class);
                intent.putExtra("device", activityDeviceThermostatKP01C1630.device);
                intent.putExtra("support_tvoc", true);
                intent.putExtra("support_temp", true);
                intent.putExtra("support_hum", true);
                intent.putExtra("support_co2", true);
                intent.putExtra("show_tvoc_data_introduction", true);
                activityDeviceThermostatKP01C1630.startActivity(intent);
                shownDialog.dismiss();
                return;
            case 1:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16302 = this.thermostat;
                AppCompatDialog shownDialog2 = this.dialog;
                int requestCode2 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // A new sheet is built for the picker. The sheet this listener holds is dismissed
                // only at the end, after the new one is shown.
                MultiLayoutBinding inflateNumberPickerDialog = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activityDeviceThermostatKP01C16302));
                ExpandedBottomSheetDialog expandedBottomSheetDialog = new ExpandedBottomSheetDialog(activityDeviceThermostatKP01C16302);
                expandedBottomSheetDialog.setContentView(inflateNumberPickerDialog.getRoot());
                expandedBottomSheetDialog.show();
                // Reset to 0 before the picker appears. Tapping holidayView without ever moving
                // the picker then sends delay_shutdown 0, not a value left from an earlier pick.
                activityDeviceThermostatKP01C16302.timerEndTime = 0L;
                ((TextView) inflateNumberPickerDialog.paramView).setVisibility(0);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setMinValue(0);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setMaxValue(8);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setValue(0);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setDescendantFocusability(393216);
                // The picker ranges from 0 to 8, starts at 0 and takes its labels from
                // TimerValueFormatter kind 3. Removing its filters and blocking descendant focus
                // means values are scrolled, not typed.
                ViewUtils.removeInputFilters((NumberPicker) inflateNumberPickerDialog.messageView);
                ((NumberPicker) inflateNumberPickerDialog.messageView).setFormatter(new TimerValueFormatter(activityDeviceThermostatKP01C16302, 3));
                ((NumberPicker) inflateNumberPickerDialog.messageView).setOnValueChangedListener(new ValueChangeHandler(activityDeviceThermostatKP01C16302, inflateNumberPickerDialog, 24));
                ((Button) inflateNumberPickerDialog.cancelButton).setOnClickListener(new DialogDismissClickListener(expandedBottomSheetDialog, 20));
                ((Button) inflateNumberPickerDialog.holidayView).setOnClickListener(new ThermostatShortcutClickListener(activityDeviceThermostatKP01C16302, expandedBottomSheetDialog, 5));
                // The cancel button and holidayView are bound to the new sheet, not to the one
                // dismissed here.
                shownDialog2.dismiss();
                return;
            case 2:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16303 = this.thermostat;
                AppCompatDialog shownDialog3 = this.dialog;
                int requestCode3 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                Intent intent2 = new Intent();
                intent2.setClass(activityDeviceThermostatKP01C16303, ActivityDeviceThermostatHighOrderMode.class);
                intent2.putExtra("device", activityDeviceThermostatKP01C16303.device);
                // temp_min comes from tempMinState, while temp_max is fixed at 35.
                intent2.putExtra("temp_min", (Serializable) activityDeviceThermostatKP01C16303.tempMinState.get());
                intent2.putExtra("temp_max", 35);
                activityDeviceThermostatKP01C16303.startActivity(intent2);
                shownDialog3.dismiss();
                return;
            case 3:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16304 = this.thermostat;
                AppCompatDialog shownDialog4 = this.dialog;
                int requestCode4 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                activityDeviceThermostatKP01C16304.sendSet(JsonUtils.newObjectNode().put("shortcut", 1));
                shownDialog4.dismiss();
                return;
            case 4:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16305 = this.thermostat;
                AppCompatDialog shownDialog5 = this.dialog;
                int requestCode5 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                activityDeviceThermostatKP01C16305.sendSet(JsonUtils.newObjectNode().put("shortcut", 3));
                shownDialog5.dismiss();
                return;
            default:
                ActivityDeviceThermostatKP01C1630 activityDeviceThermostatKP01C16306 = this.thermostat;
                AppCompatDialog shownDialog6 = this.dialog;
                int requestCode6 = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                // timerEndTime is a long, so put stores a long node. It stays 0 if the picker was
                // never moved after kind 1 reset it.
                activityDeviceThermostatKP01C16306.sendSet(JsonUtils.newObjectNode().put("delay_shutdown", activityDeviceThermostatKP01C16306.timerEndTime));
                shownDialog6.dismiss();
                return;
        }
    }
}
