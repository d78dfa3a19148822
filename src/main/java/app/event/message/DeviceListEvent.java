package app.event.message;

import com.fenmedex.app.adapter.Device;

import java.util.List;

import app.json.EventBus;

/** Carries the device center's device list after a change (a device removed). */
public final class DeviceListEvent implements EventBus.Event {
    public final List<Device> devices;

    public DeviceListEvent(List<Device> devices) {
        this.devices = devices;
    }
}
