/*
 * Event-bus message with no fields, so its type alone is the signal.
 */
package app.event.message;

import app.json.EventBus;

public final class EmptyEvent implements EventBus.Event {

    public EmptyEvent() {
    }
}
