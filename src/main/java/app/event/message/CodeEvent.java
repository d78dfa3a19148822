/*
 * Event-bus message carrying a single integer code, fixed at construction.
 */
package app.event.message;

import app.json.EventBus;

public final class CodeEvent implements EventBus.Event {
    public final int code;
    public CodeEvent(int code) {
        this.code = code;
    }
}
