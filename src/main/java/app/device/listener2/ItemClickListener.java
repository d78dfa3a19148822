/*
 * Click handler for rows of several swipeable list adapters. The branch decides which adapter type
 * the stored holder is cast to, so the branch and the adapter must match or the cast throws. The
 * edit branches (0, 1, 3 and the default) first check swipeCount: if any row is swiped open, the
 * click only closes all rows and resets the count; otherwise it opens an editor for the clicked
 * position. Branches 2 and 4 delete the entry at the position, refresh the list and send the
 * remaining packed schedule to the device or group through RxJava chains tied to the activity's
 * lifetime.
 */
package app.device.listener2;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.fenmedex.app.adapter.Device;
import app.api.GroupApi;
import app.callback.ActionConsumer;
import app.camera.ActionClickListener;
import app.common.AppUtils;
import app.config.DalleRaDayBinding;
import com.fenmedex.app.device.ActivityDeviceSmartConfigDetail;
import app.device.callback.CallbackDispatcher;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5Timer;
import com.fenmedex.app.device.melnoNorSystem.k9c5.ActivityDeviceMelnoNorSystemK9C5TimerDialog;
import com.fenmedex.app.device.infrared.ac.ActivityDeviceInfraredACSmartConfig;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.thermostat.ActivityDeviceThermostatSmartConfig;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeConfig;
import thermostat.SmartConfigErrorHandler;
import app.selraria.ErrorLogConsumer;
import app.json.RxAdapters;
import app.json.ViewUtils;
import app.api.DeviceRequests;
import app.door.TimerConfirmListener;
import com.fenmedex.oure.R;

import java.util.Objects;
import autodispose2.MaybeSubscribeProxy;
import autodispose2.AutoDisposeConverter;
import io.reactivex.rxjava3.internal.operators.maybe.MaybeOnErrorComplete;
import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.maybe.MaybePeek;

public final class ItemClickListener implements View.OnClickListener {
    public final int branch;
    /**
     * The adapter that owns the clicked row; its concrete type has to be the one the branch casts
     * to.
     */
    public final com.daimajia.swipe.adapters.BaseSwipeAdapter holder;
    /**
     * The row index in the adapter's list, used both to read an entry and to remove one.
     */
    public final int position;

