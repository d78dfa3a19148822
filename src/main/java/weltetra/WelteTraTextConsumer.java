/*
 * Writes a String emitted through RxJava into one of three labels on the mode configuration
 * screen: kind 0 sets the sleep-mode text, kind 1 the bright-mode text, and any other kind the
 * half-open text.
 */
package weltetra;

import android.widget.TextView;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import io.reactivex.rxjava3.functions.Consumer;

public final class WelteTraTextConsumer implements Consumer {
    /**
     * Picks which label receives each emitted string; it is fixed at construction.
     */
    public final int kind;
    public final ActivityDeviceWelteTraKP09C0200ModeConfig activity;
    public WelteTraTextConsumer(ActivityDeviceWelteTraKP09C0200ModeConfig config, int kind) {
        this.kind = kind;
        this.activity = config;
    }

    @Override
    public final void accept(Object obj) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            ((TextView) activity.binding.textSleepMode).setText((String) obj);
        }
        break;
        case 1: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            ((TextView) activity.binding.textBrightMode).setText((String) obj);
        }
        break;
        default: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            // The emitted item must be a String or the cast throws.
            activity.binding.textHalfOpenMode.setText((String) obj);
        }
        break;
    }}
}
