/*
 * Base for per-device option sources: every query here returns an empty Optional, meaning not
 * offered, so a subclass offers an option only by overriding that method. The raw Optional return
 * types let overrides declare typed results such as Optional<List<ModeOption>>.
 */
package app.device.options;

import android.content.Context;

import com.fenmedex.app.adapter.Device;

import java.util.Optional;

import java.util.List;

import app.timer.listener.WorkModeOption;

/**
 * Supplies per-device option lists. An empty Optional means the option is not offered.
 */
public abstract class DeviceOptionProvider {

    /**
     * Not checked here, so it may be null; ClimateOptionProvider tests it before reading the
     * status cache.
     */
    public Device device;

    public DeviceOptionProvider(Device device) {
        this.device = device;
    }

    public Optional getModeOptions(Context context) { return Optional.empty(); }

    public Optional getAngleOptions(Context context) { return Optional.empty(); }

    public Optional getSpeedOptions(Context context, ModeOption action) { return Optional.empty(); }

    public Optional getPresetOptions(Context context) { return Optional.empty(); }

    public Optional getModeValueRange(ModeOption action, int min, int max) { return Optional.empty(); }

    public Optional getTemperatureOptions(Context context, WorkModeOption mode) { return Optional.empty(); }

    public Optional getStateValueRange(WorkModeOption mode, int min, int max) { return Optional.empty(); }

}
