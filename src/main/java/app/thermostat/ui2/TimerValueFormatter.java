/*
 * Formats NumberPicker entries for delay and holiday pickers on several thermostat screens, with
 * kind selecting the screen and so its label scheme. Each branch casts the stored activity to the
 * screen type it expects, so a formatter built with a mismatched kind and activity throws
 * ClassCastException on its first format call. In every branch except the default one, index 0 is
 * a cancel-delay entry, and the other indices become hour or minute plural labels.
 */
package app.thermostat.ui2;

import android.widget.NumberPicker;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kp015610.ActivityDeviceThermostatKP01C5610;
import com.fenmedex.app.device.thermostat.kp01c1501.KP01C1501Activity;
import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510Activity;
import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6HolidayConfig;
import com.fenmedex.oure.R;

public final class TimerValueFormatter implements NumberPicker.Formatter {
    public final int kind;
    public final BaseActivity activity;

    @Override
    public final String format(int index) {
        switch (kind) {
            case 0: {
                ActivityDeviceThermostatKP01C5610 activity2 = (ActivityDeviceThermostatKP01C5610) activity;
                int number = ActivityDeviceThermostatKP01C5610.INITIAL_VALUE;
                String string;
                if (index == 0) {
                    string = activity2.getString(R.string.text_cancel_delay);
                } else {
                    // Picker entries after the first one step in two-hour increments
                    if (index != 1) {
                        // Example: index 1 stays 1 hour, index 2 becomes 2 hours, index 3 becomes
                        // 4, and index 4 becomes 6.
                        index = (index - 1) * 2;
                    }
                    // After remapping, index is either 1 or at least 2, so the quantity used to
                    // choose the plural form equals the number shown.
                    string = activity2.getResources().getQuantityString(R.plurals.text_hour, index < 2 ? 1 : index, index);
                }
                return string;
            }

            case 1: {
                KP01C1501Activity activity2 = (KP01C1501Activity) activity;
                int number = KP01C1501Activity.DEFAULT_INDEX;
                // Here the index is the hour count directly, so index 3 shows 3 hours.
                return index == 0 ? activity2.getString(R.string.text_cancel_delay) : activity2.getResources().getQuantityString(R.plurals.text_hour, index < 2 ? 1 : index, index);
            }

            case 2: {
                KP01C1510Activity activity2 = (KP01C1510Activity) activity;
                int number = KP01C1510Activity.DEFAULT_VALUE;
                // Same scheme as the branch above, but counted in minutes through text_minute2.
                return index == 0 ? activity2.getString(R.string.text_cancel_delay) : activity2.getResources().getQuantityString(R.plurals.text_minute2, index < 2 ? 1 : index, index);
            }

            case 3: {
                ActivityDeviceThermostatKP01C1630 activity2 = (ActivityDeviceThermostatKP01C1630) activity;
                int number = ActivityDeviceThermostatKP01C1630.REQUEST_CODE;
                return index == 0 ? activity2.getString(R.string.text_cancel_delay) : activity2.getResources().getQuantityString(R.plurals.text_hour, index < 2 ? 1 : index, index);
            }

            case 4: {
                ActivityDeviceThermostatSocketKP2C4 activity2 = (ActivityDeviceThermostatSocketKP2C4) activity;
                int number = ActivityDeviceThermostatSocketKP2C4.INITIAL_VALUE;
                String string;
                if (index == 0) {
                    string = activity2.getString(R.string.text_cancel_delay);
                } else {
                    // Picker entries after the first one step in two-hour increments
                    if (index != 1) {
                        index = (index - 1) * 2;
                    }
                    // Uses the same mapping as kind 0, so both screens show 1, 2, 4 and 6 hours
                    // for indices 1 to 4.
                    string = activity2.getResources().getQuantityString(R.plurals.text_hour, index < 2 ? 1 : index, index);
                }
                return string;
            }

            default: {
                ActivityDeviceThermostatKP1C6HolidayConfig activity2 = (ActivityDeviceThermostatKP1C6HolidayConfig) activity;
                int defaultIndex = ActivityDeviceThermostatKP1C6HolidayConfig.DEFAULT_INDEX;
                // There is no cancel entry here: index 0 is formatted as a zero-hour plural, and
                // the index serves as both the quantity and the shown value.
                return activity2.getResources().getQuantityString(R.plurals.text_hour, index, index);
            }
        }
    }

    public TimerValueFormatter(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
