/*
 * Handles taps on the infrared AC action editor, with kind choosing the effect. Kind 0 opens a
 * picker over the supported mode entries in optionMaps. Kind 1 opens a picker over the fanOptions
 * label and value pairs. Each seeds its picker with the index of the current value and attaches
 * cancel and confirm listeners to the same sheet. Any other kind leaves the screen through
 * onBackPressed.
 */
package app.device.callback;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import app.binding.MultiLayoutBinding;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;
import app.device.dialog.DismissClickListener;
import app.device.listener2.PickerFormatter;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

import java.util.ArrayList;

public final class SetActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.activity;
                Integer mode = (Integer) activity.modeValue.getValue();
                int modeValue = mode.intValue();

                // A negative mode such as -1 is raised to 0 before findOptionPosition maps it to
                // an index in optionMaps.
                modeValue = Math.max(modeValue, 0);

                int position = activity.findOptionPosition(modeValue);

                LayoutInflater inflater = LayoutInflater.from(activity);
                MultiLayoutBinding binding = MultiLayoutBinding.inflateNumberPickerDialog(inflater);

                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();

                ((TextView) binding.smartView).setText(activity.getString(R.string.text_mode));

                // optionMaps must hold an entry at position, or get throws, and each entry's name
                // becomes the label.
                String name = (String) activity.optionMaps.get(position).get("name");
                ((TextView) binding.shareView).setText(name);

                ((NumberPicker) binding.messageView).setOnValueChangedListener(
                        new ModeSetValueChangeListener(activity, binding, 0));

                // The picker spans index 0 to size minus 1, so with three supported modes it
                // offers 0, 1 and 2, starting at position.
                int maxIndex = activity.optionMaps.size();
                maxIndex -= 1;

                ModeSetFormatter formatter = new ModeSetFormatter(activity, 0);
                activity.setupPicker((NumberPicker) binding.messageView, 0, maxIndex, position, formatter);

                ((Button) binding.cancelButton).setOnClickListener(
                        new DismissClickListener(dialog, 22));
                ((Button) binding.holidayView).setOnClickListener(
                        new ModeSetDialogListener(activity, dialog, binding, 1));

                return;
            }
            case 1: {
                ActivityDeviceInfraredHighOrderModeSetAction activity = this.activity;
                Integer fan = (Integer) activity.fanValue.getValue();
                int fanValue = fan.intValue();

                // Negative fan values are raised to 0 before the lookup.
                fanValue = Math.max(fanValue, 0);

                ArrayList options = (ArrayList) activity.fanOptions.getValue();

                // Falls back to the first entry when the current fan value is not listed
                int position = 0;
                // Linear search over pairs whose second element is the fan value. With values 0, 1
                // and 2, a fan of 2 stops at position 2, while a fan of 5 runs off the end and
                // resets to 0.
                while (true) {
                    if (position >= options.size()) {
                        position = 0;
                        break;
                    }

                    Pair option = (Pair) options.get(position);
                    int optionValue = ((Integer) option.second).intValue();

                    if (fanValue == optionValue) break;
                    position++;
                }

                // The list is fetched from fanOptions a second time, and the picker, formatter,
                // change listener and confirm listener all share this one reference.
                ArrayList fanOptions = (ArrayList) activity.fanOptions.getValue();

                MultiLayoutBinding binding =
                        MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));

                ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                dialog.setContentView(binding.getRoot());
                dialog.show();

                ((TextView) binding.smartView).setText(activity.getString(R.string.text_wind_speed));

                // An empty fanOptions list makes this get(0) throw; the first element of the pair
                // is the label shown.
                Pair selected = (Pair) fanOptions.get(position);
                ((TextView) binding.shareView).setText((CharSequence) selected.first);

                ((NumberPicker) binding.messageView).setOnValueChangedListener(
                        new ValuePairChangeListener(binding, fanOptions, 1));

                // The upper bound is the last index, so four options give a range of 0 to 3.
                int maxIndex = fanOptions.size() - 1;

                PickerFormatter formatter = new PickerFormatter(fanOptions, 7);
                activity.setupPicker((NumberPicker) binding.messageView, 0, maxIndex, position, formatter);

                ((Button) binding.cancelButton).setOnClickListener(
                        new DismissClickListener(dialog, 23));
                ((Button) binding.holidayView).setOnClickListener(
                        new ModeSetPickerConfirmListener(activity, dialog, fanOptions, binding, 1));

                return;
            }
            default: {
                ComponentActivity activity = this.activity;
                // Any other kind hands control to the activity's back handling.
                int powerOff = ActivityDeviceInfraredHighOrderModeSetAction.POWER_OFF;
                activity.onBackPressed();
                return;
            }
        }
    }

    /**
     * kind picks the onClick branch, and activity is the editor every branch reads and updates.
     */
    public SetActionClickListener(ActivityDeviceInfraredHighOrderModeSetAction activity, int i) {
        this.kind = i;
        this.activity = activity;
    }
}
