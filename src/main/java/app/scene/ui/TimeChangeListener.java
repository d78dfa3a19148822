/*
 * Keeps a time-range label in a picker dialog in step with two TimePickers, rewriting the text
 * whenever the listened picker changes. The kind decides which binding field holds the other
 * picker and whether the changed picker is the start or the end. It also sets the separator, " ~ "
 * or "-", and whether an end of 00:00 is shown as 24:00.
 */
package app.scene.ui;

import android.widget.TextView;
import android.widget.TimePicker;

import app.binding.PickerDialogBinding;

import com.fenmedex.app.activity.scene.IntelAutoDetailActivity;
import com.fenmedex.app.device.ActivityDeviceLoopTimerDetail;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530ParamSet;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderModeDetail;

import java.util.Locale;

public final class TimeChangeListener implements TimePicker.OnTimeChangedListener {
    public final int kind;
    public final PickerDialogBinding binding;

    /**
     * Depending on kind, messageText or titleText is the opposite picker and pickerOne is the
     * label.
     */
    public TimeChangeListener(PickerDialogBinding pickerDialogBinding, int kind) {
        this.kind = kind;
        this.binding = pickerDialogBinding;
    }

    @Override
    public final void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        switch (this.kind) {
            // The changed picker is the end, and the start is read from messageText; start 08:05
            // with the end moved to 17:30 gives "08:05 ~ 17:30", and midnight is not rewritten.
            case 0:
                PickerDialogBinding pickerDialogBinding = this.binding;
                int intelAutoDefault = IntelAutoDetailActivity.DEFAULT_VALUE;
                Integer currentHour = ((TimePicker) pickerDialogBinding.messageText).getCurrentHour();
                Integer currentMinute = ((TimePicker) pickerDialogBinding.messageText).getCurrentMinute();
                ((TextView) pickerDialogBinding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", currentHour, currentMinute, Integer.valueOf(hourOfDay), Integer.valueOf(minute)));
                return;
            case 1:
                // The changed picker is the start, and the end comes from titleText with 00:00
                // shown as 24; start 22:00 with end 00:00 reads "22:00-24:00".
                PickerDialogBinding loopTimerBinding = this.binding;
                int loopTimerDefault = ActivityDeviceLoopTimerDetail.DEFAULT_VALUE;
                int endHour = ((TimePicker) loopTimerBinding.titleText).getCurrentHour();
                int endMinute = ((TimePicker) loopTimerBinding.titleText).getCurrentMinute();
                if (endHour == 0 && endMinute == 0) {
                    endHour = 24;
                }
                ((TextView) loopTimerBinding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", Integer.valueOf(hourOfDay), Integer.valueOf(minute), Integer.valueOf(endHour), Integer.valueOf(endMinute)));
                return;
            case 2:
                PickerDialogBinding melnoNorBinding = this.binding;
                int melnoNorInitialMode = ActivityDeviceMelnoNorSystemKP01C1530ParamSet.INITIAL_MODE;
                ((TextView) melnoNorBinding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d ~ %02d:%02d", Integer.valueOf(hourOfDay), Integer.valueOf(minute), ((TimePicker) melnoNorBinding.titleText).getCurrentHour(), ((TimePicker) melnoNorBinding.titleText).getCurrentMinute()));
                return;
            case 3:
                // Same as kind 1: the start comes from the callback, the end from titleText, and a
                // midnight end is shown as 24.
                PickerDialogBinding infraredBinding = this.binding;
                int infraredDefault = ActivityDeviceInfraredHighOrderModeDetail.REQUEST_CODE;
                int infraredEndHour = ((TimePicker) infraredBinding.titleText).getCurrentHour();
                int infraredEndMinute = ((TimePicker) infraredBinding.titleText).getCurrentMinute();
                if (infraredEndHour == 0 && infraredEndMinute == 0) {
                    infraredEndHour = 24;
                }
                ((TextView) infraredBinding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", Integer.valueOf(hourOfDay), Integer.valueOf(minute), Integer.valueOf(infraredEndHour), Integer.valueOf(infraredEndMinute)));
                return;
            default:
                PickerDialogBinding thermostatBinding = this.binding;
                int thermostatDefault = ActivityDeviceThermostatHighOrderModeDetail.DEFAULT_VALUE;
                // The changed picker is the end, and the start comes from messageText; only the
                // hour is rewritten, so an end of 00:00 reads "24:00", as in "06:00-24:00".
                if (hourOfDay == 0 && minute == 0) {
                    hourOfDay = 24;
                }
                int startHour = ((TimePicker) thermostatBinding.messageText).getCurrentHour();
                int startMinute = ((TimePicker) thermostatBinding.messageText).getCurrentMinute();
                ((TextView) thermostatBinding.pickerOne).setText(String.format(Locale.getDefault(), "%02d:%02d-%02d:%02d", Integer.valueOf(startHour), Integer.valueOf(startMinute), Integer.valueOf(hourOfDay), Integer.valueOf(minute)));
                return;
        }
    }
}
