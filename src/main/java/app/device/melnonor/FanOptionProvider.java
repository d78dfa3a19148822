/*
 * Supplies the option lists a caller can offer for one device: work modes, swing presets, fan
 * speeds and display labels for a value range. Every method switches on the integer type fixed at
 * construction. Types 2 to 5 get only range labels, types 0 and 1 get only modes and speeds, and
 * any other type can get all four kinds. The type 0 mode list and the default swing list also read
 * the device's JSON in DeviceCache.deviceMap, so they follow whatever is cached at call time.
 * Speeds for types 0 and 1 depend on the mode passed in, so a mode has to be chosen first.
 */
package app.device.melnonor;

import android.content.Context;
import android.text.TextUtils;

import com.fasterxml.jackson.databind.JsonNode;
import com.fenmedex.app.adapter.Device;
import app.data.DeviceCache;
import app.json.JsonUtils;
import app.timer.listener.FanSpeedOption;
import app.timer.listener.SwingOption;
import app.timer.listener.WorkModeOption;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public final class FanOptionProvider extends app.device.options.DeviceOptionProvider {

    /**
     * Chooses the branch in every switch below: 0 to 5 have their own cases, and any other value,
     * negative ones included, takes default.
     */
    public final int type;

    public FanOptionProvider(Device device, int type) {
        super(device);
        this.type = type;
    }

    @Override
    public Optional<List<WorkModeOption>> getModeOptions(Context context) {
        switch (type) {
            // Only manual mode (code 0) is offered unless a cached node exists with a non-empty
            // sensor_sn, which adds sleep (1) and auto (2).
            case 0: {
                Optional<List<WorkModeOption>> options;
                if (device == null) {
                    options = Optional.of(Collections.singletonList(new WorkModeOption(0, context.getString(R.string.mode_sport_manual))));
                } else {
                    // A device with no cache entry gets JsonUtils.nullNode() instead, and the cast
                    // assumes every map value is a JsonNode.
                    JsonNode node = (JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.nullNode());
                    // path() on a Jackson node never returns null and asText("") turns a missing
                    // or null field into an empty string, so a node without sensor_sn falls to the
                    // single manual option.
                    options = node == null
                            ? Optional.of(Collections.singletonList(new WorkModeOption(0, context.getString(R.string.mode_sport_manual))))
                            : !TextUtils.isEmpty(node.path("sensor_sn").asText(""))
                            ? Optional.of(Arrays.asList(new WorkModeOption(0, context.getString(R.string.mode_sport_manual)),
                                    new WorkModeOption(1, context.getString(R.string.button_sleep)),
                                    new WorkModeOption(2, context.getString(R.string.button_auto))))
                            : Optional.of(Collections.singletonList(new WorkModeOption(0, context.getString(R.string.mode_sport_manual))));
                }
                return options;
            }

            // Six modes with codes 0 to 5, where code 5 is manual; getTemperatureOptions checks
            // for that code with this type.
            case 1:
                return Optional.of(Arrays.asList(
                        new WorkModeOption(0, context.getString(R.string.text_leave_home)),
                        new WorkModeOption(1, context.getString(R.string.button_sleep)),
                        new WorkModeOption(2, context.getString(R.string.text_comfortable)),
                        new WorkModeOption(3, context.getString(R.string.text_strong)),
                        new WorkModeOption(4, context.getString(R.string.button_auto)),
                        new WorkModeOption(5, context.getString(R.string.mode_sport_manual))));

            case 2:
                return Optional.empty();

            case 3:
                return Optional.empty();

            case 4:
                return Optional.empty();

            case 5:
                return Optional.empty();

            // Any type outside 0 to 5 gets four fixed modes with codes 0 to 3.
            default:
                return Optional.of(
                        Arrays.asList(
                                new WorkModeOption(0, context.getString(R.string.text_refrigeration)),
                                new WorkModeOption(1, context.getString(R.string.text_hot)),
                                new WorkModeOption(2, context.getString(R.string.text_ac_fan)),
                                new WorkModeOption(3, context.getString(R.string.text_dehumidification))
                        )
                );
        }
    }

    /**
     * Builds swing-angle choices, and only the default type can get any.
     */
    @Override
    public Optional<List<SwingOption>> getPresetOptions(Context context) {
        switch (type) {
            case 0:
                return Optional.empty();

            case 1:
                return Optional.empty();

            case 2:
                return Optional.empty();

            case 3:
                return Optional.empty();

            case 4:
                return Optional.empty();

            case 5:
                return Optional.empty();

            default: {
                if (device == null) {
                    return Optional.empty();
                }
                JsonNode node = (JsonNode) DeviceCache.deviceMap.getOrDefault(device.deviceId, JsonUtils.nullNode());
                // fan_angle is read with a default of 0, so a missing field still offers the four
                // choices; fan_angle 2 gives the list, while 4 or more, like no device or no node,
                // gives Optional.empty().
                if (node == null || node.path("fan_angle").asInt(0) >= 4) {
                    return Optional.empty();
                }
                return Optional.of(Arrays.asList(
                        new SwingOption(0, context.getString(R.string.text_small_angle)),
                        new SwingOption(1, context.getString(R.string.text_medium_angle)),
                        new SwingOption(2, context.getString(R.string.text_big_angle)),
                        new SwingOption(3, context.getString(R.string.mode_sport_auto))
                ));
            }
        }
    }

    /**
     * Builds fan-speed choices; the mode argument is read only for types 0 and 1.
     */
    @Override
    public Optional<List<FanSpeedOption>> getTemperatureOptions(Context context, WorkModeOption ignoredWorkModeOption) {
        switch (type) {
            // Speeds 1 to 3 appear only in mode code 0, type 0's manual mode; a null or other mode
            // gets a present but empty list, unlike types 2 to 5, which get Optional.empty().
            case 0:
                return ignoredWorkModeOption == null || ignoredWorkModeOption.code != 0 ? Optional.of(new ArrayList<>())
                        : Optional.of(Arrays.asList(
                        new FanSpeedOption(1, context.getString(R.string.low_speed)),
                        new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                        new FanSpeedOption(3, context.getString(R.string.text_high_speed))
                ));

            case 1:
                // Same rule keyed on mode code 5, the manual mode in type 1's list.
                return ignoredWorkModeOption == null || ignoredWorkModeOption.code != 5 ? Optional.of(new ArrayList<FanSpeedOption>())
                        : Optional.of(Arrays.asList(
                        new FanSpeedOption(1, context.getString(R.string.low_speed)),
                        new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                        new FanSpeedOption(3, context.getString(R.string.text_high_speed))
                ));

            case 2:
                return Optional.empty();

            case 3:
                return Optional.empty();

            case 4:
                return Optional.empty();

            case 5:
                return Optional.empty();

            // The default type puts auto wind as code 0 ahead of speeds 1 to 3, whatever the mode.
            default:
                return Optional.of(
                        Arrays.asList(
                                new FanSpeedOption(0, context.getString(R.string.text_auto_wind)),
                                new FanSpeedOption(1, context.getString(R.string.low_speed)),
                                new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                                new FanSpeedOption(3, context.getString(R.string.text_high_speed))
                        )
                );
        }
    }

    /**
     * Builds one display string for each selectable value from min to max; types 0 and 1 get none.
     */
    @Override
    public Optional<List<String>> getStateValueRange(WorkModeOption workMode, int min, int max) {

        switch (type) {
            case 0:
                return Optional.empty();
            case 1:
                return Optional.empty();
            case 2:
                List<String> Ech2oList = new ArrayList<>();
                // Half steps from min up to but not including max, then max itself: min 20, max 22
                // gives 20.0, 20.5, 21.0, 21.5, 22.0. If min is greater than max, the loop is
                // skipped and only max is listed; both formats print a dot as the decimal
                // separator.
                for (int i = min; i < max; i++) {
                    Ech2oList.add(String.format(Locale.US, "%.1f", (float) i));
                    Ech2oList.add(String.valueOf((float) i + 0.5f));
                }
                Ech2oList.add(String.format(Locale.US, "%.1f", (float) max));
                return Optional.of(Ech2oList);
            case 3:
                List<String> pm25List = new ArrayList<>();
                // Whole steps with both ends included: min 30, max 32 gives 30, 31, 32, and a min
                // greater than max gives an empty list.
                for (int i = min; i <= max; i += 1) {
                    pm25List.add(String.valueOf(i));
                }
                return Optional.of(pm25List);
            case 4:
                List<String> humidList = new ArrayList<>();
                // Same inclusive whole-number range as case 3.
                for (int i = min; i <= max; i += 1) {
                    humidList.add(String.valueOf(i));
                }
                return Optional.of(humidList);
            case 5:
                List<String> Eco2List = new ArrayList<>();

                for (int i = min; i <= max; i += 1) {
                    Eco2List.add(String.valueOf(i));
                }

                return Optional.of(Eco2List);
            default:
                List<String> temperatureList = new ArrayList<>();

                for (int i = min; i <= max; i += 1) {
                    temperatureList.add(String.valueOf(i));
                }

                return Optional.of(temperatureList);
        }
    }

}
