/*
 * Ends self-defined learning whenever the dialog it is attached to is dismissed, sending
 * ir_selfdef_study 0. That reverses the value 1 sent by the kind 3 branches of MenuClickListener
 * and OptionClickListener.
 */
package app.device.dialog;

import android.content.DialogInterface;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;

import app.json.JsonUtils;

public final class StudyDismissListener implements DialogInterface.OnDismissListener {
    public final ActivityDeviceInfraredACKP5C1 activity;

    @Override
    public final void onDismiss(DialogInterface dialog) {
        ObjectNode command = JsonUtils.newObjectNode();
        command.put("ir_selfdef_study", 0);
        activity.sendSet(command);
    }

    public StudyDismissListener(ActivityDeviceInfraredACKP5C1 activity) {
        this.activity = activity;
    }
}
