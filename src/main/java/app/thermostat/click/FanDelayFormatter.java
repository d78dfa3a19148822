/*
 * Turns a picker index into display text for a NumberPicker, using string and plural resources
 * from the settings activity it holds. Mode 0 labels indices 0 to 3 with the text_close, low,
 * label_status_air_quality_slight and high strings. Every other mode labels them keep setting,
 * close immediately, 15 minutes and 30 minutes. ParamClickListener and ParamTimeClickListener
 * create it with modes 1 and 2 for their fan-delay option dialogs.
 */
package app.thermostat.click;

import android.widget.NumberPicker;

import com.fenmedex.app.device.thermostat.kp01c1510.KP01C1510ParamSettingActivity;
import com.fenmedex.oure.R;

public final class FanDelayFormatter implements NumberPicker.Formatter {
    public final int mode;
    public final KP01C1510ParamSettingActivity activity;

    public FanDelayFormatter(final KP01C1510ParamSettingActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public String format(int value) {
        int mod = this.mode;
        // Starts empty, so in modes other than 0 an index outside 0 to 3 formats as the empty
        // string.
        String type = "";
        int quantity15 = 15;
        int quantity30 = 30;
        switch(mod) {
            case 0: {
                // Set before the inner switch so that a mode 0 index outside 0 to 3, such as 4 or
                // -1, still shows the text_close string.
                type = this.activity.getString(R.string.text_close);
                switch(value) {
                    case 0:
                        type = this.activity.getString(R.string.text_close);
                        break;
                    case 1:
                        type = this.activity.getString(R.string.low);
                        break;
                    case 2:
                        type = this.activity.getString(R.string.label_status_air_quality_slight);
                        break;
                    case 3:
                        type = this.activity.getString(R.string.high);
                }
                break;
            }
            // Mode 1 and the default branch produce identical labels, so modes 1 and 2 give the
            // same text for every index.
            case 1: {
                switch(value) {
                    case 0:
                        type = this.activity.getString(R.string.text_keep_setting);
                        break;
                    case 1:
                        type = this.activity.getString(R.string.text_close_immediately);
                        break;
                    case 2:
                        // The count is given twice: once so getQuantityString can pick the plural
                        // form for 15, and once as the format argument that fills the number into
                        // that text.
                        type = this.activity.getResources().getQuantityString(R.plurals.delay_minute, 15, quantity15);
                        break;
                    case 3:
                        type = this.activity.getResources().getQuantityString(R.plurals.delay_minute, 30, quantity30);
                }
                break;
            }
            default: {
                switch(value) {
                    case 0:
                        type = this.activity.getString(R.string.text_keep_setting);
                        break;
                    case 1:
                        type = this.activity.getString(R.string.text_close_immediately);
                        break;
                    case 2:
                        type = this.activity.getResources().getQuantityString(R.plurals.delay_minute, 15, quantity15);
                        break;
                    case 3:
                        type = this.activity.getResources().getQuantityString(R.plurals.delay_minute, 30, quantity30);
                }
            }
        }

        return type;
    }
}
