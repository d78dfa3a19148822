/*
 * Runs execute once on the Android main thread when dispose is first called. The atomic flag lets
 * only one call through, which runs the work directly on the main looper or else posts a
 * QueuedTask for this object to the main-thread scheduler.
 */
package app.task;

import android.os.Looper;

import app.task.QueuedTask;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public abstract class MainThreadTask implements Disposable {

    public final AtomicBoolean started = new AtomicBoolean();

    @Override
    public final void dispose() {
        if (started.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                execute();
            } else {
                // Not on the main thread: post the work there
                AndroidSchedulers.mainThread().scheduleDirect(new QueuedTask(this, 19));
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // True once dispose has been called, even if the posted execute has not run yet.
        return started.get();
    }

    public abstract void execute();
}
