/*
 * Sends a fixed key name through the set-top-box screen on each click, picked by the type index
 * given at construction. Index for index, it sends the partner of StbFirstKeyListener's key, for
 * example ch- against ch+ and pagedown against pageup.
 */
package app.infrared.remote;

import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;

public final class StbSecondKeyListener implements View.OnClickListener {

    public final int type;

    public final ActivityDeviceInfraredStb stb;

    public StbSecondKeyListener(ActivityDeviceInfraredStb stb, int type) {
        this.type = type;
        this.stb = stb;
    }

    @Override
    public final void onClick(View v) {
        // Any index past 3, or a negative one, sends pagedown.
        switch (type) {
            case 0:
                stb.sendKeyCode("ch-");
                break;
            case 1:
                stb.sendKeyCode("play");
                break;
            case 2:
                stb.sendKeyCode("vol-");
                break;
            case 3:
                stb.sendKeyCode("forward");
                break;
            default:
                stb.sendKeyCode("pagedown");
                break;
        }
    }
}
