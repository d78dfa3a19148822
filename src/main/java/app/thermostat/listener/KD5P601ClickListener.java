/*
 * Handles two taps on the simple thermostat screen, chosen by kind. Kind 0 is the power button. It
 * gives click feedback, shows a locked toast when lockMode is 7, and otherwise sends a set command
 * whose k_close field reflects the button's selected state. Any other kind opens the message
 * screen for the activity's device.
 */
package app.thermostat.listener;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import app.common.AppUtils;
import app.json.JsonUtils;
import app.ui.widget.ToastUtil;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601Simple.ActivityDeviceThermostatKD5P601Simple;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;
import com.fenmedex.oure.R;

public final class KD5P601ClickListener implements View.OnClickListener {

    public final int kind;

    public final ActivityDeviceThermostatKD5P601Simple activity;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Feedback runs before the lock check, so a locked tap still gets it.
                AppUtils.performClickFeedback((ImageButton) activity.binding.buttonPower);
                // Lock state 7 blocks the power toggle
                if (((Integer) activity.lockMode.getValue()).intValue() == 7) {
                    ToastUtil.show(activity, activity.getString(R.string.text_function_locked));
                } else {
                    // Selected button: on is false and k_close is sent as true. Unselected button:
                    // k_close is false.
                    boolean on = !((ImageButton) activity.binding.buttonPower).isSelected();
                    ObjectNode node = JsonUtils.createObjectNode();
                    node.put("k_close", !on);
                    // The button's selected state is not changed here; only the command is sent.
                    activity.sendSet(node);
                }
                break;
            default:
                Intent intent = new Intent(activity, ActivityDeviceThermostatKP1C6Msg.class);
                // The device goes under the extra key device, the same key
                // KD5P601DialogClickListener uses.
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
        }
    }

    public KD5P601ClickListener(ActivityDeviceThermostatKD5P601Simple activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }
}
