/*
 * Supplies the text a NumberPicker shows for each value on the K5C6 screen. Type 0 labels fan
 * speeds, and any other type labels operating modes.
 */
package zalravan;

import android.content.Context;
import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;
import com.fenmedex.oure.R;

public final class K5c6LabelFormatter implements NumberPicker.Formatter {
    public final int type;
    public final ActivityDeviceThermostatK5C6 activity;

    @Override
    public final String format(int value) {
        switch (type) {
            case 0:
                {
                    Context context = this.activity;
                    // Values 0, 1 and 2 get their own labels. Every other value, including 3 and
                    // any negative number, gets the auto label.
                    return value == 0 ? context.getString(R.string.text_low_fan)
                            : value == 1 ? context.getString(R.string.text_middle_fan)
                            : value == 2 ? context.getString(R.string.text_high_fan) : context.getString(R.string.mode_sport_auto);
                }
            default:
                {
                    Context context = this.activity;
                    // Modes follow the same pattern: 0 to 2 are named, and any other value shows
                    // the fan-and-water-heating label. K5c6ModeClickListener uses this for its
                    // four-value picker.
                    return value == 0 ? context.getString(R.string.text_refrigeration)
                            : value == 1 ? context.getString(R.string.text_fan_heating)
                            : value == 2 ? context.getString(R.string.text_water_heating)
                            : context.getString(R.string.text_fan_water_heating);
                }
        }
    }

    public K5c6LabelFormatter(ActivityDeviceThermostatK5C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
