/*
 * Dialog confirm handler that adds the offset to the chosen NumberPicker value and stores the
 * result on the KD5P601 argument screen, in the field chosen by index. Indices 7 to 10 set a
 * scalar field, its own config key and its label. Any other index writes that slot of the args
 * array, then puts the whole array into config as "bg_cfg", updating a label for slots 0 to 6. The
 * stored number matches the text the picker showed only when its formatter used the same offset.
 */
package app.device.handlers;

import android.content.DialogInterface;
import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601Argument;
import com.fenmedex.oure.R;
import extras.IntentExtras;

import java.util.Locale;
import java.util.Objects;

public final class ThermostatPickerClickListener implements DialogInterface.OnClickListener {

    public final ActivityDeviceThermostatKD5P601Argument activity;
    /**
     * 0 to 6 are args slots with labels, 7 to 10 are separate config keys, and other values write
     * args at that slot with no label update.
     */
    public final int index;
    public final NumberPicker picker;
    public final int offset;

    public ThermostatPickerClickListener(ActivityDeviceThermostatKD5P601Argument activity,
                                int index, NumberPicker picker, int offset) {
        this.activity = activity;
        this.index = index;
        this.picker = picker;
        this.offset = offset;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        ActivityDeviceThermostatKD5P601Argument thermostatKD5P601Argument = activity;
        int index = this.index;
        NumberPicker picker = this.picker;
        int offset = this.offset;
        final int DEFAULT_INDEX = ActivityDeviceThermostatKD5P601Argument.DEFAULT_INDEX;
        Objects.requireNonNull(thermostatKD5P601Argument);
        // Example: picker value 12 with offset 5 stores 17.
        int val = picker.getValue() + offset;
        // Index 7 is shown with the hour unit; 8 to 10 are shown as degrees Celsius with no space
        // before the sign.
        if (index == 7) {
            thermostatKD5P601Argument.humTime = val;
            thermostatKD5P601Argument.config.put("hum_time", val);
            thermostatKD5P601Argument.binding.textHumTime.setText(String.format(Locale.getDefault(), "%d %s", val, thermostatKD5P601Argument.getString(R.string.text_hour2)));
        } else if (index == 8) {
            thermostatKD5P601Argument.tempOut = val;
            thermostatKD5P601Argument.config.put("tempOUT", val);
            thermostatKD5P601Argument.binding.textTempOut.setText(String.format(Locale.getDefault(), "%d℃", val));
        } else if (index == 9) {
            thermostatKD5P601Argument.tempJn = val;
            thermostatKD5P601Argument.config.put("tempJN", val);
            thermostatKD5P601Argument.binding.textTempJn.setText(String.format(Locale.getDefault(), "%d℃", val));
        } else if (index == 10) {
            thermostatKD5P601Argument.tempSs = val;
            thermostatKD5P601Argument.config.put("tempSS", val);
            thermostatKD5P601Argument.binding.textTempSs.setText(String.format(Locale.getDefault(), "%d℃", val));
        } else {
            // args is updated first and then stored into config under "bg_cfg", so the whole array
            // is written each time, not only the changed slot.
            IntentExtras.setArrayValue(val, thermostatKD5P601Argument.args, index);
            thermostatKD5P601Argument.config.set("bg_cfg", thermostatKD5P601Argument.args);

            if (index == 0) {
                thermostatKD5P601Argument.binding.textFirstTemp.setText(String.format(Locale.getDefault(), "%d ℃", val));
            } else if (index == 1) {
                thermostatKD5P601Argument.binding.textSecondTemp.setText(String.format(Locale.getDefault(), "%d ℃", val));
            } else if (index == 2) {
                thermostatKD5P601Argument.binding.textThirdTemp.setText(String.format(Locale.getDefault(), "%d ℃", val));
            } else if (index == 3) {
                // Slots 3 to 5 read the shown value back from args after the write instead of
                // using val directly.
                thermostatKD5P601Argument.binding.textFourthTemp.setText(String.format(Locale.getDefault(), "%d ℃", IntentExtras.getArrayValue(thermostatKD5P601Argument.args, 3, 0)));
            } else if (index == 4) {
                // Hours show the close label when the stored slot is 0, e.g. picker value 0 with
                // offset 0; otherwise they show the number and the hour unit.
                thermostatKD5P601Argument.binding.textHours.setText(thermostatKD5P601Argument.args.path(4).asInt(0) == 0 ? thermostatKD5P601Argument.getText(R.string.text_close) : String.format(Locale.getDefault(), "%d %s", IntentExtras.getArrayValue(thermostatKD5P601Argument.args, 4, 0), thermostatKD5P601Argument.getString(R.string.text_hour2)));
            } else if (index == 5) {
                thermostatKD5P601Argument.binding.textMinutes.setText(String.format(Locale.getDefault(), "%d %s", IntentExtras.getArrayValue(thermostatKD5P601Argument.args, 5, 0), thermostatKD5P601Argument.getString(R.string.text_minutes)));
            } else if (index == 6) {
                // Slot 6 uses 1 as its close value, the same as mode 0 of ActivityValueFormatter.
                thermostatKD5P601Argument.binding.textOptionalTemp.setText(val == 1 ? thermostatKD5P601Argument.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d ℃", val));

            }
        }
    }
}
