/*
 * Turns a radio-group selection in an alert dialog into a device setting and closes the dialog,
 * for three device screens chosen by the kind given at construction. Kind 0 sets child_lock on the
 * infrared AC screen, kind 1 sets recover on the socket screen, and any other kind sets recover on
 * the KP03C0600 socket screen. The activity is cast to that screen's class on each change, so a
 * mismatched kind and activity throws ClassCastException. An id that matches none of a branch's
 * radio buttons sends nothing and leaves the dialog open.
 */
package app.device.dialog;

import androidx.appcompat.app.AlertDialog;
import android.widget.RadioGroup;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.app.device.socket.ActivityDeviceSocket;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0600;
import app.json.JsonUtils;
import com.fenmedex.oure.R;

import java.util.Objects;

public final class RadioChoiceListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * The caller must pair kind with an activity of the matching class; the cast happens only when
     * a selection arrives, not here.
     */
    public RadioChoiceListener(DeviceBaseActivity deviceBaseActivity, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.activity = deviceBaseActivity;
        this.dialog = alertDialog;
    }

    public final int kind;
    public final DeviceBaseActivity activity;
    public final AlertDialog dialog;

    @Override // android.widget.RadioGroup.OnCheckedChangeListener
    public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

        switch (this.kind) {
            case 0:
                ActivityDeviceInfraredACKP5C1 activityDeviceInfraredACKP5C1 = (ActivityDeviceInfraredACKP5C1) this.activity;
                AlertDialog openDialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activityDeviceInfraredACKP5C1);
                // rb_lock_on sends child_lock true and rb_lock_off sends false; only a recognised
                // id dismisses the dialog.
                if (checkedId == R.id.rb_lock_on) {
                    activityDeviceInfraredACKP5C1.sendSet(JsonUtils.newObjectNode().put("child_lock", true));
                    openDialog.dismiss();
                    return;
                } else {
                    if (checkedId == R.id.rb_lock_off) {
                        activityDeviceInfraredACKP5C1.sendSet(JsonUtils.newObjectNode().put("child_lock", false));
                        openDialog.dismiss();
                        return;
                    }
                    // No matching id: nothing is sent and the dialog stays open.
                    return;
                }
            case 1:
                ActivityDeviceSocket activityDeviceSocket = (ActivityDeviceSocket) this.activity;
                AlertDialog openDialog2 = this.dialog;
                int socketDefaultIndex = ActivityDeviceSocket.defaultIndex;
                Objects.requireNonNull(activityDeviceSocket);
                // Maps the three power-restore choices to recover codes: rb_before_power_off gives
                // 0, rb_power_off gives 1 and rb_power_on gives 2.
                if (checkedId == R.id.rb_before_power_off) {
                    activityDeviceSocket.sendSet(JsonUtils.newObjectNode().put("recover", 0));
                    openDialog2.dismiss();
                    return;
                } else if (checkedId == R.id.rb_power_off) {
                    activityDeviceSocket.sendSet(JsonUtils.newObjectNode().put("recover", 1));
                    openDialog2.dismiss();
                    return;
                } else {
                    if (checkedId == R.id.rb_power_on) {
                        activityDeviceSocket.sendSet(JsonUtils.newObjectNode().put("recover", 2));
                        openDialog2.dismiss();
                        return;
                    }
                    return;
                }
            default:
                ActivityDeviceSocketKP03C0600 activityDeviceSocketKP03C0600 = (ActivityDeviceSocketKP03C0600) this.activity;
                AlertDialog openDialog3 = this.dialog;
                int defaultValue = ActivityDeviceSocketKP03C0600.DEFAULT_VALUE;
                Objects.requireNonNull(activityDeviceSocketKP03C0600);
                // Repeats the socket branch's id-to-code mapping, so the two screens send the same
                // code for the same radio id.
                if (checkedId == R.id.rb_before_power_off) {
                    activityDeviceSocketKP03C0600.sendSet(JsonUtils.newObjectNode().put("recover", 0));
                    openDialog3.dismiss();
                    return;
                } else if (checkedId == R.id.rb_power_off) {
                    activityDeviceSocketKP03C0600.sendSet(JsonUtils.newObjectNode().put("recover", 1));
                    openDialog3.dismiss();
                    return;
                } else {
                    if (checkedId == R.id.rb_power_on) {
                        activityDeviceSocketKP03C0600.sendSet(JsonUtils.newObjectNode().put("recover", 2));
                        openDialog3.dismiss();
                        return;
                    }
                    return;
                }
        }
    }
}
