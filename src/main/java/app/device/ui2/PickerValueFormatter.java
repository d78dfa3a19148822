/*
 * Turns a NumberPicker's int value into the label shown for it, with the label style chosen by
 * mode.
 */
package app.device.ui2;

import android.widget.NumberPicker;

import com.fenmedex.app.device.kp1c1800.KP1C1800ParamSetActivity;
import com.fenmedex.oure.R;

import java.util.Locale;
import java.util.Objects;

public final class PickerValueFormatter implements NumberPicker.Formatter {
    public final KP1C1800ParamSetActivity activity;
    public final int mode;

    public PickerValueFormatter(KP1C1800ParamSetActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final String format(int value) {
        switch (mode) {
            case 0:
                KP1C1800ParamSetActivity activity = this.activity;
                int i = KP1C1800ParamSetActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // Mode 0 shows the close text for 0 and whole degrees otherwise, formatted in the
                // default locale, so 7 becomes "7℃".
                return (value == 0) ? activity.getString(R.string.text_close) : String.format(Locale.getDefault(), "%d℃", new Object[]{Integer.valueOf(value)});
            default:
                KP1C1800ParamSetActivity activity2 = this.activity;
                int i2 = KP1C1800ParamSetActivity.DEFAULT_VALUE;
                Objects.requireNonNull(activity2);
                // Every other mode maps a value v to (5v + 10) / 10 degrees with one decimal: 0
                // gives 1.0℃, 1 gives 1.5℃ and 4 gives 3.0℃.
                return String.format(Locale.getDefault(), "%.1f℃", new Object[]{Float.valueOf(((value * 5) + 10) * 0.1f)});
        }
    }
}
