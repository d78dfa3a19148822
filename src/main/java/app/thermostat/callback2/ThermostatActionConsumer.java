/*
 * Runs one of several thermostat-screen callbacks, chosen by the case index fixed at construction.
 * The callbacks fetch today's chart statistics, send a pending temperature set-point, set the
 * title text, or show an error toast. The statistics fetch in case 0 creates an index-1 instance
 * as its own error handler. Every case works on the held activity, and the set-point cases read
 * and then clear its pendingTemperature holder.
 */
package app.thermostat.callback2;

import app.api.StatsApi;
import app.chart.ResultDispatcher;
import app.json.JsonUtils;
import app.json.RxAdapters;
import app.thermostat.function.ValueMapper;
import app.ui.widget.ToastUtil;
import app.util.ViewUtils;

import com.fenmedex.app.device.thermostat.kp01c1630.ActivityDeviceThermostatKP01C1630;

import java.util.Optional;


import java.util.Calendar;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeMap;
import autodispose2.AutoDisposeConverter;
import autodispose2.MaybeSubscribeProxy;


public final class ThermostatActionConsumer implements Consumer {
    /**
     * Selects the switch branch. Indexes 1, 4 and any value above 5 all toast the Throwable's
     * localized message, so for them data must be a Throwable.
     */
    public final int caseIndex;
    public final ActivityDeviceThermostatKP01C1630 activity;

    @Override
    public final void accept(Object data) {
        switch (caseIndex) {
            case 0:
                var activity = this.activity;
                var timeArr = (String[]) data;
                // Fields 1 and 5 are YEAR and DAY_OF_MONTH of the current date. The month goes
                // through ViewUtils.addCalendarField with field 2, MONTH, whose raw value is
                // zero-based.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(1);
                int month = ViewUtils.addCalendarField(cal, 2, 1);
                int day = cal.get(5);
                Maybe request = StatsApi.getOtherInfoByDate(activity.device.deviceId, year, month, day, null, timeArr);
                ValueMapper mapper = ValueMapper.CHART_SERIES_FILTERED;
                Objects.requireNonNull(request);
                // The mapper runs on the success value before any subscriber receives it.
                MaybeMap mappedRequest = new MaybeMap<>(request, mapper);
                AutoDisposeConverter requestExecutor = (AutoDisposeConverter) RxAdapters.autoDispose(activity);
                MaybeSubscribeProxy result = (MaybeSubscribeProxy) requestExecutor.apply(mappedRequest);
                // Success goes to a ResultDispatcher given the same calendar and code 9. Failure
                // goes to an index-1 instance, which shows the error as a toast.
                result.subscribe(new ResultDispatcher(activity, cal, 9), new ThermostatActionConsumer(activity, 1));
                return;
            case 1:
                var activity1 = this.activity;
                ToastUtil.show(activity1, ((Throwable) data).getLocalizedMessage());
                return;
            case 2:
                var activity2 = this.activity;
                // -1 stands for "nothing pending": an empty Optional yields -1, as does a stored
                // -1, and then nothing is sent. With Optional.of(22), the node
                // {"temp_set":22,"shortcut":0} is sent.
                if (((Integer) ((Optional) activity2.pendingTemperature.getValue()).orElse(-1)).intValue() != -1) {
                    Integer temp = (Integer) ((Optional) activity2.pendingTemperature.getValue()).get();
                    activity2.sendSet(JsonUtils.newObjectNode().put("temp_set", temp).put("shortcut", 0));
                    // Clearing after the send means a repeated trigger sends nothing until a new
                    // value is chosen.
                    activity2.pendingTemperature.setValue(Optional.empty());
                    return;
                }
                return;
            case 3:
                var activity3 = this.activity;
                // Same flow as case 2, except the value is unboxed to int before the node is
                // built.
                if (((Integer) ((Optional) activity3.pendingTemperature.getValue()).orElse(-1)).intValue() != -1) {
                    int temp2 = ((Integer) ((Optional) activity3.pendingTemperature.getValue()).get()).intValue();
                    activity3.sendSet(JsonUtils.newObjectNode().put("temp_set", temp2).put("shortcut", 0));
                    activity3.pendingTemperature.setValue(Optional.empty());
                    return;
                }
                return;
            case 4:
                var activity4 = this.activity;
                ToastUtil.show(activity4, ((Throwable) data).getLocalizedMessage());
                return;
            case 5:
                var activity5 = this.activity;
                activity5.binding.textTitle.setText((String) data);
                activity5.binding.textCollapsedTitle.setText((String) data);
                return;
            default:
                var activity6 = this.activity;
                ToastUtil.show(activity6, ((Throwable) data).getLocalizedMessage());
                return;
        }
    }

    public ThermostatActionConsumer(ActivityDeviceThermostatKP01C1630 activity, int i) {
        this.caseIndex = i;
        this.activity = activity;
    }
}
