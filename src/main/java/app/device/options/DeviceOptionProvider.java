package app.device.options;

import android.content.Context;

import com.fenmedex.app.adapter.Device;

import java.util.Optional;

import java.util.List;

import app.timer.listener.WorkModeOption;

/**
 * Supplies per-device option lists. An empty Optional means the option is not offered. An
 * implementation may instead throw UnsupportedOperationException for getters it does not support.
 */
public abstract class DeviceOptionProvider {

    public Device device;

    public DeviceOptionProvider(Device device) {
        this.device = device;
    }

    public abstract Optional<List<ModeOption>> getModeOptions(Context context);

    public abstract Optional<List<AngleOption>> getAngleOptions(Context context);

    public abstract Optional<List<SpeedOption>> getSpeedOptions(Context context, ModeOption action);

    public abstract Optional getPresetOptions(Context context);

    public abstract Optional<List<Integer>> getModeValueRange(ModeOption action, int min, int max);

    public abstract Optional<List<Integer>> getTemperatureOptions(Context context, WorkModeOption mode);

    public abstract Optional<List<Integer>> getStateValueRange(WorkModeOption mode, int min, int max);

}
