/*
 * Event-bus message wrapping one device found by LocalDiscoverService, passed to subscribers
 * through a final field.
 */
package app.event.message;

import app.json.EventBus;

import com.fenmedex.app.service.LocalDiscoverService;

public final class DiscoverEvent implements EventBus.Event {

    public final LocalDiscoverService.DiscoveredDevice discovery;

    public DiscoverEvent(LocalDiscoverService.DiscoveredDevice discovery) {
        this.discovery = discovery;
    }
}
