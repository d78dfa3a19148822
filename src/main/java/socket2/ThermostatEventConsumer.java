/*
 * Acts as an RxJava Consumer for the KP2C4 socket screen, with action choosing what an emitted
 * value means. Action 0 expects a Throwable and toasts its localized message. Action 1 expects an
 * array of keys and requests today's statistics for them, and any other action ignores the value
 * and calls postUiAction. The statistics request is mapped by a ValueMapper and bound to the
 * activity through AutoDispose. It delivers results to ResultDispatcher and errors to
 * ThermostatResultConsumer action 2, which toasts them.
 */
package socket2;

import app.api.StatsApi;

import app.chart.ResultDispatcher;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;

import app.thermostat.function.ValueMapper;


import java.util.Calendar;
import java.util.Objects;

import app.json.RxAdapters;


import app.util.ViewUtils;

import app.ui.widget.ToastUtil;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;

/**
 * Shows an error, loads today's data for the requested keys, or runs a UI action, depending on {@code action}.
 */
public final class ThermostatEventConsumer implements Consumer {
    public final int action;
    public final ActivityDeviceThermostatSocketKP2C4 activity;

    @Override
    public final void accept(Object obj) {
        switch (action) {
            case 0: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                // The emitted object must be a Throwable, or this cast fails.
                ToastUtil.show(activityDeviceThermostatSocketKP2C4, ((Throwable) obj).getLocalizedMessage());
                break;
            }
            case 1: {
                ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4 = activity;
                String[] strArr = (String[]) obj;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                Objects.requireNonNull(activityDeviceThermostatSocketKP2C4);
                Calendar instance = Calendar.getInstance();
                // Year and day of month come from Calendar fields 1 and 5 of the current time, and
                // the helper computes the month argument from field 2. The key array is passed
                // through with null as the fifth argument.
                Maybe request = StatsApi.getOtherInfoByDate(activityDeviceThermostatSocketKP2C4.device.deviceId, instance.get(1), ViewUtils.addCalendarField(instance, 2, 1), instance.get(5), null, strArr);
                ValueMapper mapper = ValueMapper.CHART_DEVICE_SERIES;
                Objects.requireNonNull(request);
                MaybeMap mapped = new MaybeMap<>(request, mapper);
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(activityDeviceThermostatSocketKP2C4)).apply(mapped)).subscribe(new ResultDispatcher(activityDeviceThermostatSocketKP2C4, instance, 12), new ThermostatResultConsumer(activityDeviceThermostatSocketKP2C4, 2));
                break;
            }
            default: {
                BaseActivity baseActivity = activity;
                int i = ActivityDeviceThermostatSocketKP2C4.defaultValue;
                // The emitted value is not used in this branch.
                baseActivity.postUiAction();
                break;
            }
        }
    }

    public ThermostatEventConsumer(ActivityDeviceThermostatSocketKP2C4 activityDeviceThermostatSocketKP2C4, int i) {
        action = i;
        activity = activityDeviceThermostatSocketKP2C4;
    }
}
