/*
 * RxJava consumer for the K5C6 screen whose type picks how the emitted object is handled. Types 0
 * and 1 expect a Throwable and show its localized message as a toast. Type 2 expects a Pair and
 * shows its first element as the target temperature. Any other type sends that first element as
 * temp_set. The cast in each branch must match what the subscribed stream emits, or a
 * ClassCastException is thrown.
 */
package zalravan;

import android.util.Pair;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.thermostat.k5c6.ActivityDeviceThermostatK5C6;

import app.json.JsonUtils;
import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;

public final class K5c6ResultConsumer implements Consumer {
    public final int type;
    public final ActivityDeviceThermostatK5C6 activity;

    @Override
    public final void accept(Object o) {
        switch (type) {
            case 0:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    Throwable error = (Throwable) o;
                    ToastUtil.show(activity, error.getLocalizedMessage());
                    return;
                }
            case 1:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    Throwable error = (Throwable) o;
                    ToastUtil.show(activity, error.getLocalizedMessage());
                    return;
                }
            case 2:
                {
                    ActivityDeviceThermostatK5C6 activity = this.activity;
                    Pair pair = (Pair) o;
                    // String.valueOf prints the first element as it is, whatever its type.
                    activity.binding.textTargetTemp.setText(String.valueOf(pair.first));
                    return;
                }
            default:
                {
                    DeviceBaseActivity activity = this.activity;
                    Pair pair = (Pair) o;
                    // Here pair.first must be an Integer, since it is cast before being put into
                    // the request.
                    activity.sendSet(JsonUtils.createObjectNode().put("temp_set", (Integer) pair.first));
                    return;
                }
        }
    }

    public K5c6ResultConsumer(ActivityDeviceThermostatK5C6 activity, int type) {
        this.type = type;
        this.activity = activity;
    }
}
