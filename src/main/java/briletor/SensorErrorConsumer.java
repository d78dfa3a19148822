/*
 * Shows the localized message of a failed sensor request as a toast on the sensor screen.
 */
package briletor;

import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Sensor;

import io.reactivex.rxjava3.functions.Consumer;
import app.ui.widget.ToastUtil;

public final class SensorErrorConsumer implements Consumer{

    public final int mode;
    public final ActivityDeviceMelnoNorSystemK9C5Sensor sensor;

    public SensorErrorConsumer(ActivityDeviceMelnoNorSystemK9C5Sensor sensor, int mode) {
        this.mode = mode;
        this.sensor = sensor;
    }

    @Override
      public final void accept(Object throwable) {
          // Both modes give the same toast, so the mode value does not change the result.
          switch (mode){
              case 0:
                  // The object passed in must be a Throwable, otherwise the cast throws
                  // ClassCastException.
                  ToastUtil.show(sensor, ((Throwable) throwable).getLocalizedMessage());
                  return;
              default:
                  ToastUtil.show(sensor, ((Throwable) throwable).getLocalizedMessage());
                  return;
          }
    }
}
