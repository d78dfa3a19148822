/*
 * Event-bus message carrying a text string, which stays null after the no-argument constructor and
 * can be reassigned.
 */
package app.event.message;

import app.json.EventBus;

public final class TextMessageEvent implements EventBus.Event {

    public String text;

    public TextMessageEvent(String text) {
        this.text = text;
    }

    public TextMessageEvent() {
    }
}
