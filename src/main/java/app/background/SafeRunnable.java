package app.background;

import support.ViewFinder;

// Runs the task and hands any failure to the error handler
public final class SafeRunnable implements Runnable {
    public JRunnable target;

    @Override
    public final void run() {
        // Catching Throwable keeps Errors, too, from reaching the thread that runs this.
        try {
            JRunnable.execute(target);
        } catch (Throwable e) {
            ViewFinder.onError(e);
        }
    }

    public SafeRunnable(final JRunnable target) {
        this.target = target;
    }
}
