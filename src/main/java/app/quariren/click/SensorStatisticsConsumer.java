/*
 * Handles several Rx callbacks of the sensor activity, chosen by the type given at construction.
 * Type 0 takes an array of sn strings and starts today's statistics request. Its mapped rows go to
 * SensorDataConsumer type 0 and its errors go to this class as type 1, which shows a toast. The
 * remaining types write a date string, a number or a background colour into the activity's views.
 */
package app.quariren.click;

import android.widget.TextView;

import app.api.StatsApi;
import app.device.callback.ValueMapper;
import com.fenmedex.app.device.sensor.kp6c2.ActivityDeviceQuariRenKP6C2;
import app.json.RxAdapters;
import app.ui.widget.ToastUtil;


import java.util.Calendar;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;


public final class SensorStatisticsConsumer implements Consumer {

    public final int type;
    public final ActivityDeviceQuariRenKP6C2 activity;

    public SensorStatisticsConsumer(ActivityDeviceQuariRenKP6C2 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void accept(Object o) {
        switch (type) {
            case 0:
                String[] sensorSnArray = (String[]) o;
                // Calendar.MONTH counts from 0, so 1 is added to send the calendar month, and the
                // date follows the device's default time zone.
                Calendar now = Calendar.getInstance();
                Maybe request = StatsApi.getOtherInfoByDate(activity.device.deviceId, now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH) + 1, now.get(Calendar.DATE), null, sensorSnArray);
                // Rows are mapped by SENSOR_ITEMS_MAPPER, and the subscription goes through the
                // AutoDispose converter built for the activity, so the activity's scope can end
                // it.
                MaybeMap mappedRequest = new MaybeMap<>(request, ValueMapper.SENSOR_ITEMS_MAPPER);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activity)).apply(mappedRequest))
                        .subscribe(
                                new SensorDataConsumer(activity, 0),
                                new SensorStatisticsConsumer(activity, 1)
                        );
                break;
            case 1:
                ToastUtil.show(activity, ((Throwable) o).getLocalizedMessage());
                break;
            case 2:
                String dateText = (String) o;
                ((TextView) activity.headBinding.datePickerStart).setText(dateText);
                break;
            case 3:
                ((TextView) activity.binding.textStatistics).setText(String.valueOf((Integer) o));
                break;
            case 4:
                activity.binding.textPowerDataStatistics.setBackgroundColor((Integer) o);
                break;
            // Types 3, 4 and any value above 4 expect an Integer.
            default:
                ((TextView) activity.headBinding.buttonComplete).setText(String.valueOf((Integer) o));
        }
    }
}
