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
}
