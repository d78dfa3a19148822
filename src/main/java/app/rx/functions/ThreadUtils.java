/*
 * Answers whether the caller runs on the thread owning Android's main Looper, rethrowing any
 * failure through RxJava's ExceptionHelper.
 */
package app.rx.functions;

import android.os.Looper;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;

public final class ThreadUtils {

  public static boolean isMainThread() {
    try {
      return Looper.myLooper() == Looper.getMainLooper();
    } catch (Throwable e) {
      throw ExceptionHelper.wrapOrThrow(e);
    }
  }

}
