/*
 * Keeps the skipped version codes as strings in a private "update_preference" SharedPreferences,
 * opened through ActivityManager's application context.
 */
package org.lzh.framework.updatepluginlib.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

/** Stand-in for UpdatePlugin's UpdatePreference: the version codes the user chose to skip. */
public final class UpdatePreference {

    private UpdatePreference() {
    }

    private static SharedPreferences preferences() {
        Context context = ActivityManager.get().getApplicationContext();
        return context.getSharedPreferences("update_preference", Context.MODE_PRIVATE);
    }

    public static Set<String> getIgnoreVersions() {
        return new HashSet<>(preferences().getStringSet("ignoreVersions", new HashSet<>()));
    }

    public static void saveIgnoreVersion(int versionCode) {
        Set<String> ignored = getIgnoreVersions();
        ignored.add(String.valueOf(versionCode));
        preferences().edit().putStringSet("ignoreVersions", ignored).apply();
    }
}
