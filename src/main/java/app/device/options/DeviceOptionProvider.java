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

    public Optional getModeOptions(Context context) { throw new UnsupportedOperationException(); }

    public Optional getAngleOptions(Context context) { throw new UnsupportedOperationException(); }

    public Optional getSpeedOptions(Context context, ModeOption action) { throw new UnsupportedOperationException(); }

    public Optional getPresetOptions(Context context) { throw new UnsupportedOperationException(); }

    public Optional getModeValueRange(ModeOption action, int min, int max) { throw new UnsupportedOperationException(); }

    public Optional getTemperatureOptions(Context context, WorkModeOption mode) { throw new UnsupportedOperationException(); }

    public Optional getStateValueRange(WorkModeOption mode, int min, int max) { throw new UnsupportedOperationException(); }

}
