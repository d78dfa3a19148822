/*
 * Handles two buttons of KD5P601Activity, chosen by the action value. Action 0 toggles humidity by
 * sending a hum_open setting through the activity's sendSet, unless the activity is locked. Any
 * other action opens the message screen for the activity's device.
 */
package app.device.handlers;

import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.thermostat.kd5p601.KD5P601Activity;
import com.fenmedex.app.device.thermostat.t4.kp1c6.ActivityDeviceThermostatKP1C6Msg;

import app.json.JsonUtils;

import java.util.Objects;

public final class KD5P601ActionClickListener implements View.OnClickListener {
    public final int action;
    public final KD5P601Activity activity;

    public KD5P601ActionClickListener(KD5P601Activity activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                KD5P601Activity activity = this.activity;
                int i = KD5P601Activity.DEFAULT_INDEX;
                // When locked, the activity shows its lock message and no setting is sent.
                if (activity.isLocked()) {
                    activity.showLockMessage();
                    return;
                }
                // hum_open is sent as the opposite of the button's selected state: a selected
                // button sends false and an unselected one sends true. The button itself is not
                // changed here.
                boolean isSelected = ((ImageButton) activity.binding.humidityButton).isSelected();
                ObjectNode newObjectNode = JsonUtils.newObjectNode();
                newObjectNode.put("hum_open", !isSelected);
                activity.sendSet(newObjectNode);
                return;
            }
            default: {
                KD5P601Activity activity = this.activity;
                int i = KD5P601Activity.DEFAULT_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent();
                intent.setClass(activity, ActivityDeviceThermostatKP1C6Msg.class);
                intent.putExtra("device", activity.device);
                activity.startActivity(intent);
                return;
            }
        }
    }
}
