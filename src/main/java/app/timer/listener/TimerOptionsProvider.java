/*
 * Supplies the option lists that the timer screen's pickers show, with kind choosing which lists
 * exist. Kind 1 offers two work modes, four fan speeds and an inclusive temperature range. Other
 * kinds above 1 offer only the range, and kind 0 offers none. Every method wraps its result in an
 * Optional. getModeValueRange hands off to the range builder with no mode, and no kind supplies
 * preset options.
 */
package app.timer.listener;

import android.content.Context;

import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.util.ViewUtils;

import com.fenmedex.app.adapter.Device;
import com.fenmedex.oure.R;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Arrays;

public final class TimerOptionsProvider extends DeviceOptionProvider {

    public final int kind;

    public TimerOptionsProvider(Device device, int kind) {
        super(device);
        this.kind = kind;
    }

    @Override
    public final Optional getStateValueRange
            (WorkModeOption modeOption, int start, int end) {
        // The mode argument is not read here: only kind and the two bounds decide the result.
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1: {
                ArrayList list = new ArrayList();
                // The loop body is empty. Each step happens in the update expression, which passes
                // the current value and the list to ViewUtils.addAndSum and continues from the
                // value it returns. The bound is inclusive, and when start exceeds end the list
                // stays empty.
                for (int i = start; i <= end; i = ViewUtils.addAndSum(i, list, i, 1)) {
                }

                return Optional.of(list);
            }
            default: {
                // Kinds above 1 build the range exactly as kind 1 does.
                ArrayList list = new ArrayList();
                for (int k = start; k <= end; k = ViewUtils.addAndSum(k, list, k, 1)) {
                }
                return Optional.of(list);
            }
        }
    }

    /** The same range under the name the high-order action's temperature row asks (KP2C4's action). */
    @Override
    public final Optional getModeValueRange(ModeOption action, int start, int end) {
        return getStateValueRange(null, start, end);
    }

    @Override
    public final Optional getModeOptions(Context context) {
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1:
                // Codes 0 and 1 identify the two modes in list order. Their labels come from
                // string resources, so they follow the app's language.
                return Optional.of(Arrays.asList(
                        new WorkModeOption(
                                0, context.getString(R.string.text_refrigeration))
                        ,
                        new WorkModeOption(
                                1, context.getString(R.string.text_hot))
                ));
            default:
                return Optional.empty();

        }
    }

    @Override
    public final Optional getPresetOptions(Context context) {
        // Every kind returns an empty Optional.
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1:
                return Optional.empty();
            default:
                return Optional.empty();
        }
    }

    @Override
    public final Optional getTemperatureOptions(Context context, WorkModeOption modeOption) {
        switch (kind) {
            case 0:
                return Optional.empty();
            case 1:
                // Returns fan speed options whatever mode is passed. Codes run 0 to 3 in list
                // order, so each code equals its picker row.
                return Optional.of(Arrays.asList(
                        new FanSpeedOption(0, context.getString(R.string.text_auto_wind)),
                        new FanSpeedOption(1, context.getString(R.string.low_speed)),
                        new FanSpeedOption(2, context.getString(R.string.intermediate_speed)),
                        new FanSpeedOption(3, context.getString(R.string.text_high_speed))
                        )

                );

            default:
                return Optional.empty();
        }
    }
}
