package org.lzh.framework.updatepluginlib.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.LinkedList;
import java.util.Map;

/**
 * Stand-in for UpdatePlugin's ActivityManager: the application context and the activity on top,
 * which the update dialogs are shown over.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private Context applicationContext;
    private final LinkedList<WeakReference<Activity>> stack = new LinkedList<>();

    public static ActivityManager get() {
        return INSTANCE;
    }

    public void init(Context context) {
        if (applicationContext == context.getApplicationContext()) {
            return;
        }
        // A new application (a new process; under Robolectric, each test's) has its own screens.
        stack.clear();
        applicationContext = context.getApplicationContext();
        if (applicationContext instanceof Application) {
            ((Application) applicationContext).registerActivityLifecycleCallbacks(this);
        }
        addOpenScreens();
    }

    /**
     * The real library starts itself from a content provider, at the app's start; this one starts
     * on first use, from the running Application, and takes the screens opened since the app's
     * start from the ActivityThread, which keeps a record of each, the resumed one on top.
     */
    public Context getApplicationContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app != null) {
                init((Context) app);
            }
        } catch (Exception ignored) {
        }
        return applicationContext;
    }

    private void addOpenScreens() {
        try {
            Object thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null);
            Field records = thread.getClass().getDeclaredField("mActivities");
            records.setAccessible(true);
            for (Object record : ((Map<?, ?>) records.get(thread)).values()) {
                Field activity = record.getClass().getDeclaredField("activity");
                Field paused = record.getClass().getDeclaredField("paused");
                activity.setAccessible(true);
                paused.setAccessible(true);
                if (activity.get(record) instanceof Activity) {
                    WeakReference<Activity> ref = new WeakReference<>((Activity) activity.get(record));
                    if (paused.getBoolean(record)) {
                        stack.addLast(ref);
                    } else {
                        stack.addFirst(ref);
                    }
                }
            }
        } catch (Exception ignored) {
            // No records to read: the screens opened from now on are tracked.
        }
    }

    public Activity topActivity() {
        getApplicationContext();
        for (WeakReference<Activity> ref : stack) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        stack.addFirst(new WeakReference<>(activity));
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        onActivityDestroyed(activity);
        stack.addFirst(new WeakReference<>(activity));
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        stack.removeIf(ref -> ref.get() == null || ref.get() == activity);
    }
}
