package state;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.BehaviorSubject;

/**
 * A value that screens keep their state in: it holds the latest value and hands it, then every
 * later one, to whoever observes it.
 */
public final class ObservableValue<T> {
    private final BehaviorSubject<T> subject;

    public ObservableValue(T value) {
        subject = BehaviorSubject.createDefault(value);
    }

    /** A new value holder starting at value (KP1C8812's name for the constructor). */
    public static <T> ObservableValue<T> of(T value) {
        return new ObservableValue<>(value);
    }

    public T getValue() {
        return subject.getValue();
    }

    public void setValue(T value) {
        subject.onNext(value);
    }

    /**
     * The current value first, then each value set later.
     */
    public Observable<T> observe() {
        return subject.hide();
    }

    // The same three operations under the other names that callers use.

    public T get() {
        return getValue();
    }

    public T current() {
        return getValue();
    }

    public void set(T value) {
        setValue(value);
    }

    public void update(T value) {
        setValue(value);
    }

    public void select(T value) {
        setValue(value);
    }

    public void setShowEmpty(T value) {
        setValue(value);
    }

    public Observable<T> asObservable() {
        return observe();
    }

    public Observable<T> toObservable() {
        return observe();
    }

    public Observable<T> observable() {
        return observe();
    }

    public Observable<T> asStream() {
        return observe();
    }
}
