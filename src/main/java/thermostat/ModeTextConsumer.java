/*
 * Rx consumer for the high-order mode list screen, where `type` 0 writes a string into the
 * header's first view. Every other type treats the value as a Throwable and shows its localized
 * message as a toast.
 */
package thermostat;

import android.widget.TextView;

import app.ui.widget.ToastUtil;

import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatHighOrderMode;

import io.reactivex.rxjava3.functions.Consumer;

public final class ModeTextConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceThermostatHighOrderMode mode;

    public ModeTextConsumer(ActivityDeviceThermostatHighOrderMode highOrderMode, int i) {
        this.type = i;
        this.mode = highOrderMode;
    }

    @Override // functions.Consumer2
    public final void accept(Object obj) {
        switch (type) {
            case 0: {
                ActivityDeviceThermostatHighOrderMode mode = this.mode;
                // The value must be a String here, or the cast throws ClassCastException.
                String text = (String) obj;
                ((TextView) mode.headerBinding.firstView).setText(text);
                return;
            }
            case 1: {
                ActivityDeviceThermostatHighOrderMode mode = this.mode;
                Throwable error = (Throwable) obj;
                int i = ActivityDeviceThermostatHighOrderMode.defaultIndex;
                // Type 1 and the default branch run identical code, so any non-zero type reports
                // the error the same way.
                ToastUtil.show(mode, error.getLocalizedMessage());
                return;
            }
            default: {
                ActivityDeviceThermostatHighOrderMode mode = this.mode;
                Throwable error = (Throwable) obj;
                int i = ActivityDeviceThermostatHighOrderMode.defaultIndex;
                ToastUtil.show(mode, error.getLocalizedMessage());
                return;
            }
        }
    }
}
