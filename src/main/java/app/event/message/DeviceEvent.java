/*
 * Event-bus message that hands one Device to subscribers; the reference is final.
 */
package app.event.message;

import app.json.EventBus;

import com.fenmedex.app.adapter.Device;

public final class DeviceEvent implements EventBus.Event {

    public final Device device;

    public DeviceEvent(Device device) {
        this.device = device;
    }
}
