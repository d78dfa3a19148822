/*
 * Routes a checkbox toggle to one of several device screens, choosing the branch by the mode given
 * at construction and casting owner to the type that branch expects, with position naming the row.
 * Modes 0 to 2 only change local state: a loop-timer JSON item, a boolean array slot, or a plants
 * timer entry. Modes 3, 4 and any other value also rebuild the device's full parameter set and
 * send it through an Rx request bound to the activity's lifecycle. The caller must pair mode with
 * the matching owner type, or the cast throws ClassCastException when the box is toggled.
 */
package app.device.listener2;

import android.widget.CompoundButton;

import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.ActivityDeviceLoopTimer;
import com.fenmedex.app.device.aromatherapy.ActivityDeviceAromatherapyK1C4SetTimer;
import com.fenmedex.app.device.plants.ActivityDevicePlantsSetTimer;
import com.fenmedex.app.device.thermostat.kd5p601.ActivityDeviceThermostatKD5P601TimeList;
import com.fenmedex.app.device.thermostat.t4.ActivityDeviceThermostatT4SmartConfig;
import com.fenmedex.app.device.waterHeater.k4c2.ActivityDeviceWaterHeaterK4C2SetTimer;

import java.util.List;

import app.api.DeviceApi;
import app.device.callback.CallbackDispatcher;
import app.device.handlers.ErrorMessageHandler;
import extras.IntentExtras;
import app.api.DeviceRequests;
import io.reactivex.rxjava3.core.Maybe;
import app.chart.ResultConsumer;
import thermostat2.SmartConfigErrorHandler;
import app.json.JsonUtils;
import app.json.RxAdapters;

/**
 * 复选框
 */

