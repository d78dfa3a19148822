/*
 * Sends a key name through the set-top-box screen on each click, chosen by the type index fixed at
 * construction. StbSecondKeyListener uses the same indexes for the paired keys, for example ch-
 * for ch+.
 */
package app.infrared.remote;

import android.view.View;

import com.fenmedex.app.device.infrared.tvAndStb.stb.ActivityDeviceInfraredStb;

public final class StbFirstKeyListener implements View.OnClickListener {

    public final int type;

    public final ActivityDeviceInfraredStb stb;

    public StbFirstKeyListener(ActivityDeviceInfraredStb stb, int type) {
        this.type = type;
        this.stb = stb;
    }

    @Override
    public final void onClick(View v) {
        // Indexes 0 to 3 are listed; 4 or any other value sends pageup.
        switch (type) {
            case 0:
                stb.sendKeyCode("ch+");
                break;
            case 1:
                stb.sendKeyCode("power");
                break;
            case 2:
                stb.sendKeyCode("vol+");
                break;
            case 3:
                stb.sendKeyCode("backward");
                break;
            default:
                stb.sendKeyCode("pageup");
                break;
        }
    }
}
