/*
 * Event-bus message pairing a string key with a string value, both fixed at construction.
 */
package app.event.message;

import app.json.EventBus;

public final class KeyValueEvent implements EventBus.Event {
    public final String value;

    public final String key;

    public KeyValueEvent(String key, String value) {
        this.value = value;
        this.key = key;
    }
}
