/*
 * Applies a number picked in a dialog to a thermostat argument screen. On OK it adds offset to the
 * picker's raw value and stores the result in the screen's config at the slot given by mode. It
 * then puts that config into the screen's parameters as bg_cfg and refreshes the label for that
 * slot. Index 0 works on the KP1C6 screen and any other index on the KP1C7 screen, where mode 4
 * sets cool_heat instead.
 */
package app.thermostat.listeners;

import android.content.DialogInterface;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Argument;
import com.fenmedex.app.device.thermostat.t4.kp1c7.ActivityDeviceThermostatKP1C7Argument;
import com.fenmedex.oure.R;

import extras.IntentExtras;

import java.util.Locale;

public final class Kp1c6TempPickerListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    /**
     * Held as BaseActivity and cast in each branch, so the index must match the concrete screen
     * type.
     */
    public final BaseActivity activity;
    /**
     * Slot in the config and the label to refresh; a mode with no matching label branch is still
     * stored but updates no text.
     */
    public final int mode;
    public final NumberPicker picker;
    /**
     * Added to the raw picker value, the same shift OffsetUnitFormatter applies for display;
     * picker value 5 with offset 10 stores 15.
     */
    public final int offset;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (caseIndex) {
            case 0: {
                ActivityDeviceThermostatKP1C6Argument argument = (ActivityDeviceThermostatKP1C6Argument) activity;
                int value = picker.getValue() + offset;
                IntentExtras.setInt(value, argument.settings, mode);
                // Putting bg_cfg into state again means the args returned by
                // Kp1c6ActionClickListener's finish branch include the new setting.
                argument.state.set("bg_cfg", argument.settings);
                if (mode == 0) {
                    argument.binding.textFirstTemp.setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value)));
                } else if (mode == 1) {
                    argument.binding.textSecondTemp.setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value)));
                } else if (mode == 2) {
                    argument.binding.textThirdTemp.setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value)));
                } else if (mode == 3) {
                    // Mode 3 shows the value read back from settings at slot 3, defaulting to 0,
                    // rather than the local value.
                    argument.binding.textFourthTemp.setText(String.format(Locale.getDefault(), "%d \u2103",
                            IntentExtras.getInt(argument.settings, 3, 0)));
                } else if (mode == 4) {
                    // a stored value of 4 means the option is switched off
                    argument.binding.textHours.setText(argument.settings.path(4).asInt(0) == 4
                            ? argument.getText(R.string.text_close)
                            : String.format(Locale.getDefault(), "%d %s", IntentExtras.getInt(argument.settings, 4, 0),
                            argument.getString(R.string.text_hour2)));
                } else if (mode == 5) {
                    // The minutes label is likewise read back from settings at slot 5, defaulting
                    // to 0.
                    argument.binding.textMinutes.setText(String.format(Locale.getDefault(), "%d %s",
                            IntentExtras.getInt(argument.settings, 5, 0), argument.getString(R.string.text_minutes)));
                }
                return;
            }
            default: {
                ActivityDeviceThermostatKP1C7Argument argument = (ActivityDeviceThermostatKP1C7Argument) activity;
                int value = picker.getValue() + offset;
                // value % 2 keeps cool_heat at 0 or 1 for non-negative values, so 3 gives 1, and
                // args is left untouched; the mode 4 label shows text_hot only when value is
                // exactly 0.
                if (mode == 4) {
                    argument.params.put("cool_heat", value % 2);
                } else {
                    IntentExtras.setInt(value, argument.args, mode);
                }
                // bg_cfg is set on every OK, including mode 4, where args did not change.
                argument.params.set("bg_cfg", argument.args);
                if (mode == 0) {
                    ((TextView) argument.binding.textFirstTemp).setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value)));
                } else if (mode == 1) {
                    ((TextView) argument.binding.textSecondTemp).setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value)));
                } else if (mode == 2) {
                    ((TextView) argument.binding.textThirdTemp).setText(String.format(Locale.getDefault(), "%d \u2103", Integer.valueOf(value)));
                } else if (mode == 3) {
                    argument.binding.textFourthTemp.setText(String.format(Locale.getDefault(), "%d \u2103",
                            IntentExtras.getInt(argument.args, 3, 0)));
                } else if (mode == 4) {
                    ((TextView) argument.binding.textCoolHeat)
                            .setText(argument.getString(value == 0 ? R.string.text_hot : R.string.text_refrigeration));
                }
                return;
            }
        }
    }

    public Kp1c6TempPickerListener(BaseActivity activity, int mode, NumberPicker picker, int offset, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.mode = mode;
        this.picker = picker;
        this.offset = offset;
    }
}
