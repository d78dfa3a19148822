/*
 * Option provider that returns empty mode, angle and speed lists and builds value-range labels,
 * with kind choosing their format; getStateValueRange reuses the same range code.
 */
package app.device.ui2;

import android.content.Context;

import com.fenmedex.app.adapter.Device;

import java.util.Optional;

import app.device.options.DeviceOptionProvider;
import app.device.options.ModeOption;
import app.timer.listener.WorkModeOption;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class TickLabelProvider extends DeviceOptionProvider {
    public final int kind;

    public TickLabelProvider(Device device, int kind) {
        super(device);
        this.kind = kind;
    }

    @Override
    public Optional<List<String>> getModeOptions(Context context) {

        return Optional.empty();
    }

    @Override
    public Optional<List<String>> getAngleOptions(Context context) {

        return Optional.empty();

    }

    @Override
    public Optional<List<String>> getSpeedOptions(Context context, ModeOption modeOption) {

        return Optional.empty();

    }

    @Override
    public Optional<List<String>> getModeValueRange(ModeOption modeOption, int fromInteger, int toInteger) {
        switch (kind) {
            // Kind 0 yields whole and half steps: 20 to 22 gives 20.0, 20.5, 21.0, 21.5, 22.0.
            // When from is not below to, the loop is skipped and the list holds just the upper
            // bound.
            case 0: {
                // half steps between the bounds
                List<String> result = new ArrayList<>();

                for (int i = fromInteger; i < toInteger; i++) {
                    // Locale.US keeps the decimal separator a dot; String.valueOf of a float
                    // always prints one, so the half step needs no format.
                    result.add(String.format(Locale.US, "%.1f", (float) i));
                    result.add(String.valueOf((float) i + 0.5f));
                }

                result.add(String.format(Locale.US, "%.1f", (float) (toInteger)));
                return Optional.of(result);
            }
            default: {
                List<String> result = new ArrayList<>();
                // The loop body is empty: any labels come from ViewUtils.addAndSum, whose result
                // also becomes the next i.
                for (int i = fromInteger; i <= toInteger; i = ViewUtils.addAndSum(i, result, i, 1)) {
                }
                return Optional.of(result);
            }
        }
    }

    /** The same range under the name the V2 timer's temperature row asks (KP2C4's timer). */
    @Override
    public Optional<List<String>> getStateValueRange(WorkModeOption mode, int fromInteger, int toInteger) {
        return getModeValueRange(null, fromInteger, toInteger);
    }
}
