/*
 * Counterpart of TvKeyClickListener: type 0 sends channel down, 1 sends the signal key, and any
 * other value sends volume down.
 */
package app.selraria;

import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.tv.ActivityDeviceSelraRia;

/**
 * Every type other than 0 and 1 falls to the default, so an unexpected value still sends volume
 * down.
 */
public final class TvKeyMinusClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSelraRia tvActivity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.tvActivity.sendKey("ch-");
                return;
            case 1:
                this.tvActivity.sendKey("signal");
                return;
            default:
                this.tvActivity.sendKey("vol-");
                return;
        }
    }

    public TvKeyMinusClickListener(ActivityDeviceSelraRia tvActivity, int i) {
        this.type = i;
        this.tvActivity = tvActivity;
    }
}
