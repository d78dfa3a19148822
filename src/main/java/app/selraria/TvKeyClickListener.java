/*
 * Click listener that sends one remote key, chosen by type: 0 sends channel up, 1 sends power, and
 * any other value sends volume up.
 */
package app.selraria;

import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;

/**
 * Every type other than 0 and 1 falls to the default, so an unexpected value still sends volume
 * up.
 */
public final class TvKeyClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSelraRia tvActivity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.tvActivity.sendKey("ch+");
                return;
            case 1:
                this.tvActivity.sendKey("power");
                return;
            default:
                this.tvActivity.sendKey("vol+");
                return;
        }
    }

    public TvKeyClickListener(ActivityDeviceSelraRia tvActivity, int i) {
        this.type = i;
        this.tvActivity = tvActivity;
    }
}
