/*
 * Shows the localized message of a failed timer request as a toast on the timer screen.
 */
package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class TimerErrorConsumer implements Consumer{

    public final int mode;
    public final ActivityDeviceMelnoNorSystemK9C5Timer timer;

    public TimerErrorConsumer(ActivityDeviceMelnoNorSystemK9C5Timer timer, int mode) {
        this.mode = mode;
        this.timer = timer;
    }

    @Override
      public final void accept(Object throwable) {
          // Both modes give the same toast, so the mode value does not change the result.
          switch (mode){
              case 0:
                  // The object passed in must be a Throwable, otherwise the cast throws
                  // ClassCastException.
                  ToastUtil.show(timer, ((Throwable) throwable).getLocalizedMessage());
                  return;
              default:
                  ToastUtil.show(timer, ((Throwable) throwable).getLocalizedMessage());
                  return;
          }
    }
}
