/*
 * DashboardCallback subclass that forwards context, path and name to its parent and reports fixed
 * values: 1001 from getVersion and 1002 from getMinimumVersion.
 */
package app.storage;

import android.content.Context;

public final class DatabaseHelper extends DashboardCallback {
    public static final Object lock = new Object();
    public static DatabaseHelper instance;
    public static String path;
    public static String name;

    public DatabaseHelper(Context context, String path, String name) {
        super(context, path, name);
    }

    @Override
    public final int getVersion() {
        return 1001;
    }

    @Override
    public final int getMinimumVersion() {
        return 1002;
    }
}
