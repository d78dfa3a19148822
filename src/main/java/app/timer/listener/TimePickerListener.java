/*
 * Reacts to TimePicker changes in one of two ways, chosen by kind. Kinds 0 to 2 treat the target
 * as a PickerBinding and show the new time in its fourthView. Any other kind treats the target as
 * the timer-setting activity and asks its pickerHelper to play a sound, but only while AppSettings
 * reports sound enabled.
 */
package app.timer.listener;

import android.widget.TextView;
import android.widget.TimePicker;

import app.binding.PickerBinding;
import app.common.AppSettings;

import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;

import java.util.Locale;

public final class TimePickerListener implements TimePicker.OnTimeChangedListener {

    /**
     * The target is typed as Object because its real type depends on kind. A mismatched pair fails
     * with ClassCastException on the first time change.
     */
    public final Object target;
    public final int kind;

    public TimePickerListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onTimeChanged(TimePicker picker, int hour, int minute) {
        switch (kind) {
            case 0:
                ((TextView) ((PickerBinding) target).fourthView).setText(String.format
                        (Locale.getDefault(), "%02d:%02d", hour, minute));
                break;
            case 1:
                ((TextView) ((PickerBinding) target).fourthView).setText(String.format
                        (Locale.getDefault(), "%02d:%02d", hour, minute));
                break;
            case 2:
                ((TextView) ((PickerBinding) target).fourthView).setText(String.format
                        (Locale.getDefault(), "%02d:%02d", hour, minute));
                break;
            default:
                if (AppSettings.isSoundEnabled()) {
                    ((ActivityDeviceAromatherapyK1C4SetTimer) target).pickerHelper.playSound();
                }
                break;
        }
    }
}
