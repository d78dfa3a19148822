/*
 * Radio-group listener for device setting dialogs: kind picks the host activity type and which key
 * is sent through sendSet when a button is checked. Kinds 0 and 1 send child_lock and kind 4 sends
 * is_key_lock, each as true or false. Kinds 2, 3 and the default send recover as 0, 1 or 2. In
 * kinds 0 to 4 the dialog closes only when a known button is checked; the default branch closes it
 * on any check.
 */
package app.dialog.infrared;

import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import app.json.JsonUtils;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.infrared.ac.k5c12.ActivityDeviceInfraredACK5C12;
import com.fenmedex.app.device.infrared.ac.kd7p2.ActivityDeviceInfraredACKD7P2;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKD7P1;
import com.fenmedex.app.device.socket.ActivityDeviceSocketKP03C0100;
import com.fenmedex.app.device.thermostat.kp1c1900.ActivityDeviceThermostatKP1C1900;
import com.fenmedex.app.device.thermostat.kp2c4.ActivityDeviceThermostatSocketKP2C4;
import com.fenmedex.oure.R;

public final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {

    /**
     * Values 0 to 4 have their own cases, and any other value is treated as an
     * ActivityDeviceThermostatSocketKP2C4 host.
     */
    public final int kind;

    /**
     * Cast to the device-specific subclass in each branch, so a host that does not match kind
     * throws ClassCastException on the first check.
     */
    public final DeviceBaseActivity host;
    public final AlertDialog dialog;

    public RadioCheckListener(DeviceBaseActivity activity, AlertDialog dialog, int kind) {
        this.kind = kind;
        this.host = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (this.kind) {
            case 0: {
                ActivityDeviceInfraredACK5C12 activity = (ActivityDeviceInfraredACK5C12) this.host;
                AppCompatDialog dialog = this.dialog;

                final int ZERO = ActivityDeviceInfraredACK5C12.ZERO;

                // RadioGroup also reports -1 when the check is cleared; no branch matches then, so
                // nothing is sent and the dialog stays open.
                if (checkedId == R.id.rb_lock_on) {
                    activity.sendSet(JsonUtils.newObjectNode().put("child_lock", true));
                    dialog.dismiss();
                } else if (checkedId == R.id.rb_lock_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("child_lock", false));
                    dialog.dismiss();
                }
                break;
            }
            case 1: {
                ActivityDeviceInfraredACKD7P2 activity = (ActivityDeviceInfraredACKD7P2) this.host;
                AppCompatDialog dialog = this.dialog;

                final int INITIAL_INDEX = ActivityDeviceInfraredACKD7P2.INITIAL_INDEX;

                if (checkedId == R.id.rb_lock_on) {
                    activity.sendSet(JsonUtils.newObjectNode().put("child_lock", true));
                    dialog.dismiss();
                } else if (checkedId == R.id.rb_lock_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("child_lock", false));
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                ActivityDeviceSocketKD7P1 activity = (ActivityDeviceSocketKD7P1) this.host;
                AppCompatDialog dialog = this.dialog;

                final int REQUEST_CODE_NONE = ActivityDeviceSocketKD7P1.REQUEST_CODE_NONE;

                // Mapping used for every recover kind: before-power-off is 0, power-off is 1 and
                // power-on is 2.
                if (checkedId == R.id.rb_before_power_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 0));
                    dialog.dismiss();
                } else if (checkedId == R.id.rb_power_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 1));
                    dialog.dismiss();
                } else if (checkedId == R.id.rb_power_on) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 2));
                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                ActivityDeviceSocketKP03C0100 activity = (ActivityDeviceSocketKP03C0100) this.host;
                AppCompatDialog dialog = this.dialog;

                final int INITIAL_STATE = ActivityDeviceSocketKP03C0100.REQUEST_CODE;

                if (checkedId == R.id.rb_before_power_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 0));
                    dialog.dismiss();
                } else if (checkedId == R.id.rb_power_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 1));
                    dialog.dismiss();
                } else if (checkedId == R.id.rb_power_on) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 2));
                    dialog.dismiss();
                }
                break;
            }
            case 4: {
                ActivityDeviceThermostatKP1C1900 activity = (ActivityDeviceThermostatKP1C1900) this.host;
                AppCompatDialog dialog = this.dialog;

                final int initialIndex = ActivityDeviceThermostatKP1C1900.initialIndex;

                if (checkedId == R.id.rb_lock_on) {
                    // This thermostat takes the lock under is_key_lock instead of child_lock.
                    activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", true));
                    dialog.dismiss();
                } else if (checkedId == R.id.rb_lock_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", false));
                    dialog.dismiss();
                }
                break;
            }
            default: {
                ActivityDeviceThermostatSocketKP2C4 activity = (ActivityDeviceThermostatSocketKP2C4) this.host;
                AppCompatDialog dialog = this.dialog;

                final int defaultValue = ActivityDeviceThermostatSocketKP2C4.defaultValue;

                if (checkedId == R.id.rb_before_power_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 0));
                } else if (checkedId == R.id.rb_power_off) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 1));
                } else if (checkedId == R.id.rb_power_on) {
                    activity.sendSet(JsonUtils.newObjectNode().put("recover", 2));
                }
                // Unlike the other kinds, this branch dismisses even when checkedId matches none
                // of the three buttons.
                dialog.dismiss();
            }
        }
    }
}
