/*
 * Pushes String values from RxJava streams into the high-order mode detail screen. Kind chooses
 * the target: 0 the time text, 1 the duration text, 2 the activity title, and any other value the
 * condition text.
 */
package app.device.callback;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderModeDetail;
import io.reactivex.rxjava3.functions.Consumer;

public final class DetailTextConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceInfraredHighOrderModeDetail detail;

    @Override
    public final void accept(Object obj) {
        // The value must be a String; anything else fails the cast with a ClassCastException.
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
                String text = (String) obj;
                activity.binding.timeText.setText(text);
                return;
            }
            case 1: {
                ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
                String text = (String) obj;
                activity.binding.durationText.setText(text);
                return;
            }
            case 2: {
                this.detail.setTitle((String) obj);
                return;
            }
            // Any kind other than 0, 1 or 2 lands here.
            default: {
                ActivityDeviceInfraredHighOrderModeDetail activity = this.detail;
                String text = (String) obj;
                activity.binding.conditionText.setText(text);
                return;
            }
        }
    }

    public DetailTextConsumer(ActivityDeviceInfraredHighOrderModeDetail detail, int i) {
        this.kind = i;
        this.detail = detail;
    }
}
