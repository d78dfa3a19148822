/*
 * Handles taps on the main control screen's buttons, using the action number fixed at construction
 * to pick one of three behaviours: 0 opens a bottom sheet for choosing the mode, 1 lowers the fan
 * speed by one, and any other value raises it by one. Fan changes read fan_speed from the
 * activity's last reported status and send the new value through sendSet. The mode sheet passes
 * its two buttons to MelnoNorDialogActionListener and MelnoNorDialogClickListener, which send the
 * chosen mode and dismiss the sheet.
 */
package app.device.melnonor;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fenmedex.app.component.DeviceBaseActivity;
import com.fenmedex.app.device.melnoNorSystem.k01c0500.ActivityDeviceMelnoNorSystemK01C0500;
import com.fenmedex.oure.R;

import java.util.Objects;

import app.json.JsonUtils;
import views.ViewFinder;
import app.ui.widget.ExpandedBottomSheetDialog;

public final class MelnoNorControlClickListener implements View.OnClickListener {
    public final int action;
    public final ActivityDeviceMelnoNorSystemK01C0500 activity;

    public MelnoNorControlClickListener(ActivityDeviceMelnoNorSystemK01C0500 activityDeviceMelnoNorSystemK01C0500, int i) {
        this.action = i;
        this.activity = activityDeviceMelnoNorSystemK01C0500;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0: {
                ActivityDeviceMelnoNorSystemK01C0500 activity = this.activity;
                int i = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                Objects.requireNonNull(activity);
                // The layout is inflated with no parent, so the root is the layout's own top view.
                // That root is cast to LinearLayout below, so the layout must have one at its top
                // or the cast throws ClassCastException.
                View root = LayoutInflater.from(activity).inflate(R.layout.view_fresh_air_kp01c0500_set_mode, null, false);
                // Id reported if a required button is missing from the layout
                int missingId = R.id.button_auto;
                // The buttons are checked in order, auto then sleep, and missingId is moved
                // forward before each lookup, so the exception names the first button that was not
                // found.
                Button buttonAuto = (Button) ViewFinder.findChildViewById(root, R.id.button_auto);
                if (buttonAuto != null) {
                    missingId = R.id.button_sleep;
                    Button buttonSleep = (Button) ViewFinder.findChildViewById(root, R.id.button_sleep);
                    if (buttonSleep != null) {
                        LinearLayout layout = (LinearLayout) root;
                        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                        dialog.setContentView(layout);
                        dialog.expand();
                        dialog.show();
                        // Sleep goes to the default branch of MelnoNorDialogActionListener, which
                        // sends mode 1, and auto goes to action 2 of MelnoNorDialogClickListener,
                        // which sends mode 2. Both dismiss this sheet after sending.
                        buttonSleep.setOnClickListener(new MelnoNorDialogActionListener(activity, dialog, 3));
                        buttonAuto.setOnClickListener(new MelnoNorDialogClickListener(activity, dialog, 2));
                        return;
                    }
                }
                String resourceName = root.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
            case 1:
                DeviceBaseActivity deviceBaseActivity = this.activity;
                int i = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                // The new speed is the last reported fan_speed minus one, and asInt(0) uses 0 when
                // the key is absent; for a reported 3 this sends 2.
                deviceBaseActivity.sendSet(JsonUtils.newObjectNode().put("fan_speed", deviceBaseActivity.lastStatus.path("fan_speed").asInt(0) - 1));
                return;
            default:
                DeviceBaseActivity deviceBaseActivity2 = this.activity;
                int i2 = ActivityDeviceMelnoNorSystemK01C0500.DEFAULT_VALUE;
                // This works like the decrease but adds one, so a reported 3 sends 4 and a missing
                // fan_speed sends 1.
                deviceBaseActivity2.sendSet(JsonUtils.newObjectNode().put("fan_speed", deviceBaseActivity2.lastStatus.path("fan_speed").asInt(0) + 1));
                return;
        }
    }
}
