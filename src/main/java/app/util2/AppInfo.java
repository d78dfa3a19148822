/*
 * Holds a process-wide Context set from outside and returns its package name, or an empty string
 * while none is set.
 */
package app.util2;

import android.content.Context;

public final class AppInfo {
   public static Context appContext = null;

   public static final String getAppPackageName() {
      final Context context = appContext;
      if (context == null) {
         return "";
      }
      return context.getPackageName();
   }
}
