/*
 * Click handler for views in ActivityBluetoothConfig. Mode 0 opens ActivityAppHome and finishes
 * the current screen. Any other mode acts as a back action: it asks for confirmation through
 * confirmExit while isConfiguring is set, and finishes directly otherwise.
 */
package com.fenmedex.app.activity.deviceConfig;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.ActivityAppHome;

public final class BluetoothConfigViewClickListener implements View.OnClickListener {
    public final int mode;

    public final ActivityBluetoothConfig config;

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                Intent intent = new Intent();
                intent.setClass(config, ActivityAppHome.class);
                config.startActivity(intent);
                // finish comes after startActivity, so the home screen is launched while this
                // activity is still alive, and this screen then leaves the back stack.
                config.finish();
                return;
            }
            default:
                if (config.isConfiguring) {
                    config.confirmExit();
                } else {
                    config.finish();
                }
                return;
        }
    }

    public BluetoothConfigViewClickListener(ActivityBluetoothConfig config, int mode) {
        this.mode = mode;
        this.config = config;
    }
}
