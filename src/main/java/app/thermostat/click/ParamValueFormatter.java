/*
 * Formats NumberPicker values for the settings screen. Mode 0 shows the value shifted down by 9,
 * so 0 displays as -9 and 18 displays as 9. Every other mode labels indices 0 to 3 as keep
 * setting, close immediately, 15 minutes and 30 minutes, and returns an empty string for any other
 * index.
 */
package app.thermostat.click;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.oure.R;

public final class ParamValueFormatter implements NumberPicker.Formatter {
    public final int mode;
    public final KP01C1510ParamSettingActivity activity;

    public ParamValueFormatter(final KP01C1510ParamSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public String format(int value) {
        switch(mode) {
            case 0: return String.valueOf(value - 9);
            default:
                switch(value) {
                    case 0: return activity.getString(R.string.text_keep_setting);
                    case 1: return activity.getString(R.string.text_close_immediately);
                    // The count is given twice: once to choose the plural form and once as the
                    // format argument.
                    case 2: return activity.getResources().getQuantityString(R.plurals.delay_minute, 15, 15);
                    case 3: return activity.getResources().getQuantityString(R.plurals.delay_minute, 30, 30);
                        
                    default:
                        return "";
                }
        } 
    }
}
