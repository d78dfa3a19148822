/*
 * Runnable that hands a thread's throwable to the reporter's dumper callback and, when
 * clearUserData is set, empties the shared store's user data. Any failure is logged and swallowed,
 * so run never throws.
 */
package app.crash;

import storage.CrashDataStore;

import util.ViewFinder;

public final class CrashTask implements Runnable {
    public boolean clearUserData;
    public CrashReporter reporter;
    public Thread thread;
    public Throwable throwable;

    public CrashTask(CrashReporter reporter, Thread thread, Throwable throwable) {
        this.reporter = reporter;
        this.thread = thread;
        this.throwable = throwable;
        clearUserData = false;
    }

    @Override
    public final void run() {
        try {

            boolean hasExcepHandeler = false;
            ViewFinder.debug("post a throwable %b", hasExcepHandeler);
            reporter.dumper.handleException(thread, throwable, false, true);

            if (clearUserData) {
                ViewFinder.info("clear user datas");
                CrashDataStore store = CrashDataStore.getInstance(reporter.context);
                // Holds the store's userDataLock so the clear cannot interleave with other holders
                // of that lock.
                synchronized (store.userDataLock) {
                    store.userDatas.clear();
                }
            }
            return;

        } catch (Throwable tr) {
            // Prints the stack trace only when ViewFinder.logThrowable returns false.
            if (!ViewFinder.logThrowable(tr)) {
                tr.printStackTrace();
            }
            ViewFinder.error("java catch error: %s", throwable.toString());
            return;
        }
    }
}
