/*
 * Supplies the text a NumberPicker on the high-order mode screen shows for each raw value. Variant
 * 0 looks up a mode name by index, and any other variant shows the activity's power text.
 */
package app.device.callback;

import android.widget.NumberPicker;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeSetAction;

/**
 * 高阶模式设置
 * */
public final class ModeSetFormatter implements NumberPicker.Formatter {

    public final int variant;

    public final ActivityDeviceInfraredHighOrderModeSetAction activity;

    @Override
    public final String format(int input) {
        int variant = this.variant;
        switch (variant) {
            case 0: {
                // The input is an index into optionMaps, so the picker's range must stay between 0
                // and the list size minus 1.
                return (String) this.activity.optionMaps.get(input).get("name");
            }

            default: {

                int value = input;

                var activity = this.activity;

                // The power picker, with values 0 to 2, uses this branch, so its labels match the
                // preview line.
                return activity.getPowerText(value);
            }
        }
    }

    public ModeSetFormatter(final ActivityDeviceInfraredHighOrderModeSetAction activity, final int variant) {
        this.variant = variant;
        this.activity = activity;
    }
}
