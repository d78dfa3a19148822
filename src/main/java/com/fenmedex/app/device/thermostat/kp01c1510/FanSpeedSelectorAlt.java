/*
 * Gives the same thermostat model's options through a different set of option types: the
 * overridden temperature-option method actually returns fan-speed entries, modes are filtered and
 * mapped with the alternate predicate and pair mapper, and preset options are reported as absent.
 * The value-range method turns an inclusive integer span into a list of strings.
 */
package com.fenmedex.app.device.thermostat.kp01c1510;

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

public final class FanSpeedSelectorAlt extends DeviceOptionProvider {
    public FanSpeedSelectorAlt(Device device) {
        super(device);
    }

    @Override
    public final Optional<List<FanSpeedOption>> getTemperatureOptions(Context context, WorkModeOption mode) {
        // The mode's code is compared with the aeration item's value; for aeration only speeds 1
        // to 3 are offered, while any other mode, or null, also gets the auto entry with code 0.
        if (mode != null && mode.code == KP01C1510Activity.KP01C1510Item.AC_AERATION.value) {
            return Optional.of(Arrays.asList(new FanSpeedOption(1, context.getString(R.string.low_speed)), new FanSpeedOption(2, context.getString(R.string.intermediate_speed)), new FanSpeedOption(3, context.getString(R.string.text_high_speed))));
        }
        return Optional.of(Arrays.asList(new FanSpeedOption(0, context.getString(R.string.text_auto_wind)), new FanSpeedOption(1, context.getString(R.string.low_speed)), new FanSpeedOption(2, context.getString(R.string.intermediate_speed)), new FanSpeedOption(3, context.getString(R.string.text_high_speed))));
    }

    @Override
    public final Optional getPresetOptions(Context context) {
        // An empty Optional rather than an empty list signals that this model offers no presets.
        return Optional.empty();
    }

    @Override
    public final Optional getModeOptions(Context context) {
        // The alternate predicate decides which enum items count as modes here, and the pair
        // mapper builds each entry, in enum declaration order.
        return Optional.of(Arrays.stream(KP01C1510Activity.KP01C1510Item.values()).filter(DeviceFilterPredicate.thermostatKP01C1510KnownAlt).map(ItemMappers.KP01C1510_PAIR).collect(Collectors.toList()));
    }

    @Override
    public final Optional<List<String>> getStateValueRange(WorkModeOption option, int min, int max) {
        ArrayList<String> values = new ArrayList<>();
        int i = min;
        // When min is greater than max, the loop is skipped and an empty list is returned, never
        // an empty Optional. For min equal to max the body runs once; ending the loop relies on
        // addAndSum returning a value that eventually exceeds max.
        if (min <= max) {
            do {
                i = ViewUtils.addAndSum(i, values, i, 1);
            } while (i <= max);
        }
        return Optional.of(values);
    }
}
