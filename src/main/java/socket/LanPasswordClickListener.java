/*
 * Click handler for the KP8 socket's menu sheet. Type 0 opens device info. Any other type flips
 * the LAN password setting by sending the negation of the last reported lan_pwd_enable value. The
 * dialog is dismissed after either action.
 */
package socket;

import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP8;

import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class LanPasswordClickListener implements View.OnClickListener {
    public final int type;
    public final ActivityDeviceSocketKP8 activity;
    public final ExpandedBottomSheetDialog dialog;

    public LanPasswordClickListener(ActivityDeviceSocketKP8 activityDeviceSocketKP8, ExpandedBottomSheetDialog dialog, int type) {
        this.type = type;
        this.activity = activityDeviceSocketKP8;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0:
                {
                    DeviceBaseActivity activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKP8.NO_REQUEST;
                    activity.openDeviceInfo();
                    dialog.dismiss();
                    return;
                }
            default:
                {
                    DeviceBaseActivity activity = this.activity;
                    AppCompatDialog dialog = this.dialog;
                    int requestCode = ActivityDeviceSocketKP8.NO_REQUEST;
                    // A status without lan_pwd_enable reads as false, so the toggle then sends
                    // true.
                    boolean enabled = activity.lastStatus.path("lan_pwd_enable").asBoolean(false);
                    // Only the one changed field is sent, in a fresh object node; lastStatus
                    // itself is not modified here.
                    activity.sendSet(JsonUtils.newObjectNode().put("lan_pwd_enable", !enabled));
                    dialog.dismiss();
                    return;
                }
        }
    }
}
