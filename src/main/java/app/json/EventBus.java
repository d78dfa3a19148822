package app.json;

import hc.m_2;

import java.util.concurrent.ConcurrentHashMap;

public final class EventBus {

    public final void post(Event event) {
        bus.f(event);
    }

    public final void postSticky(Event event) {
        // The event is published first, then stored. Only the latest event of each exact class is
        // kept, replacing the earlier one.
        bus.f(event);
        stickyEvents.put(event.getClass(), event);
    }

    public final <T extends Event> m_2<T> observeSticky(Class<T> clz) {

        Event event = stickyEvents.get(clz);

        // The lookup uses the exact class. A sticky event of a subclass is stored under its own
        // class and is not found. If nothing is stored, isInstance(null) is false and the plain
        // stream is returned.
        if (clz.isInstance(event)) {
            return observe(clz).D((T) event);
        } else {
            return observe(clz);
        }
    }

    // 只保留指定类型的事件并转换为该类型
    public final <T extends Event> m_2<T> observe(Class<T> clz) {
        tc.l_2 filtered = new tc.l_2<>(bus, new lc.a_2.g_2<>(clz));
        return new tc.w_2<>(filtered, new lc.a_2.f_2<>(clz))
                .F(gc.b_2.b()); // TODO 是否多余
    }

    public static final EventBus instance = new EventBus();


    public final ConcurrentHashMap<Class<? extends Event>, Event> stickyEvents;

    public final dd.f_2 bus;

    public EventBus() {
        dd.f_2 hot = new dd.d_2<>();
        bus = !(hot instanceof dd.e) ? new dd.e<>(hot) : hot;

        // Concurrent, so posting and observing sticky events from different threads needs no extra
        // locking.
        stickyEvents = new ConcurrentHashMap<>();
    }

    public interface Event {

    }
}
