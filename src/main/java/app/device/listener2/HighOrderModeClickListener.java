/*
 * Handles clicks on the high-order mode screen, with the branch fixed by the mode given at
 * construction. Modes 0, 1 and 2 each open the same bottom-sheet number picker. The picker is
 * seeded from the activity's current power, temperature or swing state, and its value-change,
 * confirm and cancel controls are wired to helper listeners. Any other mode reads all current
 * states into a JSON object and returns it as the activity result, together with the activity's
 * index, before finishing.
 */
package app.device.listener2;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import app.account.DialogDismissListener2;
import app.binding.MultiLayoutBinding;
import app.melnonor.paramdialog.ConfirmClickListener;
import app.chart2.DismissClickListener;
import com.fenmedex.app.device.ActivityDeviceHighOrderModeSetAction;
import app.device.options.AngleOption;
import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;
import app.json.JsonUtils;
import app.scene.ui.DevicePickerValueListener;
import app.scene.ui.PickerFormatter;
import app.timer.listener.ListItemFormatter;
import app.timer.listener.ModeItemFormatter;
import app.timer.listener.PickerLabelUpdater;
import app.timer.listener.PickerTextUpdater;
import app.ui.widget.ExpandedBottomSheetDialog;
import app.util.ContentUtils;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.List;
import java.util.Locale;

/**
 * Holds only its two final fields. Each click reads the activity's state afresh, so repeated
 * clicks on one instance always start from the latest values.
 */
public final class HighOrderModeClickListener implements View.OnClickListener {

    /**
     * Branch selector: 0, 1 and 2 open pickers, and every other value takes the default branch
     * that ends the activity.
     */
    public final int mode;
    public final ActivityDeviceHighOrderModeSetAction activity;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // Unboxing cast: a null powerState value would throw NullPointerException here,
                // before any dialog is built.
                final int status = (Integer) activity.powerState.getValue();

                // Every branch builds the same picker layout. Only the title, the current-value
                // label, the formatter and the button listeners differ.
                MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(dialogBinding.getRoot());
                bottomSheetDialog.show();

                ((TextView) dialogBinding.smartView).setText(activity.getString(R.string.text_status));
                ((TextView) dialogBinding.shareView).setText(activity.powerLabel(status));

                ((NumberPicker) dialogBinding.messageView).setOnValueChangedListener(new DevicePickerValueListener(activity, dialogBinding, 3));
                // The list branches below pass size() - 1 in this position, so 2 plays the same
                // role here for the fixed range of power values.
                activity.setupPicker((NumberPicker) dialogBinding.messageView, 2, status, new PickerFormatter(activity, 3));
                ((Button) dialogBinding.holidayView).setOnClickListener(new app.chart2.DialogClickListener(activity, bottomSheetDialog, dialogBinding, 8));
                ((Button) dialogBinding.cancelButton).setOnClickListener(new DismissClickListener(bottomSheetDialog, 16));

