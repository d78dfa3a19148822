package params;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.t8.ActivityDeviceThermostatT8ParamSetting;
import com.fenmedex.oure.R;

/**
 * Picker labels of the T8 parameter screen. 0: the season (0 summer, anything else winter);
 * any other kind: the fan's delayed shutdown, where 0 is off and n is n * 10 seconds.
 */
public final class ParamChangeListener implements NumberPicker.Formatter {

    public final int kind;
    public final ActivityDeviceThermostatT8ParamSetting activity;

    public ParamChangeListener(ActivityDeviceThermostatT8ParamSetting activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                return activity.getString(value == 0 ? R.string.text_summer : R.string.text_winter);
            default: {
                if (value == 0) {
                    return activity.getString(R.string.text_close);
                }
                int seconds = value * 10;
                return activity.getResources().getQuantityString(R.plurals.text_second, seconds, seconds);
            }
        }
    }
}
