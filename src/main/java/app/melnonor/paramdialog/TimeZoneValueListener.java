/*
 * Keeps the time-zone dialog's "GMT±HH:MM" line in step with its sign and minute pickers. On each
 * change it takes the new value from the picker that fired and reads the other two pickers from
 * the shared binding. Type 0 is attached to the sign picker, and any other type to the minute
 * picker.
 */
package app.melnonor.paramdialog;

import android.widget.NumberPicker;
import android.widget.TextView;

import app.binding.SevenViewBinding;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;

import java.util.Locale;

public final class TimeZoneValueListener implements NumberPicker.OnValueChangeListener {
    public final int type;
    public final SevenViewBinding binding;

    public TimeZoneValueListener(SevenViewBinding binding, int type) {
        this.type = type;
        this.binding = binding;
    }

    @Override
    public final void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        switch (type) {
            case 0: {
                // The sign picker changed
                SevenViewBinding binding = this.binding;
                int i = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                int hours = ((NumberPicker) binding.fourthView).getValue();
                int minutes = ((NumberPicker) binding.fifthView).getValue();
                ((TextView) binding.sixthView).setText(
                        String.format(Locale.getDefault(), "GMT%s%02d:%02d", (newVal == 0 ? "-" : "+"), hours, minutes));
                return;
            }
            default: {
                // The minute picker changed
                SevenViewBinding binding2 = this.binding;
                int i2 = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                int signIndex = ((NumberPicker) binding2.thirdView).getValue();
                int hours = ((NumberPicker) binding2.fourthView).getValue();
                ((TextView) binding2.sixthView).setText(
                        String.format(Locale.getDefault(), "GMT%s%02d:%02d", (signIndex == 0 ? "-" : "+"), hours, newVal));
                return;
            }
        }
    }
}
