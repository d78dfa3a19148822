/*
 * Serves three controls of the K9C2 screen, chosen by kind: 0 and 1 step the var_set value down
 * and up, and any other kind opens the fan settings screen for a result. Stepping keeps only the
 * low byte of the last reported var_set, adds or subtracts one, and sets the high byte to 0xff
 * before sending through sendSet.
 */
package melnonor;

import android.content.Intent;
import android.view.View;

import com.fenmedex.app.device.melnoNorSystem.ActivityDeviceMelnoNorSystemSetFan;
import com.fenmedex.app.device.melnoNorSystem.k9c2.ActivityDeviceMelnoNorSystemK9C2;

import app.util.ViewUtils;
import app.json.JsonUtils;

public final class MelnoNorFanClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityDeviceMelnoNorSystemK9C2 activity;
    public MelnoNorFanClickListener(ActivityDeviceMelnoNorSystemK9C2 k9c2, int kind) {
        this.kind = kind;
        this.activity = k9c2;
    }

    @Override
    public final void onClick(View view) {switch (kind) {
        case 0: {
            ActivityDeviceMelnoNorSystemK9C2 activity = this.activity;
            int ft = ActivityDeviceMelnoNorSystemK9C2.DEFAULT_VALUE;
            // Only the low byte of the reported var_set is kept, and a missing field counts as 0.
            int varSet = activity.lastStatus.path("var_set").asInt(0) & 0xff;
            // Example: a reported var_set of 0x0132 gives a low byte of 50, so 49 is sent as
            // 0xFF00 | 49 = 65329.
            activity.sendSet(JsonUtils.newObjectNode().put("var_set", (0xff << 8) | (varSet - 1)));
        }
        break;
        case 1: {
            ActivityDeviceMelnoNorSystemK9C2 activity = this.activity;
            int ft = ActivityDeviceMelnoNorSystemK9C2.DEFAULT_VALUE;
            int varSet = activity.lastStatus.path("var_set").asInt(0) & 0xff;
            activity.sendSet(JsonUtils.newObjectNode().put("var_set", (0xff << 8) | (varSet + 1)));
        }
        break;
        default: {
            ActivityDeviceMelnoNorSystemK9C2 activity = this.activity;
            int ft = ActivityDeviceMelnoNorSystemK9C2.DEFAULT_VALUE;
            Intent intent = new Intent();
            intent.setClass(activity, ActivityDeviceMelnoNorSystemSetFan.class);
            // The fan screen gets the current fan_set (default 0), the device type, and
            // autoEnable, which is true when the reported var_cur is non-zero; its result comes
            // back to the activity under request code 0x0A1.
            ViewUtils.putIntFromPath(activity.lastStatus, "fan_set", 0, intent, "fan_set");
            intent.putExtra("type", activity.device.type);
            intent.putExtra("autoEnable", activity.lastStatus.path("var_cur").asInt(0) != 0);
            activity.startActivityForResult(intent, 0x0A1);
        }
        break;
    }}
}
