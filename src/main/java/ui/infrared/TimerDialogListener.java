/*
 * Serves four bottom-sheet menu entries, chosen by caseIndex. Index 0 replaces the sheet with a
 * number picker from 0 to 60, whose confirm button hands the picker binding to
 * DialogActionListener. Index 1 opens the smart-config screen with the device and values taken
 * from the last status. Index 2 and any other index send mode codes 1 and 3. Every branch
 * dismisses the original sheet.
 */
package ui.infrared;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;

import androidx.appcompat.app.AppCompatDialog;

import app.json.ViewUtils;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.device.dialog.DismissClickListener;
import app.dialog.infrared.DialogActionListener;
import app.ui.widget.ExpandedBottomSheetDialog;

import java.util.Objects;

import helper.ViewFinder;
import extras.IntentExtras;
import databinding.HorizontalPickerBinding;

public final class TimerDialogListener implements View.OnClickListener {
    public final int caseIndex;
    public final ActivityDeviceInfraredACKD7P2 activity;
    public final ExpandedBottomSheetDialog dialog;

    public TimerDialogListener(ActivityDeviceInfraredACKD7P2 activity, ExpandedBottomSheetDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                // The picker is built fresh on each tap, so it always starts at 0 rather than at
                // the last chosen value.
                HorizontalPickerBinding plate = HorizontalPickerBinding.inflate(LayoutInflater.from(activity));
                ((NumberPicker) plate.numberPicker).setValue(0);
                ((NumberPicker) plate.numberPicker).setMaxValue(60);
                // The range ends up 0 to 60 because only the maximum is raised; the value 0 set
                // first already lies inside NumberPicker's default range.
                ViewUtils.removeInputFilters((NumberPicker) plate.numberPicker);
                ViewUtils.setDividerColor((NumberPicker) plate.numberPicker, Color.WHITE);
                // A new sheet hosts the picker; it is built on the activity because the original
                // sheet is already dismissed.
                ExpandedBottomSheetDialog bottomSheet = new ExpandedBottomSheetDialog(activity);
                bottomSheet.setContentView(plate.getRoot());
                // Listeners are attached right after show(): cancel closes this new sheet, and
                // confirm receives the activity, the picker binding and the sheet.
                bottomSheet.show();
                ((Button) plate.cancelButton).setOnClickListener(new DismissClickListener(bottomSheet, 27));
                ((Button) plate.confirmButton).setOnClickListener(new DialogActionListener(activity, plate, bottomSheet, 1));
            }
            break;
            case 1: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                // The extras are read from activity state at tap time: the device object and the
                // last reported status.
                intent.setClass(activity, ActivityDeviceInfraredACSmartConfig.class);
                intent.putExtra("device", activity.device);
                ViewFinder viewFinder = activity.finder;
                int mode = activity.lastStatus.path("mode").asInt(0);
                // Throws NullPointerException if the activity has no finder, before any extra is
                // added or the screen is started.
                Objects.requireNonNull(viewFinder);
                // bits 4-6 of the mode hold the work mode
                intent.putExtra("work_mode", mode >> 4 & 0x7);
                // Example for work_mode: a mode of 26 (binary 11010) gives 26 >> 4 & 7 = 1. The
                // status node, its is_smart_on key, a false fallback and the extra name smart_on
                // are passed to IntentExtras together with the intent.
                IntentExtras.putBooleanExtra(activity.lastStatus, "is_smart_on", false, intent, "smart_on");
                activity.startActivity(intent);
                // Unlike the mode branches, the sheet is dismissed only after the new screen has
                // been requested.
                dialog.dismiss();
            }
            break;
            case 2: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendMode(1);
            }
            break;
            // Any index other than 0 to 2 sends mode 3.
            default: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendMode(3);
            }
        }
    }
}
