/*
 * Performs the actions behind menu and mode-sheet buttons of the air-conditioner screen, each
 * listener bound to the bottom sheet its button sits in. A branch either sends a command through
 * activity.sendSet or activity.sendFanSpeed, or opens a follow-up dialog: a delay picker, a timer
 * warning or a child-lock choice. The delay picker is completed by OptionClickListener kind 4,
 * which reads activity.lastUpdateTime, so the two branches share that field.
 */
package app.device.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.oure.R;

import app.binding.MultiLayoutBinding;
import app.device.dialog.DismissClickListener;
import app.json.JsonUtils;
import app.json.ViewUtils;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.binding.RadioDialogBinding;

import java.util.Objects;

/**
 * Multi-purpose click listener for menu actions. {@code kind} discriminates:
 * <ul>
 *   <li>0: delayed shutdown picker (NumberPicker dialog)</li>
 *   <li>1: timer (or special-shutdown tip first)</li>
 *   <li>2: child lock radio choice</li>
 *   <li>3: self-defined study with ir_selfdef_index 1</li>
 *   <li>4: sendFanSpeed(0)</li>
 *   <li>5: sendFanSpeed(2)</li>
 *   <li>other: sendFanSpeed(4)</li>
 * </ul>
 */
public final class MenuClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1 activity;

    /**
     * Sheet this button lives in; every branch closes it, kind 2 only after the lock dialog is
     * shown.
     */
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                MultiLayoutBinding pickerBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog pickerDialog = new ExpandedBottomSheetDialog(activity);
                pickerDialog.setContentView(pickerBinding.getRoot());
                // After showing, the picker runs from 0 to 60, since only the maximum is set and
                // NumberPicker's minimum defaults to 0. Blocking descendant focus stops its inner
                // text field from taking focus and raising the keyboard.
                pickerDialog.show();
                ((NumberPicker) pickerBinding.messageView).setMaxValue(60);
                // FOCUS_BLOCK_DESCENDANTS
                ((NumberPicker) pickerBinding.messageView).setDescendantFocusability(393216);
                ViewUtils.removeInputFilters((NumberPicker) pickerBinding.messageView);
                ((NumberPicker) pickerBinding.messageView).setFormatter(new PickerFormatter(activity, 12));
                // Resetting lastUpdateTime alongside picker value 0 means confirming without
                // moving the picker sends ir_delay_shutdown 0; the value listener is attached only
                // after setValue(0).
                activity.lastUpdateTime = 0;
                ((TextView) pickerBinding.shareView).setText("");
                ((NumberPicker) pickerBinding.messageView).setValue(0);
                ((NumberPicker) pickerBinding.messageView).setOnValueChangedListener(new DevicePickerValueListener(activity, pickerBinding, 11));
                pickerBinding.cancelButton.setOnClickListener(new DismissClickListener(pickerDialog, 29));
                // holidayView acts as confirm: OptionClickListener kind 4 sends lastUpdateTime as
                // ir_delay_shutdown and then closes the picker sheet.
                pickerBinding.holidayView.setOnClickListener(new OptionClickListener(activity, pickerDialog, 4));
                return;
            }
            case 1: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                // With a special shutdown configured, a warning that cannot be cancelled by
                // tapping outside comes first; Cancel just closes it, and continue reaches
                // openTimer through DialogConfirmClickListener kind 0.
                if (activity.getShutdownSpecial().first) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.text_special_shutdown_tips);
                    builder.setCancelable(false);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.setPositiveButton(R.string.text_continue_to_use, new DialogConfirmClickListener(activity, 0));
                    builder.show();
                } else {
                    activity.openTimer();
                }

                return;
            }
            case 2: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                RadioDialogBinding binding = RadioDialogBinding.inflate(LayoutInflater.from(activity));
                // A missing child_lock reads as false, so the first radio is preselected; true
                // preselects the second.
                if (activity.lastStatus.path("child_lock").asBoolean(false)) {
                    ((RadioButton) binding.secondView).setChecked(true);
                } else {
                    ((RadioButton) binding.firstView).setChecked(true);
                }

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                LinearLayout layout = (LinearLayout) binding.getRoot();
                builder.setView(layout);
                builder.setNegativeButton(R.string.text_cancel, null);
                // create() instead of show() lets the built dialog be handed to
                // RadioChoiceListener before it appears.
                AlertDialog lockDialog = builder.create();
                ((RadioGroup) binding.thirdView).setOnCheckedChangeListener(new RadioChoiceListener(activity, lockDialog, 0));
                lockDialog.show();
                // Here alone the menu sheet is closed only after the new dialog is on screen.
                dialog.dismiss();
                return;
            }
            case 3: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                // Starts self-defined learning for slot index 1, then shows the settings dialog;
                // OptionClickListener kind 3 does the same for index 0.
                ObjectNode command = JsonUtils.newObjectNode();
                command.put("ir_selfdef_index", 1);
                command.put("ir_selfdef_study", 1);
                activity.sendSet(command);
                activity.showSettingsDialog();
                return;
            }
            case 4: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                // Kinds 4, 5 and the rest are the auto, dry and heat buttons of
                // ControlClickListener's mode sheet, passing 0, 2 and 4 to sendFanSpeed.
                dialog.dismiss();
                activity.sendFanSpeed(0);
                return;
            }
            case 5: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendFanSpeed(2);
                return;
            }
            // Any kind above 5 or below 0 lands here and sends 4.
            default:
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendFanSpeed(4);
        }
    }

    public MenuClickListener(ActivityDeviceInfraredACKP5C1 activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
