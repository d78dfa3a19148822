/*
 * Gives subclasses a Disposable whose cleanup runs once: the first dispose call flips an atomic
 * flag, later calls return early, and onDisposed either runs directly or is posted to the main
 * thread.
 */
package app.rx.functions;

import app.task.QueuedTask2;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Disposes at most once; {@link #onDisposed()} always runs on the main thread.
 */
public abstract class OnceDisposable implements Disposable {

  public final AtomicBoolean disposed = new AtomicBoolean();

  @Override
  public final void dispose() {
    // compareAndSet lets only one of several racing callers through, so concurrent dispose calls
    // from different threads still trigger cleanup once.
    if (!this.disposed.compareAndSet(false, true)) {
      return;
    }

    if (ThreadUtils.isMainThread()) {
      onDisposed();
    } else {
      // Off the main thread, a QueuedTask2 built from this instance is posted to the main-thread
      // scheduler, and isDisposed already reports true before it runs.
      AndroidSchedulers.mainThread().scheduleDirect(new QueuedTask2(this, 3));
    }
  }

  public abstract void onDisposed();

  @Override
  public final boolean isDisposed() {
    return this.disposed.get();
  }

}