                return;
            }
            case 1: {
                // The allowed values depend on the current mode, passed as null when no mode is
                // set, and on the activity's tempMin and tempMax.
                final List<String> validPowerValues = (List<String>) ContentUtils.orElseEmptyList(activity.features.getModeValueRange(
                        ((Optional<ModeOption>) activity.modeState.getValue()).orElse(null),
                        activity.tempMin,
                        activity.tempMax));

                // orElse evaluates get(0) eagerly, so the list must hold at least one entry even
                // when a temperature is already stored. With no stored temperature, the first
                // allowed value is shown.
                final String currentPowerValue = ((Optional<String>) activity.tempState.getValue()).orElse(validPowerValues.get(0));
                // indexOf gives -1 when the stored temperature is not among the allowed values,
                // and that -1 is passed to setupPicker unchanged.
                final int currentPowerIndex = validPowerValues.indexOf(currentPowerValue);

                MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(dialogBinding.getRoot());
                bottomSheetDialog.show();

                ((TextView) dialogBinding.smartView).setText(activity.getString(R.string.label_status_temperature));
                ((TextView) dialogBinding.shareView).setText(String.format(Locale.getDefault(), "%s℃", currentPowerValue));

                ((NumberPicker) dialogBinding.messageView).setOnValueChangedListener(new PickerLabelUpdater(dialogBinding, validPowerValues, 3));
                // Picker positions map one-to-one onto list entries. For example, a list of 15
                // values gives an upper bound of 14, and the formatter shows each entry's text.
                activity.setupPicker((NumberPicker) dialogBinding.messageView, validPowerValues.size() - 1, currentPowerIndex, new ListItemFormatter(validPowerValues, 3));

                ((Button) dialogBinding.cancelButton).setOnClickListener(new DialogDismissListener2(bottomSheetDialog, 14));
                ((Button) dialogBinding.holidayView).setOnClickListener(new PickerConfirmListener2(activity, bottomSheetDialog, dialogBinding, validPowerValues, 1));
                return;
            }
            case 2: {
                final DeviceOptionProvider supportedFeatures = activity.features;
                final ModeOption currentMode = ((Optional<ModeOption>) activity.modeState.getValue()).orElse(null);
                // Swing options come only from the feature provider. Unlike the temperature range,
                // they do not depend on the current mode.
                final List<AngleOption> validSwingAngleOptions = (List<AngleOption>) ContentUtils.orElseEmptyList(supportedFeatures.getAngleOptions(activity));

                // As with temperature, get(0) runs even when a swing option is set, so an empty
                // option list throws here.
                final AngleOption swingAngle = ((Optional<AngleOption>) activity.swingState.getValue()).orElse(validSwingAngleOptions.get(0));
                int currentOptionIndex = 0;

                // Options are matched by their value field rather than by identity. There is no
                // break, so with duplicate values the last match wins, and index 0 stays when
                // nothing matches.
                for (int i = 0; i < validSwingAngleOptions.size(); i++) {
                    if (swingAngle.value == validSwingAngleOptions.get(i).value) {
                        currentOptionIndex = i;
                    }
                }

                MultiLayoutBinding dialogBinding = MultiLayoutBinding.inflateNumberPickerDialog(LayoutInflater.from(activity));
                ExpandedBottomSheetDialog bottomSheetDialog = new ExpandedBottomSheetDialog(activity);
                bottomSheetDialog.setContentView(dialogBinding.getRoot());
                bottomSheetDialog.show();

                ((TextView) dialogBinding.smartView).setText(activity.getString(R.string.text_swing_wind));
                ((TextView) dialogBinding.shareView).setText(swingAngle.label);

                ((NumberPicker) dialogBinding.messageView).setOnValueChangedListener(new PickerTextUpdater(dialogBinding, validSwingAngleOptions, 2));
                // The list sizes the picker, and the index from the loop above selects the
                // starting row.
                activity.setupPicker((NumberPicker) dialogBinding.messageView, validSwingAngleOptions.size() - 1, currentOptionIndex, new ModeItemFormatter(validSwingAngleOptions, 2));
                ((Button) dialogBinding.cancelButton).setOnClickListener(new DismissClickListener(bottomSheetDialog, 17));
                ((Button) dialogBinding.holidayView).setOnClickListener(new DialogClickListener(activity, bottomSheetDialog, dialogBinding, validSwingAngleOptions, 0));

                return;
            }
            // Builds the result payload from whatever states are currently set. Absent optional
            // states leave their keys out entirely.
            default: {
                ObjectNode data = JsonUtils.newObjectNode();

                // op and sw are copied from the data the activity holds, each defaulting to 0 when
                // missing or not numeric.
                data.put("op", activity.data.path("op").asInt(0));
                data.put("sw", activity.data.path("sw").asInt(0));
                // k_close is true only when the power value is below 1. For example, 0 gives true,
                // while 1 or 2 give false.
                data.put("k_close", ((Integer) activity.powerState.getValue()).intValue() >= 1 ? false : true);

                // modeState is not null-checked, unlike the three states below. ac_mode is written
                // only when a mode is present.
                if (((Optional<ModeOption>) activity.modeState.getValue()).isPresent()) {
                    data.put("ac_mode", ((Optional<ModeOption>) activity.modeState.getValue()).get().value);
                }

                if (activity.tempState != null && ((Optional<String>) activity.tempState.getValue()).isPresent()) {
                    String power = ((Optional<String>) activity.tempState.getValue()).get();
                    // ac_temp truncates the float toward zero, so "25.5" becomes 25, while
                    // ac_temp_s keeps "25.5" exactly. A non-numeric string throws
                    // NumberFormatException.
                    data.put("ac_temp", (int) Float.parseFloat(power));
                    data.put("ac_temp_s", power);
                }

                if (activity.fanState != null && ((Optional<SpeedOption>) activity.fanState.getValue()).isPresent()) {
                    data.put("ac_fan", ((Optional<SpeedOption>) activity.fanState.getValue()).get().value);
                }

                // ac_bf carries the swing option's value, not its label.
                if (activity.swingState != null && ((Optional<AngleOption>) activity.swingState.getValue()).isPresent()) {
                    data.put("ac_bf", ((Optional<AngleOption>) activity.swingState.getValue()).get().value);
                }

                Intent intent = new Intent();
                intent.putExtra("index", activity.index);
                intent.putExtra("data", data.toString());
                // The JSON is sent as text under "data", next to the activity's index. finish()
                // then hands both back to the caller with RESULT_OK.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();

                return;
            }
        }
    }

    public HighOrderModeClickListener(ActivityDeviceHighOrderModeSetAction activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }
}
