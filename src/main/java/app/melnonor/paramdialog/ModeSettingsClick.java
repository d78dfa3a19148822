/*
 * Click handler for a settings sheet; each branch dismisses the sheet it was given. Kind 0 opens
 * the device info view, 1 starts the mode configuration screen for the device, 2 replaces the
 * sheet with a number picker sheet, and any other kind opens the filter replacement records in a
 * container activity keyed by the device id.
 */
package app.melnonor.paramdialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.fenmedex.app.activity.SimpleContainerActivity;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ModeConfig;
import com.fenmedex.oure.R;

import app.account.DialogDismissListener2;

import app.binding.MultiLayoutBinding;

import app.chart2.PickerFormatter;

import app.json.ViewUtils;

import app.scene.ui.ValueChangeHandler;

import app.ui.widget.ExpandedBottomSheetDialog;

public final class ModeSettingsClick implements View.OnClickListener {

    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;
    public final BottomSheetDialog sheetRef;
    public final int kind;

    public ModeSettingsClick(ActivityDeviceMelnoNorSystemKP01C1530 activity,
                             BottomSheetDialog sheet, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.sheetRef = sheet;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                if (kind != 2) {
                    ActivityDeviceMelnoNorSystemKP01C1530 act = activity;
                    BottomSheetDialog sheet = sheetRef;
                    // Dismissed first; the record screen then starts with the device id under the
                    // key sn and the light toolbar flag set.
                    sheet.dismiss();
                    // opens the filter replacement record list for this device
                    Bundle bundle = new Bundle();
                    bundle.putString("sn", act.device.deviceId);
                    Intent intent = SimpleContainerActivity.newIntent(act, StrainerRecordFragment.class, bundle,
                            act.getString(R.string.title_filter_replacement_record));
                    intent.putExtra("is_light_toolbar", true);
                    act.startActivity(intent);
                } else {
                    ActivityDeviceMelnoNorSystemKP01C1530 act = activity;
                    BottomSheetDialog sheet = sheetRef;
                    LayoutInflater inflater = LayoutInflater.from(act);
                    MultiLayoutBinding ctrl = MultiLayoutBinding.inflateNumberPickerDialog(inflater);
                    ExpandedBottomSheetDialog pickerSheet = new ExpandedBottomSheetDialog(act);
                    pickerSheet.setContentView(ctrl.getRoot());
                    // The picker sheet is shown before the settings sheet is dismissed at the end
                    // of this branch, so one sheet takes the other's place.
                    pickerSheet.show();
                    // Reset to 0 each time the picker opens. The picker below gets the range 0 to
                    // 8 starting at 0, and 393216 is FOCUS_BLOCK_DESCENDANTS, which keeps its
                    // inner text field from taking focus.
                    act.lastActionTime = 0L;
                    ((TextView) ctrl.paramView).setVisibility(0);
                    ((NumberPicker) ctrl.messageView).setMinValue(0);
                    ((NumberPicker) ctrl.messageView).setMaxValue(8);
                    ((NumberPicker) ctrl.messageView).setValue(0);
                    ((NumberPicker) ctrl.messageView).setDescendantFocusability(393216);
                    // Runs after the range and focus setup; the formatter, change handler and two
                    // button handlers follow, with holidayView sharing the picker sheet through
                    // ModeSelectClickListener kind 3.
                    ViewUtils.removeInputFilters((NumberPicker) ctrl.messageView);
                    ((NumberPicker) ctrl.messageView).setFormatter(new PickerFormatter(act, 10));
                    ((NumberPicker) ctrl.messageView).setOnValueChangedListener(new ValueChangeHandler(act, ctrl, 8));
                    ((Button) ctrl.cancelButton).setOnClickListener(new DialogDismissListener2(pickerSheet, 29));
                    ((Button) ctrl.holidayView).setOnClickListener(new ModeSelectClickListener(act, pickerSheet, 3));
                    sheet.dismiss();
                }
            } else {
                ActivityDeviceMelnoNorSystemKP01C1530 act = activity;
                BottomSheetDialog sheet = sheetRef;
                Intent intent = new Intent(act, ActivityDeviceMelnoNorSystemKP01C1530ModeConfig.class);
                intent.putExtra("device", act.device);
                act.startActivity(intent);
                // Dismissed after startActivity, so the sheet closes as the configuration screen
                // opens.
                sheet.dismiss();
            }
        } else {
            ActivityDeviceMelnoNorSystemKP01C1530 act = activity;
            BottomSheetDialog sheet = sheetRef;


            // Device info opens before the sheet is dismissed.
            act.openDeviceInfo();
            sheet.dismiss();
        }
    }
}
