/*
 * Supplies mode-dependent option lists for the same thermostat as timer-listener option types:
 * FanSpeedOption and WorkModeOption, keyed on the mode's code. Despite its name,
 * getTemperatureOptions returns fan speeds: none under floor heat, low to high under aeration, and
 * auto plus low to high otherwise. Mode choices use an alternate known-mode predicate and a pair
 * mapper. Preset options are always empty. The state range is filled only for modes other than
 * aeration.
 */
package com.fenmedex.app.device.thermostat.kp01c1501;

import android.content.Context;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.callback.ItemMappers;

import app.account.DeviceFilterPredicate;

import app.device.options.DeviceOptionProvider;

import app.util.ViewUtils;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.timer.listener.FanSpeedOption;
import app.timer.listener.WorkModeOption;

public final class Kp01c1501SubFanSpeedProvider extends DeviceOptionProvider {
    public Kp01c1501SubFanSpeedProvider(Device device) {
        super(device);
    }

    @Override
    public Optional<List<FanSpeedOption>> getTemperatureOptions(Context context, WorkModeOption selected) {
        // A missing selection falls through to the same four speeds as the final return, with auto
        // at code 0 and high at 3.
        if (selected == null) {
            return Optional.of(Arrays.asList(
                    new FanSpeedOption(0, context.getString(R.string.text_auto_wind)),
                    new FanSpeedOption(1, context.getString(R.string.low_speed)),
                    new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new FanSpeedOption(3, context.getString(R.string.text_high_speed))
            ));
        }
        // Floor heat returns an empty list wrapped in Optional.of, so the result is present yet
        // offers no speed.
        if (selected.code == KP01C1501Activity.WorkMode.FLOOR_HEAT.code) {
            return Optional.of(new ArrayList<>());
        }
        // Aeration leaves out auto and offers only codes 1, 2 and 3.
        if (selected.code == KP01C1501Activity.WorkMode.AC_AERATION.code) {
            return Optional.of(Arrays.asList(
                    new FanSpeedOption(1, context.getString(R.string.low_speed)),
                    new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new FanSpeedOption(3, context.getString(R.string.text_high_speed))
            ));
        }
        return Optional.of(Arrays.asList(
                new FanSpeedOption(0, context.getString(R.string.text_auto_wind)),
                new FanSpeedOption(1, context.getString(R.string.low_speed)),
                new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                new FanSpeedOption(3, context.getString(R.string.text_high_speed))
        ));
    }

    @Override
    public Optional getPresetOptions(Context context) {
        return Optional.empty();
    }

    @Override
    public Optional getModeOptions(Context context) {
        // WorkMode values are streamed in enum order, filtered by the alternate predicate, and
        // each survivor is converted by the pair mapper into the collected list.
        return Optional.of(Arrays.stream(KP01C1501Activity.WorkMode.values())
                .filter(DeviceFilterPredicate.thermostatKP01C1501KnownAlt)
                .map(ItemMappers.KP01C1501_PAIR)
                .collect(Collectors.toList()));
    }

    @Override
    public Optional<List<String>> getStateValueRange(WorkModeOption selected, int min, int max) {
        // Only an aeration code gives an empty list; null or any other code builds the range.
        if (selected == null || selected.code != KP01C1501Activity.WorkMode.AC_AERATION.code) {
            // Fills the list with the values from min to max.
            List<String> list = new ArrayList<>();
            // The update expression does all the work: it gets the list and the current i, and its
            // result is the next i. When min exceeds max, nothing is added.
            for (int i = min; i <= max; i = ViewUtils.addAndSum(i, list, i, 1)) {
            }
            return Optional.of(list);
        } else {
            return Optional.of(new ArrayList<>());
        }
    }
}
