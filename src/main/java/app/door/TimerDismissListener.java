/*
 * Restores full window opacity when a popup closes, undoing the 0.5 dim set when it opened. Kind 0
 * treats the stored activity as the door timer screen, and any other kind treats it as the LED
 * screen. Both branches do the same alpha reset, but the cast fails if the activity passed in is
 * not the type its kind expects.
 */
package app.door;

import android.widget.PopupWindow;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import com.fenmedex.app.device.led.ActivityDeviceLedK12C1;

import app.json.ViewUtils;

public final class TimerDismissListener implements PopupWindow.OnDismissListener {
    public final BaseActivity activity;
    public final int kind;

    public TimerDismissListener(BaseActivity baseActivity, int i) {
        this.kind = i;
        this.activity = baseActivity;
    }

    @Override
    public final void onDismiss() {
        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) this.activity;
                int defaultValue = ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer.DEFAULT_VALUE;
                ViewUtils.setWindowAlpha(activityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer, 1.0f);
                return;
            default:
                ActivityDeviceLedK12C1 activityDeviceLedK12C1 = (ActivityDeviceLedK12C1) this.activity;
                int requestCode = ActivityDeviceLedK12C1.DEFAULT_INDEX;
                ViewUtils.setWindowAlpha(activityDeviceLedK12C1, 1.0f);
                return;
        }
    }
}
