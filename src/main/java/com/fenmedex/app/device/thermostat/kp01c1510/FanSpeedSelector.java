/*
 * Supplies one thermostat model's selectable settings to the shared option-provider base: fan
 * speeds that depend on the chosen mode, the model's list of modes, and a numeric range turned
 * into strings, while angle options are reported as absent. Each call builds new lists from string
 * resources, so labels follow the given context's resources.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

import android.content.Context;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import app.callback.ItemMappers;

import app.account.DeviceFilterPredicate;

import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.device.options.SpeedOption;

import app.util.ViewUtils;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class FanSpeedSelector extends DeviceOptionProvider {
    public FanSpeedSelector(Device device) {
        super(device);
    }

    @Override
    public final Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption mode) {
        // Aeration mode drops the auto entry, so speed codes run 1 to 3 instead of 0 to 3; a null
        // mode falls through to the full four-entry list.
        if (mode != null && mode.value == KP01C1510Activity.KP01C1510Item.AC_AERATION.value) {
            return Optional.of(Arrays.asList(new SpeedOption(1, context.getString(R.string.low_speed)),new SpeedOption(2, context.getString(R.string.intermediate_speed)),new SpeedOption(3,  context.getString(R.string.text_high_speed))));
        }
        return Optional.of(Arrays.asList(new SpeedOption(0, context.getString(R.string.text_auto_wind)), new SpeedOption(1, context.getString(R.string.low_speed)),new SpeedOption(2, context.getString(R.string.intermediate_speed)),new SpeedOption(3,  context.getString(R.string.text_high_speed))));
    }

    @Override
    public final Optional getAngleOptions(Context context) {
        // An empty Optional, not an empty list, marks that this model has no angle choice.
        return Optional.empty();
    }

    @Override
    public final Optional getModeOptions(Context context) {
        // Every enum item of the model is passed through the model's predicate and then the
        // mapper, so the enum's declaration order sets the list order.
        return Optional.of(Arrays.stream(KP01C1510Activity.KP01C1510Item.values()).filter(DeviceFilterPredicate.thermostatKP01C1510Known).map(ItemMappers.KP01C1510_NAMED).collect(Collectors.toList()));
    }

    @Override
    public final Optional<List<String>> getModeValueRange(ModeOption mode, int min, int max) {
        ArrayList<String> values = new ArrayList<>();
        int i = min;
        // If min exceeds max, nothing is added and an empty list is still returned inside the
        // Optional. Otherwise the do-while runs at least once, and it ends only once addAndSum
        // returns a value above max.
        if (min <= max) {
            do {
                i = ViewUtils.addAndSum(i, values, i, 1);
            } while (i <= max);
        }
        return Optional.of(values);
    }

}
