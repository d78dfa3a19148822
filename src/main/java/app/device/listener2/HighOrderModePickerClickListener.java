/*
 * Handles the mode and fan-speed buttons and the back action of the high-order mode screen,
 * branching on the mode fixed at construction. Mode 0 lists the device's mode options. Mode 1
 * lists the speed options allowed for the current mode. Each opens a bottom-sheet number picker
 * positioned at the current selection, with confirm and cancel wired to helper listeners. Any
 * other mode calls onBackPressed.
 */
package app.device.listener2;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import app.account.DialogDismissListener2;
import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;
import app.timer.listener.ListItemFormatter;
import app.timer.listener.PickerLabelUpdater;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;

/**
 * Stores only the activity and a branch tag; all values are read from the activity at click time.
 */
public final class HighOrderModePickerClickListener implements View.OnClickListener {

    public final int mode;
    public final ActivityDeviceHighOrderModeSetAction activity;


    @Override
    public final void onClick(View view) {

        switch (mode) {
            case 0: {
                final List<ModeOption> validDeviceModeOptions = (List<ModeOption>) ContentUtils.orElseEmptyList(activity.features.getModeOptions(activity));
                // This local mode shadows the field from here to the end of the block. The switch
                // has already read the field, so the branch is unaffected. get(0) is evaluated
                // eagerly, so an empty option list throws even when a mode is set.
                final ModeOption mode = ((Optional<ModeOption>) activity.modeState.getValue()).orElse(validDeviceModeOptions.get(0));
                int currentDeviceModeIndex = 0;

                // Matching is by value, not identity. The last matching entry wins, and index 0 is
                // kept when the stored mode is not in the list.
                for (int i = 0; i < validDeviceModeOptions.size(); i++) {
                    if (mode.value == validDeviceModeOptions.get(i).value) {
                        currentDeviceModeIndex = i;
                    }
                }
                MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(dialogBinding.getRoot());
                bottomSheetDialog.show();

                ((TextView) dialogBinding.smartView).setText(activity.getString(R.string.text_mode));
                ((TextView) dialogBinding.shareView).setText(mode.label);

                ((NumberPicker) dialogBinding.messageView).setOnValueChangedListener(new PickerLabelUpdater(dialogBinding, validDeviceModeOptions, 4));
                // The upper bound is size() - 1, so each picker position is a list index, read by
                // the formatter and the label updater alike.
                activity.setupPicker((NumberPicker) dialogBinding.messageView, validDeviceModeOptions.size() - 1, currentDeviceModeIndex, new ListItemFormatter(validDeviceModeOptions, 4));
                ((Button) dialogBinding.cancelButton).setOnClickListener(new DialogDismissListener2(bottomSheetDialog, 15));
                ((Button) dialogBinding.holidayView).setOnClickListener(new PickerConfirmListener2(activity, bottomSheetDialog, dialogBinding, validDeviceModeOptions, 2));

                return;
            }
            case 1: {
                // Speed options depend on the current mode, passed as null when none is set, so
                // the same stored speed can land on different lists.
                final List<SpeedOption> validSpeedRangeData = (List<SpeedOption>) ContentUtils.orElseEmptyList(activity.features.getSpeedOptions(
                        activity, ((Optional<ModeOption>) activity.modeState.getValue()).orElse(null)));
                // fanState is dereferenced without the null check that the result builder applies.
                // An empty speed list throws at get(0) even when a speed is stored.
                final SpeedOption fan = ((Optional<SpeedOption>) activity.fanState.getValue()).orElse(validSpeedRangeData.get(0));
                int currentSpeedIndex = 0;

                // Same value-based search as the mode branch. A speed missing from the list starts
                // the picker at position 0.
                for (int i = 0; i < validSpeedRangeData.size(); i++) {
                    if (fan.value == validSpeedRangeData.get(i).value) {
                        currentSpeedIndex = i;
                    }
                }

                MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(dialogBinding.getRoot());
                dialog.show();

                ((TextView) dialogBinding.smartView).setText(activity.getString(R.string.text_wind_speed));
                ((TextView) dialogBinding.shareView).setText(fan.label);

                ((NumberPicker) dialogBinding.messageView).setOnValueChangedListener(new PickerLabelUpdater(dialogBinding, validSpeedRangeData, 2));
                activity.setupPicker((NumberPicker) dialogBinding.messageView, validSpeedRangeData.size() - 1, currentSpeedIndex, new ListItemFormatter(validSpeedRangeData, 2));
                ((Button) dialogBinding.cancelButton).setOnClickListener(new DialogDismissListener2(dialog, 13));
                ((Button) dialogBinding.holidayView).setOnClickListener(new PickerConfirmListener2(activity, dialog, dialogBinding, validSpeedRangeData, 0));

                return;
            }
            default: {
                // Treated like the system back action, so the screen closes without producing the
                // result the confirm branch builds.
                activity.onBackPressed();
                return;
            }
        }
    }

    public HighOrderModePickerClickListener(ActivityDeviceHighOrderModeSetAction activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
