/*
 * Rx success consumer for the sensor activity that writes one kind of result into the screen,
 * chosen by the type given at construction.
 */
package app.quariren.click;

import android.widget.TextView;

import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Consumer;

public final class SensorDataConsumer implements Consumer {

    public final int type;
    public final ActivityDeviceQuariRenKP6C2 activity;

    public SensorDataConsumer(ActivityDeviceQuariRenKP6C2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        // Type 0 expects an ArrayList and replaces the adapter's rows. Types 1, 2 and 4 expect an
        // Integer shown as text, and type 3 and any other type expect an Integer used as a
        // background colour; a value of the wrong class fails its cast.
        switch (type) {
            case 0:
                ArrayList items = (ArrayList) o;
                activity.adapter.setNewData(items);
                break;
            case 1:
                ((TextView) activity.binding.textPriceSet).setText(String.valueOf((Integer) o));
                break;
            case 2:
                ((TextView) activity.headBinding.datePickerEnd).setText(String.valueOf((Integer) o));
                break;
            case 3:
                activity.binding.textParam.setBackgroundColor((Integer) o);
                break;
            case 4:
                ((TextView) activity.binding.textSmart).setText(String.valueOf((Integer) o));
                break;
            default:
                activity.binding.textPeakValleySwitch.setBackgroundColor((Integer) o);
                break;
        }
    }
}
