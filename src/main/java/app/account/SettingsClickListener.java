/*
 * For kind 0, toggles the sound setting on click. Writes go through apply, which saves to disk
 * asynchronously.
 */
package app.account;

import android.view.View;

import com.fenmedex.app.activity.accountCenter.ActivityAPPSettings;

import app.common.AppSettings;

public final class SettingsClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityAPPSettings.SettingsFragment settings;

    public SettingsClickListener(ActivityAPPSettings.SettingsFragment settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Reads through AppSettings.isSoundEnabled but writes the settings_sound key
                // directly, so both must refer to the same stored value for the toggle to flip.
                boolean soundEnabled = !AppSettings.isSoundEnabled();
                AppSettings.preferences.edit().putBoolean("settings_sound", soundEnabled).apply();
                return;

            // Any other kind flips the stored message flag the same way.
            default:
                // An unset key reads as true, so the first tap stores false.
                boolean messageEnabled = !AppSettings.preferences.getBoolean("settings_message", true);
                AppSettings.preferences.edit().putBoolean("settings_message", messageEnabled).apply();
                break;
        }
    }
}
