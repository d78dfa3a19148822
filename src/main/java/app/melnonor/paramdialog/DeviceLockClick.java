/*
 * Click handler on the device screen whose kind selects the action: 0 flips the key-lock flag, 1
 * opens the timer screen for the device, and any other kind flips the k_close flag. Each flag
 * toggle reads the activity's last received status and sends the inverted value through
 * checkAndSend.
 */
package app.melnonor.paramdialog;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.activity.timerV2.ActivityDeviceTimerV2;
import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;

import app.json.JsonUtils;

public final class DeviceLockClick implements View.OnClickListener {

    public final ActivityDeviceMelnoNorSystemKP01C1530 activityRef;
    public final int kind;

    public DeviceLockClick(ActivityDeviceMelnoNorSystemKP01C1530 activity, int kind) {
        this.kind = kind;
        this.activityRef = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = activityRef;
                // A missing k_close reads as true, so a press on a status without the field sends
                // false.
                boolean kClose = activity.lastStatus.path("k_close").asBoolean(true);
                activity.checkAndSend(JsonUtils.newObjectNode().put("k_close", !kClose));
            } else {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = activityRef;
                Intent intent = new Intent(activity, ActivityDeviceTimerV2.class);
                // The timer screen gets the activity's device under the extra key device.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
            }
        } else {
            ActivityDeviceMelnoNorSystemKP01C1530 activity = activityRef;
            // A missing is_key_lock reads as false, so a press on a status without the field sends
            // true.
            boolean isKeyLock = activity.lastStatus.path("is_key_lock").asBoolean(false);
            activity.checkAndSend(JsonUtils.newObjectNode().put("is_key_lock", !isKeyLock));
        }
    }
}
