/*
 * Handles taps on settings rows: kind 0 opens the settings guide screen with isStartUpSetArea set
 * to false, and any other kind toggles the vibrate flag.
 */
package app.account;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.ActivityAppSettingsGuide;
import com.fenmedex.app.activity.accountCenter.ActivityAPPSettings;

import app.common.AppSettings;

public final class SettingsItemClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityAPPSettings.SettingsFragment settings;

    public SettingsItemClickListener(ActivityAPPSettings.SettingsFragment settings, int kind) {
        this.kind = kind;
        this.settings = settings;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Intent intent = new Intent(settings.requireContext(), ActivityAppSettingsGuide.class);
                intent.putExtra("isStartUpSetArea", false);
                settings.startActivity(intent);
                return;

            default:
                // Stores the inverse of what AppSettings.isVibrateEnabled reports under
                // settings_vibrate, using apply, which writes asynchronously. A second tap flips
                // it back.
                boolean vibrateEnabled = !AppSettings.isVibrateEnabled();
                AppSettings.preferences.edit().putBoolean("settings_vibrate", vibrateEnabled).apply();
        }
    }
}
