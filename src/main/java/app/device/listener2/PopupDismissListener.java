/*
 * Restores screen state when a popup closes, with kind fixing both the host activity type and the
 * action. Kind 0 treats the host as the SSID change screen and clears the selected state of its
 * fourth view. Any other kind treats the host as the door timer screen and resets its window alpha
 * to fully opaque.
 */
package app.device.listener2;

import android.widget.ImageButton;
import android.widget.PopupWindow;

import com.fenmedex.app.component.BaseActivity;
import com.fenmedex.app.device.ActivityDeviceChangeSSID;
import com.fenmedex.app.device.infrared.kp5c3Gateway.door.ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer;
import app.json.ViewUtils;

// PopupWindow 关闭时恢复按钮状态或 Activity 透明度
public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final int kind;
    public final BaseActivity activity;

    public PopupDismissListener(BaseActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onDismiss() {
        switch (kind) {
            case 0:
                ((ImageButton) ((ActivityDeviceChangeSSID) activity).binding.fourthView).setSelected(false);
                break;
            default:
                // The cast throws ClassCastException for any other host, so each kind must be
                // paired with its matching screen.
                ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer timerActivity = (ActivityDeviceInfraredGatewayKP5C3SubDevDoorSetTimer) activity;
                ViewUtils.setWindowAlpha(timerActivity, 1.0F);
        }
    }
}
