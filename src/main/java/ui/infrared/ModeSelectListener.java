/*
 * Serves five entries of a bottom-sheet menu on the infrared air-conditioner screen, with
 * caseIndex fixed at construction choosing the action. Index 0 opens a two-option radio dialog
 * preset from the last reported child_lock flag. Index 1 starts remote learning, and 2, 3 and any
 * other value send mode codes 0, 2 and 4. Every branch closes the menu sheet: the mode branches
 * close it before sending, the others after opening the next screen or dialog.
 */
package ui.infrared;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import app.dialog.infrared.RadioCheckListener;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.binding.RadioDialogBinding;

public final class ModeSelectListener implements View.OnClickListener {
    /**
     * Values outside 0 to 3 all take the default branch, so any unexpected index sends mode 4.
     */
    public final int caseIndex;
    public final ActivityDeviceInfraredACKD7P2 activity;
    public final ExpandedBottomSheetDialog dialog;

    public ModeSelectListener(ActivityDeviceInfraredACKD7P2 activity, ExpandedBottomSheetDialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (caseIndex) {
            case 0: {
                DeviceBaseActivity activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                RadioDialogBinding dialogBinding = RadioDialogBinding.inflate(LayoutInflater.from(activity));
                // Jackson's path() returns a missing node rather than null, so an absent
                // child_lock key reads as false and the first option is preselected.
                if (activity.lastStatus.path("child_lock").asBoolean()) {
                    ((RadioButton) dialogBinding.secondView).setChecked(true);
                } else {
                    ((RadioButton) dialogBinding.firstView).setChecked(true);
                }
                // The cancel button has no listener of its own; an AlertDialog button with a null
                // listener still closes the dialog when tapped.
                AlertDialog radioDialog = new AlertDialog.Builder(activity).setView(dialogBinding.getRoot()).setNegativeButton(R.string.text_cancel, null).create();
                ((RadioGroup) dialogBinding.thirdView).setOnCheckedChangeListener(new RadioCheckListener(activity, radioDialog, 1));
                // The radio dialog is shown before the menu sheet is dismissed, so the menu is
                // replaced rather than closed first.
                radioDialog.show();
                dialog.dismiss();
                return;
            }
            case 1: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                // Unlike the mode branches, the sheet is dismissed only after remote learning has
                // been opened.
                activity.openRemoteLearning();
                dialog.dismiss();
                return;
            }
            case 2: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                // The sheet closes before the command is sent, so it is already gone even if
                // sendMode throws.
                dialog.dismiss();
                activity.sendMode(0);
                return;
            }
            case 3: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendMode(2);
                return;
            }
            default: {
                ActivityDeviceInfraredACKD7P2 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int i = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendMode(4);
            }
        }
    }
}
