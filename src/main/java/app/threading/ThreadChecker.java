/*
 * Provides one lazily created shared instance through double-checked locking on a volatile field,
 * and checks whether the current thread is the main Looper's thread.
 */
package app.threading;

import android.os.Looper;

import java.util.Objects;

import app.config.AnalyticsUtils;

public final class ThreadChecker extends AnalyticsUtils {

    public static volatile ThreadChecker instance2;
    public DefaultExecutor defaultExecutor;
    /**
     * Both fields are set to the same new executor when an instance is constructed.
     */
    public DefaultExecutor pairCache = defaultExecutor = new DefaultExecutor();

    public static ThreadChecker getInstance2() {
        if (instance2 != null) {
            return instance2;
        }
        // The second null check inside the lock stops two threads that both saw null from creating
        // two instances.
        synchronized (ThreadChecker.class) {
            if (instance2 == null) {
                instance2 = new ThreadChecker();
            }
            return instance2;
        }
    }

    public final boolean isMainThread() {
        Objects.requireNonNull(pairCache);
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
