/*
 * Builds the option lists offered for one thermostat device, keyed by work mode. The speed list
 * depends on the active mode: floor heat offers no speeds, aeration offers low to high without
 * auto, and any other mode (or none) offers auto plus low to high. Mode choices come from the
 * WorkMode enum, filtered and mapped. Angle options are always empty. The value range is a list
 * only when the selected mode is not aeration.
 */
package com.fenmedex.app.device.thermostat.kp01c1501;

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

public final class Kp01c1501FanSpeedProvider extends DeviceOptionProvider {
    public Kp01c1501FanSpeedProvider(Device device) {
        super(device);
    }

    @Override
    public Optional<List<SpeedOption>> getSpeedOptions(final Context context, ModeOption activeMode) {
        // With no active mode, the full four-entry list is returned, the same as the fallback at
        // the end: codes 0 to 3, with auto at 0.
        if (activeMode == null) {
            return Optional.of(Arrays.asList(
                    new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                    new SpeedOption(1, context.getString(R.string.low_speed)),
                    new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new SpeedOption(3, context.getString(R.string.text_high_speed))
            ));
        }
        // Floor heat yields a present but empty list, not Optional.empty(), so callers get a
        // result with nothing to pick.
        if (activeMode.value == KP01C1501Activity.WorkMode.FLOOR_HEAT.code) {
            return Optional.of(new ArrayList<>());
        }
        // Aeration keeps codes 1 to 3 and drops auto (code 0).
        if (activeMode.value == KP01C1501Activity.WorkMode.AC_AERATION.code) {
            return Optional.of(Arrays.asList(
                    new SpeedOption(1, context.getString(R.string.low_speed)),
                    new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                    new SpeedOption(3, context.getString(R.string.text_high_speed))
            ));
        }
        return Optional.of(Arrays.asList(
                new SpeedOption(0, context.getString(R.string.text_auto_wind)),
                new SpeedOption(1, context.getString(R.string.low_speed)),
                new SpeedOption(2, context.getString(R.string.intermediate_speed)),
                new SpeedOption(3, context.getString(R.string.text_high_speed))
        ));
    }

    @Override
    public Optional getAngleOptions(Context context) {
        return Optional.empty();
    }

    @Override
    public Optional getModeOptions(Context context) {
        // Each WorkMode constant in declaration order is kept only if the known-mode predicate
        // accepts it, then mapped by the named mapper.
        return Optional.of(Arrays.stream(KP01C1501Activity.WorkMode.values())
                .filter(DeviceFilterPredicate.thermostatKP01C1501Known)
                .map(ItemMappers.KP01C1501_NAMED)
                .collect(Collectors.toList()));
    }

    @Override
    public Optional<List<String>> getModeValueRange(ModeOption selected, int min, int max) {
        // A null selection is treated as non-aeration and gets a range; aeration gets an empty
        // list.
        if (selected == null || selected.value != KP01C1501Activity.WorkMode.AC_AERATION.code) {
            // Fills the list with the values from min to max.
            List<String> list = new ArrayList<>();
            // The loop has no body: the update call gets the list and i, and its return becomes
            // the next i. If min is greater than max, the condition fails at once and the list
            // stays empty.
            for (int i = min; i <= max; i = ViewUtils.addAndSum(i, list, i, 1)) {
            }
            return Optional.of(list);
        } else {
            return Optional.of(new ArrayList<>());
        }
    }
}
