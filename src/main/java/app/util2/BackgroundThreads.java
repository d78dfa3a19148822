/*
 * Runs work off the caller's thread in two ways: a shared pool fed by an unbounded queue, and a
 * handler thread started on first use. SerialExecutor passes only one queued task at a time to the
 * pool, so its tasks run in submission order. post() sends runnables to the handler thread's
 * looper.
 */
package app.util2;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.LinkedList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundThreads {
   public static final ThreadPoolExecutor executor =
         new ThreadPoolExecutor(1, 1, 0L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());

   static {
      executor.setCorePoolSize(3);
   }

   // Runs submitted tasks one after another on the shared executor.
   public static final class SerialExecutor implements Executor {
      public final LinkedList tasks = new LinkedList();

      public Runnable active;

      public final synchronized void scheduleNext() {
         // Polls the next task into active; an empty queue leaves active null, so the next
         // execute() restarts the chain.
         if ((active = (Runnable) tasks.poll()) != null) {
            executor.execute(active);
         }
      }

      @Override
      public final synchronized void execute(Runnable task) {
         tasks.offer(new Runnable() {
            @Override
            public void run() {
               try {
                  task.run();
               } finally {
                  // In finally so that a task that throws still lets the tasks queued behind it
                  // run.
                  scheduleNext();
               }
            }
         });
         if (active == null) {
            scheduleNext();
         }
      }
   }

   public static void post(Runnable runnable) {
      if (BackgroundThreads.handler == null) {
         synchronized (BackgroundThreads.class) {
            // Checked again under the class lock so racing callers start only one thread; handler
            // is volatile so the unlocked check sees a fully built Handler.
            if (handler == null) {
               handlerThread = new HandlerThread("SDK_SUB");
               handlerThread.start();
               handler = new Handler(handlerThread.getLooper());
            }
         }
      }
      handler.post(runnable);
   }

   public static HandlerThread handlerThread;
   public static volatile Handler handler;
}
