/*
 * Dispatches a click on the KP1C8810 device screen according to the mode fixed at construction:
 * modes 0 and 1 send a qj_mode set command through the activity's sendSet, and every other mode
 * opens the AC settings.
 */
package app.device.listener;

import android.view.View;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.kp1c8810.ActivityDeviceKP1C8810;

import java.util.Objects;

import app.json.JsonUtils;

public final class DeviceClickListener implements View.OnClickListener {

    public final int mode;

    public final ActivityDeviceKP1C8810 activity;

    public DeviceClickListener(ActivityDeviceKP1C8810 activity, int mode) {
        this.mode = mode;

        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // The mode never changes after construction, so one instance always performs the same
        // action on each click.
        switch (this.mode) {
            case 0:
                final ActivityDeviceKP1C8810 target = activity;
                final int constant = ActivityDeviceKP1C8810.DEFAULT_INT;
                DeviceBaseActivity object = target;
                // Throws NullPointerException here if the listener was built with a null activity,
                // before any command is sent.
                Objects.requireNonNull(object);
                ObjectNode putSet = JsonUtils.newObjectNode();
                // ObjectNode.put returns the same node, so sendSet receives the object with
                // qj_mode set to 1; mode 1 sends 3 the same way.
                object.sendSet(putSet.put("qj_mode", 1));
                return;
            case 1:
                final ActivityDeviceKP1C8810 target2 = activity;
                final int constant2 = ActivityDeviceKP1C8810.DEFAULT_INT;
                DeviceBaseActivity object2 = target2;
                Objects.requireNonNull(object2);
                ObjectNode putSet2 = JsonUtils.newObjectNode();
                object2.sendSet(putSet2.put("qj_mode", 3));
                return;
            case 2:
                {
                    ActivityDeviceKP1C8810 target3 = activity;
                    final int constant3 = ActivityDeviceKP1C8810.DEFAULT_INT;
                    target3.openAcSettings();
                    return;
                }

            // Any mode other than 0, 1 or 2 behaves exactly like mode 2.
            default:
                {
                    ActivityDeviceKP1C8810 target4 = activity;
                    final int constant4 = ActivityDeviceKP1C8810.DEFAULT_INT;
                    target4.openAcSettings();
                    return;
                }
        }
    }
}