    public ItemClickListener(com.daimajia.swipe.adapters.BaseSwipeAdapter baseSwipeAdapter, int position, int branch) {
        this.branch = branch;
        this.holder = baseSwipeAdapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        switch (this.branch) {
            case 0:
                ActivityDeviceSmartConfigDetail.SmartConfigTimeAdapter smartConfigTimeAdapter = (ActivityDeviceSmartConfigDetail.SmartConfigTimeAdapter) this.holder;
                int slotIndex = this.position;
                // A positive swipeCount means some row is swiped open. The first tap only closes
                // every row and zeroes the count, so the next tap on a row opens the editor.
                if (smartConfigTimeAdapter.swipeCount > 0) {
                    smartConfigTimeAdapter.closeAllItems();
                    smartConfigTimeAdapter.swipeCount = 0;
                    return;
                } else {
                    ActivityDeviceSmartConfigDetail activityDeviceSmartConfigDetail = smartConfigTimeAdapter.activity;
                    int detailDefault = ActivityDeviceSmartConfigDetail.DEFAULT_INDEX;
                    activityDeviceSmartConfigDetail.showTimeSlotDialog(slotIndex, false);
                    return;
                }
            case 1:
                ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter timerAdapter = (ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter) this.holder;
                int timerIndex = this.position;
                int timerAdapterDefault = ActivityDeviceMelnoNorSystemK9C5Timer.TimerAdapter.DEFAULT_VALUE;
                Objects.requireNonNull(timerAdapter);
                AppUtils.disableClickBriefly(view);
                // Same swipe rule as branch 0: an open row absorbs the tap and nothing is edited.
                if (timerAdapter.swipeCount > 0) {
                    timerAdapter.closeAllItems();
                    timerAdapter.swipeCount = 0;
                    return;
                } else {
                    ActivityDeviceMelnoNorSystemK9C5Timer activityDeviceMelnoNorSystemK9C5Timer = timerAdapter.outer;
                    int timerDefault = ActivityDeviceMelnoNorSystemK9C5Timer.DEFAULT_VALUE;
                    Objects.requireNonNull(activityDeviceMelnoNorSystemK9C5Timer);
                    Intent intent = new Intent();
                    intent.setClass(activityDeviceMelnoNorSystemK9C5Timer, ActivityDeviceMelnoNorSystemK9C5TimerDialog.class);
                    // The editor receives the timer's packedTime and extra fields plus its
                    // position. Request code 1 brings the result back to this activity's
                    // onActivityResult under that code.
                    intent.putExtra("data", activityDeviceMelnoNorSystemK9C5Timer.timers.get(timerIndex).packedTime);
                    intent.putExtra("fanValue", activityDeviceMelnoNorSystemK9C5Timer.timers.get(timerIndex).extra);
                    intent.putExtra("number", timerIndex);
                    activityDeviceMelnoNorSystemK9C5Timer.startActivityForResult(intent, 1);
                    return;
                }
            case 2:
                ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter smartConfigAdapter = (ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter) this.holder;
                int entryIndex = this.position;
                int configAdapterDefault = ActivityDeviceInfraredACSmartConfig.SmartConfigAdapter.DEFAULT_INT;
                // Deletion closes the swiped rows first, marks the entry disabled and clears bit 7
                // (value 128) of its time, since -129 has every bit set except 128. Only after
                // that is it removed from the activity's timers list.
                smartConfigAdapter.closeAllItems();
                ActivityDeviceInfraredACSmartConfig.TimerEntry timerEntry = smartConfigAdapter.items.get(entryIndex);
                timerEntry.enabled = false;
                timerEntry.time &= -129;
                timerEntry.time &= -129;
                smartConfigAdapter.activity.timers.remove(entryIndex);
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig = smartConfigAdapter.activity;
                // The adapter is pointed back at the activity's timers list and refreshed, so the
                // removed row disappears at once.
                activityDeviceInfraredACSmartConfig.adapter.items = activityDeviceInfraredACSmartConfig.timers;
                activityDeviceInfraredACSmartConfig.adapter.activity.adapter.notifyDataSetChanged();
                smartConfigAdapter.activity.adapter.notifyDataSetChanged();
                // The remaining timers are packed into an int array. It is sent together with the
                // device id, device info, work mode and the removed index.
                int[] times = ActivityDeviceInfraredACSmartConfig.getTimes(smartConfigAdapter.activity);
                ActivityDeviceInfraredACSmartConfig activityDeviceInfraredACSmartConfig2 = smartConfigAdapter.activity;
                Device device = activityDeviceInfraredACSmartConfig2.device;
                ((MaybeSubscribeProxy) ((AutoDisposeConverter) smartConfigAdapter.activity.bindUntilDestroy()).apply(new MaybeOnErrorComplete<>(new MaybePeek<>(new MaybePeek<>(DeviceRequests.setSmartConfig(device.deviceId, device.info, times, activityDeviceInfraredACSmartConfig2.workMode, entryIndex), Functions.emptyConsumer(), ActionConsumer.ACTION_22, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Functions.emptyConsumer(), Functions.emptyConsumer(), new CallbackDispatcher(smartConfigAdapter, 2), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Functions.alwaysTrue()))).subscribe();
                return;
            case 3:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter timerAdapter2 = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter) this.holder;
                int doorTimerIndex = this.position;
                int doorAdapterDefault = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.TimerAdapter.DEFAULT_INDEX;
                Objects.requireNonNull(timerAdapter2);
                AppUtils.disableClickBriefly(view);
                // An open swiped row absorbs the tap here as well; the popup editor only opens
                // when no row is swiped.
                if (timerAdapter2.swipeCount > 0) {
                    timerAdapter2.closeAllItems();
                    timerAdapter2.swipeCount = 0;
                    return;
                } else {
                    ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer = timerAdapter2.activity;
                    int doorTimerDefault = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;
                    Objects.requireNonNull(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer);
                    DalleRaDayBinding timerBinding = DalleRaDayBinding.inflate(LayoutInflater.from(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer));
                    // Layout read below: bits 4–9 hold the first minute, 10–14 the first hour,
                    // 15–20 the second minute, 21–25 the second hour, and bit 30 the switch state.
                    int timerValue = activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.timerList.get(doorTimerIndex).intValue();
                    // Packed timer: two hour/minute pairs, bit 30 selects which pair is edited
                    int firstMinute = (timerValue >> 4) & 63;
                    int secondMinute = (timerValue >> 15) & 63;
                    // Example: (1<<30)|(8<<10)|(30<<4) = 1073750496 gives switchState 1, so the
                    // time picker shows 08:30 from the first pair. With bit 30 clear, the hour and
                    // minute come from bits 21–25 and 15–20 instead.
                    int switchState = (timerValue >> 30) & 1;
                    ((NumberPicker) timerBinding.fourthView).setMinValue(0);
                    ((NumberPicker) timerBinding.fourthView).setMaxValue(1);
                    ((NumberPicker) timerBinding.fourthView).setValue(switchState);
                    ((NumberPicker) timerBinding.fourthView).setFormatter(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.clickHandler);
                    // The switch picker has only the values 0 and 1, shown as text through the
                    // activity's formatter. Its input filters are removed right after the
                    // formatter is set.
                    ViewUtils.removeInputFilters((NumberPicker) timerBinding.fourthView);
                    ((NumberPicker) timerBinding.fourthView).setDescendantFocusability(393216);
                    ((TimePicker) timerBinding.fifthView).setCurrentHour(Integer.valueOf(switchState == 1 ? (timerValue >> 10) & 31 : (timerValue >> 21) & 31));
                    ((TimePicker) timerBinding.fifthView).setCurrentMinute(Integer.valueOf(switchState == 1 ? firstMinute : secondMinute));
                    ((TimePicker) timerBinding.fifthView).setIs24HourView(Boolean.TRUE);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The last argument
                    // makes the popup focusable so its pickers can take input.
                    PopupWindow popupWindow = new PopupWindow(timerBinding.getRoot(), -1, -2, true);
                    popupWindow.setBackgroundDrawable(new ColorDrawable());
                    popupWindow.setAnimationStyle(R.style.BottomSheetAnimation);
                    // Every dismissal of the popup runs PopupDismissListener branch 1, whichever
                    // button or action closed it.
                    popupWindow.setOnDismissListener(new PopupDismissListener(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, 1));
                    // 80 is Gravity.BOTTOM, so the popup sits at the bottom of the window that
                    // holds the timer list. The window alpha is then dimmed to 0.5 behind it.
                    popupWindow.showAtLocation((ListView) activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.binding.listTimers, 80, 0, 0);
                    ViewUtils.setWindowAlpha(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, 0.5f);
                    ((ImageButton) timerBinding.secondView).setOnClickListener(new ActionClickListener(popupWindow, 18));
                    ((ImageButton) timerBinding.thirdView).setOnClickListener(new TimerConfirmListener(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, timerValue, timerBinding, doorTimerIndex, popupWindow));
                    return;
                }
            case 4:
                ActivityDeviceThermostatSmartConfig.ScheduleAdapter scheduleAdapter = (ActivityDeviceThermostatSmartConfig.ScheduleAdapter) this.holder;
                int scheduleIndex = this.position;
                // The schedule is removed locally before any request starts, so the list shrinks
                // whether or not the later request succeeds.
                scheduleAdapter.activity.schedules.remove(scheduleIndex);
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig = scheduleAdapter.activity;
                activityDeviceThermostatSmartConfig.adapter.items = activityDeviceThermostatSmartConfig.schedules;
                activityDeviceThermostatSmartConfig.adapter.activity.adapter.notifyDataSetChanged();
                int[] packedFlags = ActivityDeviceThermostatSmartConfig.getScheduleFlags(scheduleAdapter.activity);
                ActivityDeviceThermostatSmartConfig activityDeviceThermostatSmartConfig2 = scheduleAdapter.activity;
                int groupId = activityDeviceThermostatSmartConfig2.groupId;
                // A groupId of -1 sends the schedule to the single device through setSmartConfig.
                // Any other id sends it as group control instead.
                if (groupId == -1) {
                    Device device2 = activityDeviceThermostatSmartConfig2.device;
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) scheduleAdapter.activity.bindUntilDestroy()).apply(new MaybeOnErrorComplete<>(new MaybePeek<>(new MaybePeek<>(DeviceRequests.setSmartConfig(device2.deviceId, device2.info, packedFlags, activityDeviceThermostatSmartConfig2.workMode, scheduleIndex), Functions.emptyConsumer(), ErrorLogConsumer.PRINT_TRACE_K, Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Functions.emptyConsumer(), Functions.emptyConsumer(), new SmartConfigErrorHandler(scheduleAdapter, 2), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION), Functions.alwaysTrue()))).subscribe();
                } else {
                    Maybe request = GroupApi.setGroupControl(groupId, packedFlags, activityDeviceThermostatSmartConfig2.workMode);
                    ((MaybeSubscribeProxy) ((AutoDisposeConverter) RxAdapters.autoDispose(scheduleAdapter.activity)).apply(request)).subscribe(ErrorLogConsumer.PRINT_TRACE_L, new SmartConfigErrorHandler(scheduleAdapter, 3));
                }
                // Swiped rows are closed only after the request has been started, on both the
                // device and the group path.
                scheduleAdapter.closeAllItems();
                return;
            default:
                ActivityDeviceThermostatKD5P601TimeConfig.TimeAdapter timeAdapter = (ActivityDeviceThermostatKD5P601TimeConfig.TimeAdapter) this.holder;
                int timeIndex = this.position;
                // The default branch follows the same swipe rule before calling editTime for the
                // clicked position.
                if (timeAdapter.swipeCount > 0) {
                    timeAdapter.closeAllItems();
                    timeAdapter.swipeCount = 0;
                    return;
                } else {
                    AppUtils.disableClickBriefly(view);
                    ActivityDeviceThermostatKD5P601TimeConfig activityDeviceThermostatKD5P601TimeConfig = timeAdapter.activity;
                    int timeConfigDefault = ActivityDeviceThermostatKD5P601TimeConfig.DEFAULT_VALUE;
                    activityDeviceThermostatKD5P601TimeConfig.editTime(timeIndex);
                    return;
                }
        }
    }
}
