/*
 * Reads user settings from the app's default shared preferences. It gives the server setting,
 * which falls back to a string resource, and sound and vibration switches that default to on.
 */
package app.common;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.fenmedex.app.application.App;
import com.fenmedex.oure.R;

public final class AppSettings {

    /**
     * Built when the class loads, so App.instance must already be set by then.
     */
    public static final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(App.instance);

    public static String getServer() {
        return preferences.getString("settings_server", App.instance.getString(R.string.area_default_value));
    }

    public static boolean isSoundEnabled() {
        return preferences.getBoolean("settings_sound", true);
    }

    public static boolean isVibrateEnabled() {
        return preferences.getBoolean("settings_vibrate", true);
    }
}
