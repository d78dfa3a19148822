/*
 * Pairs a pending task result with the moment it was wrapped, so callers can compute how long the
 * task has been pending.
 */
package telemetry;

import android.os.SystemClock;

import java.util.concurrent.Future;

import network.TaskResult;

public final class TimedFuture {

    public final Future<TaskResult> future;
    public final long startTime;

    public TimedFuture(Future<TaskResult> future) {
        this.future = future;
        // Elapsed realtime counts from boot, including deep sleep, and is unaffected by wall-clock
        // changes.
        this.startTime = SystemClock.elapsedRealtime();
    }
}
