/*
 * Runs one follow-up from a bottom-sheet option on the air-conditioner activity, chosen by the
 * action code. Action 0 replaces the sheet with a 0–60 number picker, whose confirm button goes to
 * DialogActionListener. Action 1 opens device info. Action 2 shows a two-choice radio dialog
 * seeded from the child_lock status. Actions 3 and above call applyModeValue with 1 or 3. Every
 * branch dismisses the original sheet. Action 2 does so only after its replacement dialog is
 * shown.
 */
package app.dialog.infrared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.app.AlertDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import app.json.ViewUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.device.dialog.DismissClickListener;
import databinding.HorizontalPickerBinding;
import app.binding.RadioDialogBinding;

public final class DialogOptionClickListener implements View.OnClickListener {

    /**
     * 0 opens the picker, 1 opens device info, 2 opens child lock, 3 applies mode 1, and any other
     * value applies mode 3.
     */
    public final int action;
    public final ActivityDeviceInfraredACK5C12 activity;
    public final ExpandedBottomSheetDialog dialog;

    public DialogOptionClickListener(ActivityDeviceInfraredACK5C12 activity, ExpandedBottomSheetDialog alertDialog, int action) {
        this.action = action;
        this.activity = activity;
        this.dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C12 = activity;
                AppCompatDialog alert = dialog;
                int DEFAULT_VALUE = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C12);
                alert.dismiss();

                // The value is set to 0 before the maximum is raised to 60. The picker's minimum
                // is left at its default, so the range is 0 to 60 and it starts at 0.
                HorizontalPickerBinding horizontalPickerBinding = HorizontalPickerBinding.inflate(LayoutInflater.from(activityDeviceInfraredACK5C12));
                ((NumberPicker) horizontalPickerBinding.picker).setValue(0);
                ((NumberPicker) horizontalPickerBinding.picker).setMaxValue(60);
                // Filters are removed from the picker's input so the value is not limited by the
                // default digit filtering.
                ViewUtils.removeInputFilters((NumberPicker) horizontalPickerBinding.picker);
                ViewUtils.setDividerColor((NumberPicker) horizontalPickerBinding.picker, -1);
                ExpandedBottomSheetDialog alertDialog = new ExpandedBottomSheetDialog(activityDeviceInfraredACK5C12);
                alertDialog.setContentView(horizontalPickerBinding.getRoot());
                // Cancel only dismisses this sheet. Confirm hands the binding and the sheet to
                // DialogActionListener, which reads the chosen value.
                alertDialog.show();
                ((Button) horizontalPickerBinding.cancelButton).setOnClickListener(new DismissClickListener(alertDialog, 24));
                ((Button) horizontalPickerBinding.confirmButton).setOnClickListener(new DialogActionListener(activityDeviceInfraredACK5C12, horizontalPickerBinding, alertDialog, 0));
                break;
            case 1:
                DeviceBaseActivity deviceBaseActivity = activity;
                AppCompatDialog alert2 = dialog;
                int DEFAULT_VALUE2 = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(deviceBaseActivity);
                alert2.dismiss();
                // The sheet is closed first, and device info is opened through the base activity.
                deviceBaseActivity.openDeviceInfo();
                break;
            case 2:
                DeviceBaseActivity beforeBaseActivity = activity;
                AppCompatDialog alert3 = dialog;
                int DEFAULT_VALUE3 = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(beforeBaseActivity);
                RadioDialogBinding radioDialogBinding = RadioDialogBinding.inflate(LayoutInflater.from(beforeBaseActivity));
                // A true child_lock preselects the second radio option. False or an absent value
                // preselects the first.
                if (beforeBaseActivity.lastStatus.path("child_lock").asBoolean(false)) {
                    ((RadioButton) radioDialogBinding.secondView).setChecked(true);
                } else {
                    ((RadioButton) radioDialogBinding.firstView).setChecked(true);
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(beforeBaseActivity);
                View dialogRoot = radioDialogBinding.getRoot();
                builder.setView(dialogRoot);
                // The cancel button has no listener of its own, so tapping it only closes the
                // dialog.
                builder.setNegativeButton(R.string.text_cancel, null);
                AlertDialog create = builder.create();
                ((RadioGroup) radioDialogBinding.thirdView).setOnCheckedChangeListener(new RadioCheckListener(beforeBaseActivity, create, 0));
                create.show();
                // The original sheet is dismissed only after the radio dialog is showing.
                alert3.dismiss();
                break;
            case 3:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C122 = activity;
                AppCompatDialog alert4 = dialog;
                int DEFAULT_VALUE4 = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C122);
                alert4.dismiss();
                // The cool mode button in the mode sheet uses this action.
                activityDeviceInfraredACK5C122.applyModeValue(1);
                break;
            default:
                ActivityDeviceInfraredACK5C12 activityDeviceInfraredACK5C123 = activity;
                AppCompatDialog alert5 = dialog;
                int DEFAULT_VALUE5 = ActivityDeviceInfraredACK5C12.ZERO;
                Objects.requireNonNull(activityDeviceInfraredACK5C123);
                alert5.dismiss();
                // Any action above 3 lands here. The wind mode button uses action 4.
                activityDeviceInfraredACK5C123.applyModeValue(3);
                break;
        }
    }
}
