/*
 * Acts as an app-wide publish/subscribe hub. Events go into one serialized PublishSubject, and
 * each subscriber gets a stream filtered and cast to one event class. postSticky also keeps the
 * latest event per runtime class in a concurrent map, so observeSticky can replay it to a late
 * subscriber before live events. Apart from that one replayed item, subscribers see only events
 * posted after they subscribe.
 */
package app.json;


import java.util.concurrent.ConcurrentHashMap;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.subjects.PublishSubject;

public final class EventBus {

    public final void post(Event event) {
        bus.onNext(event);
    }

    public final void postSticky(Event event) {
        bus.onNext(event);
        // Keyed by the event's exact runtime class, replacing any earlier event of that class; a
        // lookup through a supertype in observeSticky will not find it.
        stickyEvents.put(event.getClass(), event);
    }

    public final <T extends Event> Observable<T> observeSticky(Class<T> clz) {

        Event event = stickyEvents.get(clz);

        // isInstance returns false for null, so a class with no stored event falls through to the
        // plain stream.
        if (clz.isInstance(event)) {
            return observe(clz).startWithItem((T) event);
        } else {
            return observe(clz);
        }
    }

    // 只保留指定类型的事件并转换为该类型
    public final <T extends Event> Observable<T> observe(Class<T> clz) {
        ObservableFilter filtered = new ObservableFilter<>(bus, Functions.isInstanceOf(clz));
        return new ObservableMap<>(filtered, Functions.castFunction(clz))
                .subscribeOn(AndroidSchedulers.mainThread()); // TODO 是否多余
    }

    public static final EventBus instance = new EventBus();


    public final ConcurrentHashMap<Class<? extends Event>, Event> stickyEvents;

    public final Subject bus;

    public EventBus() {
        // toSerialized lets post be called from several threads at once without breaking the
        // subject's one-at-a-time emission rule.
        Subject hot = PublishSubject.create();
        bus = hot.toSerialized();

        stickyEvents = new ConcurrentHashMap<>();
    }

    public interface Event {

    }
}
