/*
 * Supplies the text a NumberPicker shows for each of its values in the parameter dialogs. The type
 * number passed in picks one label scheme. Type 0 uses the activity's mode label. Type 1 shows
 * supported or not supported. Type 2 shows heat recovery or bypass. Types 3 and above use the
 * activity's level label. The same value-to-text rules appear in ParamValueListener, so the
 * scrolling picker and the dialog's preview line stay consistent.
 */
package app.melnonor.paramdialog;

import android.widget.NumberPicker;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.oure.R;

public final class ParamFormatter implements NumberPicker.Formatter {
    public final int type;
    public final ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity;

    public ParamFormatter(ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        switch (type) {
            case 0: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                // Type 0 is set on the main-data-display picker.
                return activity.getModeLabel(value);
            }
            case 1: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i2 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                // Only 1 reads as supported, matching ConfirmClickListener type 1, which stores
                // true only for 1.
                return activity.getString(value == 1 ? R.string.text_support : R.string.text_not_supported);
            }
            case 2: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i3 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                // 0 reads as heat recovery, and every other value reads as bypass. This is the
                // reverse test of the supported case above.
                return activity.getString(value == 0 ? R.string.text_heat_recovery : R.string.text_bypass);
            }
            case 3: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i4 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                return activity.getLevelLabel(value);
            }
            // The shown dialogs pass type 4 here for standby brightness. It shares the level label
            // with type 3, screen intensity.
            default: {
                ActivityDeviceMelnoNorSystemKP01C1530ParamSet activity = this.activity;
                int i5 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                return activity.getLevelLabel(value);
            }
        }
    }
}
