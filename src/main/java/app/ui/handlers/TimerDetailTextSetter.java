/*
 * Reactive consumer that writes a ready-made string into one label of the timer detail screen. The
 * kind picks the label: 0 for time, 1 for status, 2 for line, and any other value for week.
 */
package app.ui.handlers;

import android.widget.TextView;

import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400TimerDetail;

public final class TimerDetailTextSetter implements io.reactivex.rxjava3.functions.Consumer {

    public final ActivityDeviceSmartSwitchKP04C0400TimerDetail activity;
    public final int kind;

    public TimerDetailTextSetter(ActivityDeviceSmartSwitchKP04C0400TimerDetail activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void accept(Object s) {
        switch (kind) {
            case 0: {
                ((TextView) activity.binding.textTime).setText((String) s);
                return;
            }
            case 1: {
                ((TextView) activity.binding.textStatus).setText((String) s);
                return;
            }
            case 2: {
                ((TextView) activity.binding.textLine).setText((String) s);
                return;
            }
            // Any kind outside 0 to 2 lands here. The value must be a String, or the cast throws.
            default: {
                ((TextView) activity.binding.textWeek).setText((String) s);
                return;
            }
        }
    }
}
