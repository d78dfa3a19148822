package app.ui.widget;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.fenmedex.app.fragment.ActionDispatcher;

import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * Press-and-hold stepping on a view (the + and - buttons). While the view is held, after a short
 * delay, it emits FilterItem(steps so far, false) at a fixed rate; when the finger lifts it emits
 * FilterItem(steps, true) once, so a stream can show every step and send only the last. A short
 * tap emits nothing and stays a plain click.
 */
public final class FilterState implements View.OnTouchListener {

    // Hold time before the first step, then the time between steps.
    private static final long HOLD_DELAY_MS = 500L;
    private static final long STEP_PERIOD_MS = 200L;

    /**
     * value is the number of steps since the press began; selected is true on the release item.
     */
    public static final class FilterItem {
        public final int value;
        public final boolean selected;

        public FilterItem(int value, boolean selected) {
            this.value = value;
            this.selected = selected;
        }
    }

    // Every item, the steps and the release.
    public final PublishSubject updates = PublishSubject.create();
    // The step count at release; ActionDispatcher turns it into the release item.
    private final PublishSubject releases = PublishSubject.create();
    private Disposable repeat;
    private int steps;

    @SuppressLint("ClickableViewAccessibility")
    public FilterState(View view) {
        view.setOnTouchListener(this);
        releases.subscribe(new ActionDispatcher(this, 16));
    }

    public Observable observe() {
        return updates.hide();
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopRepeat();
                steps = 0;
                repeat = Observable.interval(HOLD_DELAY_MS, STEP_PERIOD_MS, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                        .subscribe(tick -> {
                            steps++;
                            updates.onNext(new FilterItem(steps, false));
                        });
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRepeat();
                if (steps > 0) {
                    releases.onNext(steps);
                    steps = 0;
                    // A hold is not also a click.
                    view.setPressed(false);
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private void stopRepeat() {
        if (repeat != null) {
            repeat.dispose();
            repeat = null;
        }
    }
}
