package app.ui.handlers;

import android.content.Intent;
import android.util.Pair;
import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400;
import com.fenmedex.app.device.smartSwitch.ActivityDeviceSmartSwitchKP04C0400Timer;

import java.util.Objects;

import app.json.JsonUtils;

public final class SmartSwitchToggleListener implements View.OnClickListener {
    // Selects which control this listener handles.
    public final int action;

    /**
     * The screen whose state holders, device and sendSet every branch uses.
     */
    public final ActivityDeviceSmartSwitchKP04C0400 activity;

    public SmartSwitchToggleListener(ActivityDeviceSmartSwitchKP04C0400 activity, int i) {
        this.action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                // If switch4State holds (false, name), the payload becomes {"sw4": true}. The
                // command depends on the cached flag, so taps made before that flag changes send
                // the same value again.
                activity.sendSet(JsonUtils.newObjectNode().put("sw4", !((Boolean) ((Pair) activity.switch4State.getValue()).first).booleanValue()));
                return;
            }
            case 1: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw6", !((Boolean) ((Pair) activity.switch6State.getValue()).first).booleanValue()));
                return;
            }
            case 2: {
                DeviceBaseActivity deviceBaseActivity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(deviceBaseActivity);
                ObjectNode sendObj = JsonUtils.newObjectNode();
                sendObj.put("sw1", false);
                sendObj.put("sw2", false);
                sendObj.put("sw3", false);
                sendObj.put("sw4", false);
                deviceBaseActivity.sendSet(sendObj);
                return;
            }
            case 3: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ActivityDeviceSmartSwitchKP04C0400Timer.class);
                // The device object goes to the timer screen as the device extra, so its type must
                // be one that putExtra accepts.
                intent.putExtra("device", activity.device);
                // Started with startActivity and no launcher, so nothing comes back through this
                // listener.
                activity.startActivity(intent);
                return;
            }
            case 4: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw1", !((Boolean) ((Pair) activity.switch1State.getValue()).first).booleanValue()));
                return;
            }
            case 5: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw2", !((Boolean) ((Pair) activity.switch2State.getValue()).first).booleanValue()));
                return;
            }
            case 6: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw3", !((Boolean) ((Pair) activity.switch3State.getValue()).first).booleanValue()));
                return;
            }
            default: {
                ActivityDeviceSmartSwitchKP04C0400 activity = this.activity;
                int i = ActivityDeviceSmartSwitchKP04C0400.ZERO_INDEX;
                Objects.requireNonNull(activity);
                activity.sendSet(JsonUtils.newObjectNode().put("sw3", !((Boolean) ((Pair) activity.switch3State.getValue()).first).booleanValue()));
                return;
            }
        }
    }
}
