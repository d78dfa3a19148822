/*
 * Event-bus marker message with no fields and only the default constructor.
 */
package app.event.message;

import app.json.EventBus;

public final class PlainEvent implements EventBus.Event {
}
