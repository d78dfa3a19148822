/*
 * Handles checkbox changes for several device timer and schedule screens, with mode choosing the
 * branch and the class target is cast to. In modes 0, 5 and the default, index is a bit position
 * in a day mask; in modes 1 to 4 it selects an entry in an adapter's list. Modes 2 and 4 also
 * resend the whole schedule to the server, while mode 5 and the default can refuse a check by
 * unticking the box again.
 */
package app.device.listener2;

import android.widget.CompoundButton;

import app.api.GroupApi;
import app.chart.ResultConsumer;
import app.common.WeekdayLabels;
import app.device.callback.SmartConfigConsumer;
import thermostat.SmartConfigErrorHandler;
import app.device.ui.TimerSetting;
import app.selraria.ErrorLogConsumer;
import app.json.RxAdapters;
import app.api.DeviceRequests;
import app.ui.widget.ToastUtil;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.plants.k11c1.ActivityDeviceWindowAndCurtainK11C1SetTimer;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfigSetTime;
import com.fenmedex.oure.R;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * target must be the class that this mode's branch casts to, or a ClassCastException follows.
     */
    public final int mode;
    public final Object target;
    /**
     * Used as a bit position in day masks or as a list position for adapter items, depending on
     * mode.
     */
    public final int index;

    public ToggleCheckListener(Object target, int index, int mode) {
        this.mode = mode;
        this.target = target;
        this.index = index;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode){
            case 0:
                ActivityDeviceSmartConfigDetail detail = (ActivityDeviceSmartConfigDetail) this.target;
                // 按位记录一周中选中的日期
                int repeatDays = detail.controlFlags;
                // Only bit index changes. Example: controlFlags 5 (days 0 and 2) with index 3
                // checked gives 13, and unchecking index 0 then gives 12.
                if (isChecked) {
                    repeatDays |= 1 << index;
                } else {
                    repeatDays &= ~(1 << index);
                }
                detail.controlFlags = repeatDays;
                // Only bits 0 to 6 are unpacked into the week array, so higher bits stay in
                // controlFlags but don't affect the label.
                boolean[] days = new boolean[7];
                for (int day = 0; day < 7; day++) {
                    days[day] = (repeatDays >> day & 1) != 0;
                }
                String label = WeekdayLabels.format(days);
                // When the formatted label equals the "only once" text, the generic config-detail
                // title is shown in place of it.
                if (detail.getString(R.string.label_timer_only_once).equals(label)) {
                    detail.setTitle(detail.getString(R.string.text_config_detail));
                } else {
                    detail.setTitle(label);
                }
                break;
            case 1:
                ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter adapter = (ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter) this.target;
                // The timer is edited in place in the outer activity's list.
                TimerSetting setting = adapter.outer.timers.get(index);
                setting.repeat = isChecked;
                int time = setting.packedTime;
                // Bit 15 (32768) of packedTime mirrors repeat; -32769 is that bit inverted, so
                // clearing keeps every other bit. Example: 0x0123 checked gives 0x8123, and
                // unchecked gives 0x0123 again.
                if (isChecked) {
                    time |= 32768;
                } else {
                    time &= -32769;
                }
                setting.packedTime = time;
                break;

            case 2:
                ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter acAdapter = (ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter) this.target;
                ActivityDeviceInfraredACSmartConfig.TimerEntry timerEntry = acAdapter.items.get(index);
                timerEntry.enabled = isChecked;
                // Bit 7 is cleared first and set again only when checked, so the result has bit 7
                // equal to isChecked and the other bits unchanged; for example, time 0x15 checked
                // becomes 0x95.
                int entryFlags = timerEntry.time & ~0x80;
                timerEntry.time = isChecked ? entryFlags | 0x80 : entryFlags & ~0x80;
                // The list is redrawn before the times array is rebuilt from the activity and sent
                // with the device's id, info and workMode.
                acAdapter.activity.adapter.notifyDataSetChanged();
                int[] times = ActivityDeviceInfraredACSmartConfig.getTimes(acAdapter.activity);
                ActivityDeviceInfraredACSmartConfig acActivity = acAdapter.activity;
                Device acDevice = acActivity.device;
                Maybe acRequest = DeviceRequests.setSmartConfig(acDevice.deviceId, acDevice.info, times, acActivity.workMode);
                Consumer acEmpty = Functions.emptyConsumer();
                // ResultConsumer is the success hook, and SmartConfigConsumer mode 2 sees any
                // error before onErrorComplete turns it into plain completion. That lets
                // subscribe() run without an error handler, since RxJava would otherwise route the
                // error to its global handler.
                Maybe acLogged = new MaybePeek<>(acRequest, acEmpty, ResultConsumer.INSTANCE, acEmpty, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                SmartConfigConsumer acErrorConsumer = new SmartConfigConsumer(acActivity, 2);
                Maybe acHandled = new MaybePeek<>(acLogged, acEmpty, acEmpty, acErrorConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                MaybeOnErrorComplete acCompletable = new MaybeOnErrorComplete<>(acHandled, Functions.alwaysTrue());
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) acActivity.bindUntilDestroy()).apply(acCompletable)).subscribe();
                break;
            case 3:
                ActivityDeviceWindowAndCurtainK11C1SetTimer.TimerAdapter plantsAdapter = (ActivityDeviceWindowAndCurtainK11C1SetTimer.TimerAdapter) this.target;
                // The new state is stored by position, then the adapter rebuilds the activity's
                // timer list. timers is reassigned before it is read below, so the get(index)
                // calls use the returned list.
                plantsAdapter.checkedStates.put(index, isChecked);
                ActivityDeviceWindowAndCurtainK11C1SetTimer timerActivity = plantsAdapter.activity;
                timerActivity.timers = timerActivity.adapter.syncTimers();
                // Writes 1 or 0 into the chosen timer's schedule via IntentExtras.setAt with
                // argument 4, then refreshes that timer's display and passes the whole list back
                // to the adapter.
                extras.IntentExtras.setAt(isChecked ? 1 : 0, plantsAdapter.activity.timers.get(index).schedule, 4);
                plantsAdapter.activity.timers.get(index).updateDisplay();
                plantsAdapter.setItems(plantsAdapter.activity.timers);
                break;
            case 4:
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter smartConfigAdapter = (ActivityDeviceThermostatSmartConfig.ScheduleAdapter) this.target;
                ActivityDeviceThermostatSmartConfig.ScheduleItem scheduleItem = smartConfigAdapter.items.get(index);
                scheduleItem.enabled = isChecked;
                // Same bit-7 rule as mode 2, applied to packedFlags; unlike mode 2, the adapter
                // isn't notified here.
                int itemFlags = scheduleItem.packedFlags & ~0x80;
                scheduleItem.packedFlags = isChecked ? itemFlags | 0x80 : itemFlags & ~0x80;
                int[] packedCodes = ActivityDeviceThermostatSmartConfig.getScheduleFlags(smartConfigAdapter.activity);
                ActivityDeviceThermostatSmartConfig smartConfig = smartConfigAdapter.activity;
                int groupId = smartConfig.groupId;
                // groupId -1 selects the single-device request; any other value updates the group
                // through GroupApi.
                if (groupId == -1) {
                    Device thermostatDevice = smartConfig.device;
                    Maybe deviceRequest = DeviceRequests.setSmartConfig(thermostatDevice.deviceId, thermostatDevice.info, packedCodes, smartConfig.workMode);
                    Consumer emptyConsumer = Functions.emptyConsumer();
                    // PRINT_TRACE_I is the success hook and SmartConfigErrorHandler mode 0 the
                    // error hook; errors then complete silently, as in mode 2.
                    Maybe logged = new MaybePeek<>(deviceRequest, emptyConsumer, ErrorLogConsumer.PRINT_TRACE_I, emptyConsumer, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    SmartConfigErrorHandler errorHandler = new SmartConfigErrorHandler(smartConfigAdapter, 0);
                    Maybe handled = new MaybePeek<>(logged, emptyConsumer, emptyConsumer, errorHandler, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
                    MaybeOnErrorComplete completable = new MaybeOnErrorComplete<>(handled, Functions.alwaysTrue());
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) smartConfigAdapter.activity.bindUntilDestroy()).apply(completable)).subscribe();
                } else {
                    // The group path keeps its error: PRINT_TRACE_J takes the result and
                    // SmartConfigErrorHandler mode 1 the error, with disposal from
                    // RxAdapters.autoDispose in place of bindUntilDestroy.
                    Maybe groupRequest = GroupApi.updateSmartConfig(groupId, packedCodes, smartConfig.workMode);
                    AutoDisposeConverter converter = RxAdapters.autoDispose(smartConfigAdapter.activity);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) converter).apply(groupRequest))
                            .subscribe(ErrorLogConsumer.PRINT_TRACE_J,
                                    new SmartConfigErrorHandler(smartConfigAdapter, 1));
                }
                break;
            case 5:
                ActivityDeviceThermostatKD5P601TimeConfig thermostatKD5P601 = (ActivityDeviceThermostatKD5P601TimeConfig) this.target;
                // The non-short-circuit & is true only when the day is already configured and the
                // box was just checked. setChecked(false) then fires this listener again with
                // isChecked false, which takes the else branch and clears bit index in weekBits.
                if (thermostatKD5P601.configuredDays[index] & isChecked) {
                    buttonView.setChecked(false);
                    ToastUtil.show(thermostatKD5P601, thermostatKD5P601.getString(R.string.text_configured_on_that_day));
                } else {
                    int weekDays = thermostatKD5P601.weekBits;
                    // Only bit index changes; for example, weekBits 3 with index 4 checked becomes
                    // 19.
                    weekDays = isChecked ? weekDays | 1 << index : weekDays & ~(1 << index);
                    thermostatKD5P601.weekBits = weekDays;
                }
                break;
            default:
                ActivityDeviceThermostatT4SmartConfigSetTime thermostat = (ActivityDeviceThermostatT4SmartConfigSetTime) this.target;
                // Any mode other than 0 to 5 lands here. The clash check applies only when
                // noRepeatDaySupport is true, and as in mode 5, unticking re-enters this listener
                // with isChecked false and clears the bit.
                if (thermostat.noRepeatDaySupport && (thermostat.weekSelection[index] & isChecked)) {
                    buttonView.setChecked(false);
                    ToastUtil.show(thermostat, thermostat.getString(R.string.text_day_has_configured));
                } else {
                    int dayFlags = thermostat.enabledFlag;
                    dayFlags = isChecked ? dayFlags | 1 << index : dayFlags & ~(1 << index);
                    thermostat.enabledFlag = dayFlags;
                }
                break;
        }
    }
}
