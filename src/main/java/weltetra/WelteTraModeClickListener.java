/*
 * Handles two clicks on the mode configuration screen: kind 0 opens the mode picker on the
 * bright-mode value with the bright-mode title, and any other kind goes back.
 */
package weltetra;

import android.view.View;

import com.fenmedex.app.device.welteTra.ActivityDeviceWelteTraKP09C0200ModeConfig;
import com.fenmedex.oure.R;

public final class WelteTraModeClickListener implements View.OnClickListener {
    /**
     * Chooses the branch onClick runs; it is fixed at construction.
     */
    public final int kind;
    public final ActivityDeviceWelteTraKP09C0200ModeConfig activity;
    public WelteTraModeClickListener(ActivityDeviceWelteTraKP09C0200ModeConfig config, int kind) {
        this.kind = kind;
        this.activity = config;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            // The save action later reads this same mnModeValue holder when it builds the returned
            // JSON.
            activity.showModePicker(activity.mnModeValue, activity.getString(R.string.text_bright_mode));
        }
        break;
        default: {
            ActivityDeviceWelteTraKP09C0200ModeConfig activity = this.activity;
            int ft = ActivityDeviceWelteTraKP09C0200ModeConfig.DEFAULT_MODE;
            // Leaves through the activity's back handling rather than through the save path that
            // returns the chosen modes.
            activity.onBackPressed();
        }
        break;
    }}
}
