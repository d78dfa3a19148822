/*
 * Supplies option lists for one device, with the kind number deciding what is offered. Kinds 0, 1
 * and 2 get no mode, speed or angle lists; any other kind gets four modes and four speeds, valued
 * 0 to 3, whose labels are read from localized strings on each call. Angle choices also depend on
 * the device's cached status JSON, and value ranges are built for every kind except 0. Preset,
 * temperature and state-range queries throw UnsupportedOperationException instead of returning the
 * base class's empty result, so callers must not ask this provider for them.
 */
package app.device.options;

import android.content.Context;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.timer.listener.WorkModeOption;

import app.data.DeviceCache;

import app.json.JsonUtils;

import app.common.Lists;

public final class ClimateOptionProvider extends DeviceOptionProvider {

    /**
     * Set once in the constructor; every option method branches on it.
     */
    public final int kind;

    public ClimateOptionProvider(Device device, int providerType) {
        super(device);
        this.kind = providerType;
    }

    @Override 
    public Optional<List<ModeOption>> getModeOptions(Context ctx) {
        // The nested tests amount to "kind 0, 1 or 2 gives empty"; for example kind 3 returns the
        // four modes in value order 0, 1, 2, 3.
        return kind != 0 ? 
               (kind != 1 ? 
                (kind != 2 ? 
                 Optional.of(Arrays.asList(new ModeOption(0, ctx.getString(R.string.text_refrigeration)), 
                                            new ModeOption(1, ctx.getString(R.string.text_hot)), 
                                            new ModeOption(2, ctx.getString(R.string.text_ac_fan)), 
                                            new ModeOption(3, ctx.getString(R.string.text_dehumidification)))) : 
                 Optional.empty()) : 
                Optional.empty()) : 
               Optional.empty();
    }

    @Override 
    public Optional<List<SpeedOption>> getSpeedOptions(Context ctx, ModeOption action) {
        // Same kind rule as the mode list; the action argument is never read, so every mode gets
        // the same four speeds.
        return kind != 0 ? 
               (kind != 1 ? 
                (kind != 2 ? 
                 Optional.of(Arrays.asList(new SpeedOption(0, ctx.getString(R.string.text_auto_wind)), 
                                            new SpeedOption(1, ctx.getString(R.string.low_speed)), 
                                            new SpeedOption(2, ctx.getString(R.string.intermediate_speed)), 
                                            new SpeedOption(3, ctx.getString(R.string.text_high_speed)))) : 
                 Optional.empty()) : 
                Optional.empty()) : 
               Optional.empty();
    }

    @Override 
    public Optional<List<AngleOption>> getAngleOptions(Context ctx) {
        // The null device check comes after the kind tests, so kinds 0 to 2 never touch the device
        // or the cache.
        if (kind == 0 || kind == 1 || kind == 2 || device == null) {
            return Optional.empty();
        }
        // Looked up by device id in the shared status cache; an absent entry falls back to an
        // empty node, whose missing fan_angle reads as 0 and so still yields the four angles.
        JsonNode status = (JsonNode) DeviceCache.statusMap.getOrDefault(device.deviceId, JsonUtils.emptyNode());
        // angle options are only offered while the cached fan_angle is below 4
        return status == null ? 
               Optional.empty() : 
               (status.path("fan_angle").asInt(0) < 4 ? 
                Optional.of(Arrays.asList(new AngleOption(0, ctx.getString(R.string.text_small_angle)), 
                                           new AngleOption(1, ctx.getString(R.string.text_medium_angle)), 
                                           new AngleOption(2, ctx.getString(R.string.text_big_angle)), 
                                           new AngleOption(3, ctx.getString(R.string.mode_sport_auto)))) : 
                Optional.empty());
    }

    @Override 
    public Optional getPresetOptions(Context ctx) {
        // not provided by this provider
        throw new UnsupportedOperationException();
    }

    @Override 
    public Optional<List<Integer>> getModeValueRange(ModeOption action, int min, int max) {
        // Kind 0 gets no range; kinds 1, 2 and all others run the same loop, so the list does not
        // depend on which non-zero kind this is.
        if (kind != 0) {
            if (kind == 1) {
                ArrayList<Integer> tempList = new ArrayList<>();
                // The loop body is empty: the helper receives t and the list, and its return value
                // becomes the next t. When min exceeds max the test fails at once, giving an empty
                // list inside the Optional rather than an empty Optional.
                for (int t = min; t <= max; t = Lists.addAndAdvance(t, tempList, t, 1)) {
                }
                return Optional.of(tempList);
            } else if (kind == 2) {
                ArrayList<Integer> tempList2 = new ArrayList<>();
                for (int t = min; t <= max; t = Lists.addAndAdvance(t, tempList2, t, 1)) {
                }
                return Optional.of(tempList2);
            } else {
                ArrayList<Integer> tempList3 = new ArrayList<>();
                for (int t = min; t <= max; t = Lists.addAndAdvance(t, tempList3, t, 1)) {
                }
                return Optional.of(tempList3);
            }
        } else {
            return Optional.empty();
        }
    }

    @Override 
    public Optional<List<Integer>> getTemperatureOptions(Context ctx, WorkModeOption mode) {
        // not provided by this provider
        throw new UnsupportedOperationException();
    }

    @Override 
    public Optional<List<Integer>> getStateValueRange(WorkModeOption mode, int min, int max) {
        // not provided by this provider
        throw new UnsupportedOperationException();
    }
}
