/*
 * RxJava consumer that writes an integer state value into one of the settings screen's text views,
 * with the view chosen by type.
 */
package app.device.listener;

import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810AcSet;
import com.fenmedex.oure.R;

import java.util.Locale;
import io.reactivex.rxjava3.functions.Consumer;

public final class AcSetDisplayBinder implements Consumer {

    public final int type;
    public final ActivityDeviceKP1C8810AcSet activity;

    public AcSetDisplayBinder(ActivityDeviceKP1C8810AcSet activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void accept(Object o) {
        // The emitted value must be an Integer; any other object fails this cast.
        Integer value = (Integer) o;
        switch (type) {
            case 0:
                // Only 1 shows the open text; 0 and every other value show close.
                activity.binding.powerText.setText(
                        activity.getString(value.intValue() == 1 ? R.string.text_open : R.string.text_close)
                );
                break;
            default:
                // Any other type renders the value as a temperature, for example 24 becomes "24℃",
                // formatted in the default locale.
                activity.binding.tempText.setText(String.format(
                        Locale.getDefault(),
                        "%d℃",
                        value
                ));
                break;
        }
    }
}
