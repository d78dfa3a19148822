/*
 * Rebuilds the range label of a two-picker time dialog each time one picker changes. The changed
 * picker's time arrives as hourOfDay and minute, and the other end is read from the binding:
 * messageText holds the start picker and titleText the end picker. Kinds differ in which picker
 * they sit on, in the separator (" ~ " or "-"), and in whether an end of 00:00 is shown as 24:00.
 */
package app.scene.ui;

import android.widget.TimePicker;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import app.binding.PickerDialogBinding;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;

import java.util.Locale;

public final class TimeRangeChangedListener implements TimePicker.OnTimeChangedListener {

    public final int kind;

    public final PickerDialogBinding binding;

    public TimeRangeChangedListener(PickerDialogBinding binding, int kind) {
        this.kind = kind;
        this.binding = binding;
    }

    @Override

    public final void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        switch(this.kind) {
            case 0:{
                PickerDialogBinding binding = this.binding;
                int i = IntelAutoDetailActivity.DEFAULT_VALUE;
                // Kind 0 sits on the start picker, so the new start is paired with the end
                // picker's current value: a start of 8:05 with an end of 17:30 gives 08:05 ~
                // 17:30.
                Integer currentHour = ((TimePicker) binding.titleText).getCurrentHour();
                Integer currentMinute = ((TimePicker) binding.titleText).getCurrentMinute();
                ((android.widget.TextView) binding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", hourOfDay, minute, currentHour, currentMinute));
                break;
            }
            case 1:{
                PickerDialogBinding binding = this.binding;
                int i = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                // Kind 1 sits on the end picker and reads the start from messageText.
                int startHours = ((TimePicker) binding.messageText).getCurrentHour();
                int startMinutes = ((TimePicker) binding.messageText).getCurrentMinute();
                int endHours = hourOfDay;
                int endMinutes = minute;
                // An end time of 00:00 is shown as 24:00.
                if (hourOfDay == 0 && minute == 0) {
                    // Only the hour changes, since the minute is already 0, so a window from 23:00
                    // to 00:00 reads 23:00-24:00.
                    endHours = 24;
                    endMinutes = minute;
                }
                ((android.widget.TextView) binding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", startHours, startMinutes, endHours, endMinutes));
                break;
            }
            case 2:{
                PickerDialogBinding binding = this.binding;
                // Kind 2 also sits on the end picker but keeps a midnight end as 00:00.
                int i = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                ((android.widget.TextView) binding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", ((TimePicker) binding.messageText).getCurrentHour(), ((TimePicker) binding.messageText).getCurrentMinute(), hourOfDay, minute));
                break;
            }
            case 3:{
                PickerDialogBinding binding = this.binding;
                int i = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                // Kind 3 repeats kind 1: end picker, dash separator, and 24:00 for a midnight end.
                int startHours = ((TimePicker) binding.messageText).getCurrentHour();
                int startMinutes = ((TimePicker) binding.messageText).getCurrentMinute();
                int endHours = hourOfDay;
                int endMinutes = minute;
                if (hourOfDay == 0 && minute == 0) {
                    endHours = 24;
                    endMinutes = minute;
                }
                ((android.widget.TextView) binding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", startHours, startMinutes, endHours, endMinutes));
                break;
            }
            default:{
                PickerDialogBinding binding = this.binding;
                int i = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                // The default kind sits on the start picker and applies the midnight rule to the
                // end it reads: a start of 06:15 with an end of 00:00 shows 06:15-24:00.
                int mCurrentHour = ((TimePicker) binding.titleText).getCurrentHour();
                int mCurrentMinute = ((TimePicker) binding.titleText).getCurrentMinute();
                if (mCurrentHour == 0 && mCurrentMinute == 0) {
                    mCurrentHour = 24;
                }
                ((android.widget.TextView) binding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", hourOfDay, minute, mCurrentHour, mCurrentMinute));
            }
        }
    }
}
