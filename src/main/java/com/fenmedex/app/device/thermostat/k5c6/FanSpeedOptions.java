/*
 * Supplies this thermostat's option lists to the option framework. It returns mode options built
 * from ThermostatK5C6Mode, a list of temperature strings between two limits, and fan speeds that
 * depend on the chosen mode, with no presets.
 */
package com.fenmedex.app.device.thermostat.k5c6;

import android.content.Context;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.account.DeviceFilterPredicate;

import app.callback.ItemMappers;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.timer.listener.FanSpeedOption;
import app.timer.listener.WorkModeOption;
import app.device.options.ModeOption;

import app.device.options.DeviceOptionProvider;

import app.util.ViewUtils;

public final class FanSpeedOptions extends DeviceOptionProvider {

    public FanSpeedOptions(Device device) {
        super(device);
    }

    @Override
    public final Optional getModeOptions(Context context) {

        // Each mode constant, in declaration order, passes through the thermostatK5C6Known filter
        // and the THERMOSTAT_K5C6_PAIR mapper.
        return Optional.of(Arrays.stream(ActivityDeviceThermostatK5C6.ThermostatK5C6Mode.values())
                .filter(DeviceFilterPredicate.thermostatK5C6Known)
                .map(ItemMappers.THERMOSTAT_K5C6_PAIR)
                .collect(Collectors.toList()));

    }

    @Override
    public final Optional<List<String>> getStateValueRange(WorkModeOption selectedMode, int tempMin, int tempMax) {
        ArrayList<String> values = new ArrayList<>();

        // The loop body is empty; addAndSum receives the index and the list, and its return
        // becomes the next index. When tempMin exceeds tempMax the loop never runs and an empty
        // list is returned.
        for (int i = tempMin; i <= tempMax; i = ViewUtils.addAndSum(i, values, i, 1)) {
        }
        return Optional.of(values);
    }


    @Override
    public final Optional<List<FanSpeedOption>> getTemperatureOptions(Context context, WorkModeOption mode) {
        //当前的模式为水暖
        if (mode != null && mode.code == ActivityDeviceThermostatK5C6.ThermostatK5C6Mode.WATER_HOT.code) {
            // Water heating gets an empty list. A null mode or any other mode gets the four
            // speeds, coded 0 for auto, 1 for low, 2 for intermediate and 3 for high.
            return Optional.of(new ArrayList<>());
        } else {
            return Optional.of(Arrays.asList(
                    new FanSpeedOption(0, context.getString(R.string.text_auto_wind)),
                    new FanSpeedOption(1, context.getString(R.string.low_speed)),
                    new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new FanSpeedOption(3, context.getString(R.string.text_high_speed))));
        }
    }

    @Override
    public final Optional getPresetOptions(Context context) {
        // No presets are offered.
        return Optional.empty();
    }
}
