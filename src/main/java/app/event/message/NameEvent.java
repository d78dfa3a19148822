/*
 * Event-bus message carrying one name string, fixed at construction.
 */
package app.event.message;

import app.json.EventBus;

public final class NameEvent implements EventBus.Event {

    public final String name;

    public NameEvent(String value) {
        this.name = value;
    }
}
