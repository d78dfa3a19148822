/*
 * Supplies the option lists for one device, each wrapped in an Optional. Modes come from HvacMode
 * values that pass a filter and are mapped to pairs, and presets are absent. There are four fixed
 * fan-speed entries with string labels, and the value range is built by stepping an integer from
 * min to max.
 */
package com.fenmedex.app.device.thermostat.kp015610;

import android.content.Context;

import app.util.ViewUtils;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.callback.ItemMappers;

import app.account.DeviceFilterPredicate;

import app.device.options.DeviceOptionProvider;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.timer.listener.FanSpeedOption;
import app.timer.listener.WorkModeOption;

public final class ThermostatOptionProvider extends DeviceOptionProvider {
    public ThermostatOptionProvider(Device device) {
        super(device);
    }


    @Override
    public final Optional getModeOptions(Context context) {
         // Streaming the enum array keeps declaration order. Constants failing
         // thermostatKP01C5610Known are dropped, and the rest are mapped by THERMOSTAT_KP01_PAIR.
         return Optional.of(Arrays.stream(ActivityDeviceThermostatKP01C5610.HvacMode.values()).filter(DeviceFilterPredicate.thermostatKP01C5610Known).map(ItemMappers.THERMOSTAT_KP01_PAIR).collect(Collectors.toList()));

    }


    @Override
    public final Optional getPresetOptions(Context context) {
        // An empty Optional, not an empty list, tells callers there are no presets.
        return Optional.empty();
    }

    @Override
    public final Optional<List<FanSpeedOption>> getTemperatureOptions(
            Context context,
            WorkModeOption mode) {

        // Ids run 0 to 3 as auto, low, intermediate and high; Arrays.asList gives a fixed-size
        // list.
        return Optional.of(Arrays.asList(
                new FanSpeedOption(0, context.getString(R.string.text_auto_wind)),
                new FanSpeedOption(1, context.getString(R.string.low_speed)),
                new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                new FanSpeedOption(3, context.getString(R.string.text_high_speed))
                ));

    }

    @Override
    public final Optional<List<String>> getStateValueRange(WorkModeOption option, int min, int max) {
        ArrayList<String> result = new ArrayList<>();
        // The loop body is empty, and the next value of e is whatever addAndSum returns. When min
        // > max the call never runs and result stays empty.
        for (int e = min; e <= max; e = ViewUtils.addAndSum(e, result, e, 1)) {
            ;
        }
        // The list is returned even when empty, so this Optional is always present.
        return Optional.of(result);
    }
}
