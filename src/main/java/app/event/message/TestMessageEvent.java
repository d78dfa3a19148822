/*
 * Event-bus message whose text is always the same built-in test string.
 */
package app.event.message;

import app.json.EventBus;

public final class TestMessageEvent implements EventBus.Event {

    public final String message;

    public TestMessageEvent() {
        this.message = "这是一个RxBus测试消息";
    }
}