public

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * Its real type depends on mode: a boolean[] for mode 1, and an adapter of a specific screen
     * for every other mode.
     */
    public final Object owner;

    /**
     * Row index into the owner's list or array; it is not checked here, so an out-of-range value
     * only fails when the box is toggled.
     */
    public final int position;

    /**
     * Values outside 0 to 4 all fall through to the default branch.
     */
    public final int mode;

    public CheckedChangeListener(Object owner, int position, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (mode) {
            case 0:
                final ActivityDeviceLoopTimer.LoopTimerAdapter adapter = (ActivityDeviceLoopTimer.LoopTimerAdapter) owner;
                final int position = this.position;

                // Only user presses are written back, because a programmatic setChecked during row
                // binding also fires this listener and would otherwise rewrite the row and set
                // changed.
                if (buttonView.isPressed()) {
                    ObjectNode newItem = (ObjectNode) adapter.getData().get(position);
                    newItem.put("enable", isChecked);
                    adapter.setData(position, newItem);
                    adapter.changed = true;
                }
                return;
            case 1:
                // Mode 1 writes straight into the array the caller passed in, so the caller sees
                // the new state without any callback, and nothing is sent to the device.
                boolean[] mSelected = (boolean[]) owner;
                int mItem = this.position;
                final int defaultValue = ActivityDeviceAromatherapyK1C4SetTimer.DEFAULT_VALUE;
                mSelected[mItem] = isChecked;
                return;
            case 2:

                final ActivityDevicePlantsSetTimer.TimerAdapter adapterK1C4Timer = (ActivityDevicePlantsSetTimer.TimerAdapter) owner;
                final int positionK1C4Timer = this.position;

                // syncTimers rebuilds outer.timers from the adapter before the entry at this
                // position is read, so the index refers to the fresh list.
                adapterK1C4Timer.checkedStates.put(positionK1C4Timer, isChecked);
                adapterK1C4Timer.outer.timers = adapterK1C4Timer.outer.adapter.syncTimers();

                final int state = isChecked ? 1 : 0;
                final ArrayNode timerId = adapterK1C4Timer.outer.timers.get(positionK1C4Timer).data;

                // Stores the 1 or 0 state into the entry's data array through IntentExtras.setAt
                // at index 4.
                IntentExtras.setAt(state, timerId, 4);

                // The entry's text is refreshed from its updated data first, then the whole list
                // is handed back to the adapter.
                adapterK1C4Timer.outer.timers.get(positionK1C4Timer).updateText();
                adapterK1C4Timer.setTimers(adapterK1C4Timer.outer.timers);
                return;

            case 3:
                final ActivityDeviceThermostatKD5P601TimeList.TimeAdapter adapterKD5P601Time = (ActivityDeviceThermostatKD5P601TimeList.TimeAdapter) owner;
                final int positionKD5P601Time = this.position;

                // Bit 7 (0x0080) of the row value holds the checkbox state and the other bits are
                // kept, e.g. 0x0012 checked gives 0x0092 and unchecking gives 0x0012 again.
                int v = adapterKD5P601Time.values.get(positionKD5P601Time);
                if (isChecked) {
                    v |= 0x0080;
                } else {
                    v &= ~0x0080;
                }
                adapterKD5P601Time.values.set(positionKD5P601Time, v);
                adapterKD5P601Time.notifyDataSetChanged();

                // The array is read back from the activity, so the request carries every group's
                // value, not just the toggled one.
                final int[] values = ActivityDeviceThermostatKD5P601TimeList.getGroupValueArray(adapterKD5P601Time.activity);

                final ObjectNode paramDeviceRequest = JsonUtils.newObjectNode();
                final ArrayNode array = JsonUtils.newArrayNode();
                for (int vv : values) {
                    array.add(vv);
                }

                // device.info goes both into the p_w field and into the setDeviceParams call, with
                // the whole array sent as smart_cfg starting at index 0.
                paramDeviceRequest.put("p_w", adapterKD5P601Time.activity.device.info);
                paramDeviceRequest.put("smart_cfg_index", 0);
                paramDeviceRequest.set("smart_cfg", array);

                final Maybe request = DeviceApi.setDeviceParams(
                        adapterKD5P601Time.activity.device.deviceId,
                        adapterKD5P601Time.activity.device.info,
                        paramDeviceRequest);

                // The local value is already changed before the request goes out; success goes to
                // the shared kd5p601Handler, and any response to failure is left to
                // ErrorMessageHandler.
                adapterKD5P601Time.activity.bindUntilDestroy()
                        .apply(request)
                        .subscribe(ResultConsumer.kd5p601Handler, new ErrorMessageHandler(adapterKD5P601Time, 0));
                return;
            case 4:
                final ActivityDeviceThermostatT4SmartConfig.GroupAdapter adapterT4Group = (ActivityDeviceThermostatT4SmartConfig.GroupAdapter) owner;
                final int positionT4Group = this.position;

                // Same bit 7 scheme as mode 3: 0x0012 becomes 0x0092 when checked.
                int val = adapterT4Group.groups.get(positionT4Group);
                if (isChecked) {
                    val |= 0x0080;
                } else {
                    val &= ~0x0080;
                }
                adapterT4Group.groups.set(positionT4Group, val);
                adapterT4Group.notifyDataSetChanged();

                // toIntArray gathers every group from the activity, and setSmartConfig sends them
                // all with start index 0.
                final int[] vals = ActivityDeviceThermostatT4SmartConfig.toIntArray(adapterT4Group.activity);

                final Maybe request1 = DeviceRequests.setSmartConfig(
                        adapterT4Group.activity.device.deviceId,
                        adapterT4Group.activity.device.info, vals, 0);

                // autoDispose ties the subscription to the activity so the callbacks stop once it
                // is gone.
                RxAdapters.autoDispose(adapterT4Group.activity)
                        .apply(request1)
                        .subscribe(ResultConsumer.t4Handler, new SmartConfigErrorHandler(adapterT4Group, 0));
                return;
            default:
                final ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter tt4C2Timer = (ActivityDeviceWaterHeaterK4C2SetTimer.TimerAdapter) owner;
                final int pt4C2Timer = this.position;

                final List<Integer> values2 = tt4C2Timer.getData();
                // Each slot holds a two-bit code, 3 when checked and 0 when not.
                values2.set(pt4C2Timer, isChecked ? 3 : 0);

                int a2 = 0;
                // Packs slot i into bits 2i and 2i+1, so [3, 0, 3] gives 3 | 0<<2 | 3<<4 = 51;
                // sixteen slots fill the 32-bit int.
                for (int i = 0, size = values2.size(); i < size; i++) {
                    a2 |= (values2.get(i) << i * 2);
                }

                final ObjectNode deviceParamRequest1 = JsonUtils.newObjectNode()
                        .put("timer_set", a2);

                // Only the packed timer_set value is sent; success is ignored and errors go to
                // CallbackDispatcher with code 24.
                final Maybe request2 = DeviceApi.setDeviceParams(tt4C2Timer.outer.device.deviceId, tt4C2Timer.outer.device.info, deviceParamRequest1);

                RxAdapters.autoDispose(tt4C2Timer.outer)
                        .apply(request2)
                        .subscribe(ResultConsumer.ignoreJson, new CallbackDispatcher(tt4C2Timer, 24));

        }
    }


}
