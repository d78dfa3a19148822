/*
 * An RxJava Consumer for the infrared high-order mode screen. Kind 0 writes a received string into
 * the header's first text view. Any other kind treats the value as a Throwable and toasts its
 * localized message.
 */
package app.device.callback;

import android.widget.TextView;

import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredHighOrderMode;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class HighOrderModeStatusConsumer implements Consumer {
    public final int kind;
    public final ActivityDeviceInfraredHighOrderMode mode;

    public HighOrderModeStatusConsumer(ActivityDeviceInfraredHighOrderMode model, int kind) {
        this.kind = kind;
        this.mode = model;
    }

    @Override
    public final void accept(Object p1) {
      switch (this.kind) {
            case 0: {
              ActivityDeviceInfraredHighOrderMode activity = mode;
              // A value that is not a String makes this cast throw ClassCastException.
              String format = (String) p1;
              ((TextView) activity.headerBinding.firstView).setText(format);
              return;
            }
            default: {
              ActivityDeviceInfraredHighOrderMode activity = mode;
              // Passing anything but a Throwable to a non-zero kind fails at this cast.
              Throwable e = (Throwable) p1;
              int i = ActivityDeviceInfraredHighOrderMode.DEFAULT_INDEX;
              Objects.requireNonNull(activity);
              ToastUtil.show(activity, e.getLocalizedMessage());
              return;
            }
      }
    }
}
