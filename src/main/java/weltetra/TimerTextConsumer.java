/*
 * RxJava consumer that writes each emitted string into one text view of the timer detail screen. A
 * caseId of 0 fills the time text, 1 fills the week text, and any other value fills the mode text.
 */
package weltetra;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP99C0200TimerDetail;

import io.reactivex.rxjava3.functions.Consumer;

/** Shows emitted text values on the smart motor timer detail screen. */
public final class TimerTextConsumer implements Consumer {

    /**
     * Values above 1 all update the mode text.
     */
    public final int caseId;
    public final ActivityDeviceWelteTraKP99C0200TimerDetail activity;

    public TimerTextConsumer(ActivityDeviceWelteTraKP99C0200TimerDetail activity, int caseId) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public final void accept(Object value) {
        switch (this.caseId) {
            case 0: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                // The value is cast to String, so the source must emit strings; any other type
                // throws ClassCastException.
                String text = (String) value;
                // setText changes a view, so emissions must arrive on the main thread.
                activity.binding.textTime.setText(text);
                return;
            }
            case 1: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                String text = (String) value;
                // Replaces the week text with the emitted string as it is.
                activity.binding.textWeek.setText(text);
                return;
            }
            default: {
                ActivityDeviceWelteTraKP99C0200TimerDetail activity = this.activity;
                String text = (String) value;
                // Replaces the mode text with the emitted string as it is.
                activity.binding.textMode.setText(text);
                return;
            }
        }
    }
}
