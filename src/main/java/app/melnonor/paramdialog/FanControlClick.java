/*
 * Click handler for the fan controls on the device screen. Kind 0 builds a mode sheet from a
 * layout, requires all six named views to exist, shows it, and wires five buttons to handlers that
 * share the activity and the sheet. Kind 1 lowers and any other kind raises the fan speed by one,
 * starting from the activity's last status and sending the new value through checkAndSend.
 */
package app.melnonor.paramdialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenmedex.app.device.melnoNorSystem.kp01c1530.ActivityDeviceMelnoNorSystemKP01C1530;
import com.fenmedex.oure.R;

import app.json.JsonUtils;

import app.ui.widget.ExpandedBottomSheetDialog;

import views.ViewFinder;

public final class FanControlClick implements View.OnClickListener {

    public final ActivityDeviceMelnoNorSystemKP01C1530 activity;
    public final int kind;

    public FanControlClick(ActivityDeviceMelnoNorSystemKP01C1530 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (kind != 0) {
            if (kind != 1) {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                // A missing fan_speed reads as 0, so a press sends 1; no upper bound is applied
                // before sending.
                int currentSpeed = activity.lastStatus.path("fan_speed").asInt(0);
                activity.checkAndSend(JsonUtils.newObjectNode().put("fan_speed", currentSpeed + 1));
            } else {
                ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
                int currentSpeed = activity.lastStatus.path("fan_speed").asInt(0);
                // With no fan_speed in the status this sends -1; the value is not clamped here.
                activity.checkAndSend(JsonUtils.newObjectNode().put("fan_speed", currentSpeed - 1));
            }
        } else {
            ActivityDeviceMelnoNorSystemKP01C1530 activity = this.activity;
            LayoutInflater infl = LayoutInflater.from(activity);
            // Inflated with no parent and not attached, so the dialog's setContentView adopts the
            // root later.
            View parent = infl.inflate(R.layout.view_fresh_air_systom_kp01c0500_set_mode, null, false);
            // viewId always holds the id of the lookup in progress, so when a check fails it names
            // the missing view.
            int viewId = R.id.button_auto;
            Button autoBtn = (Button) ViewFinder.findChildViewById(parent, viewId);
            if (autoBtn != null) {
                viewId = R.id.button_comfortable;
                Button comfBtn = (Button) ViewFinder.findChildViewById(parent, viewId);
                if (comfBtn != null) {
                    viewId = R.id.button_leave_home;
                    Button homeBtn = (Button) ViewFinder.findChildViewById(parent, viewId);
                    if (homeBtn != null) {
                        viewId = R.id.button_sleep;
                        Button sleepBtn = (Button) ViewFinder.findChildViewById(parent, viewId);
                        if (sleepBtn != null) {
                            viewId = R.id.button_strong;
                            Button strongBtn = (Button) ViewFinder.findChildViewById(parent, viewId);
                            if (strongBtn != null) {
                                viewId = R.id.text_tips;
                                // The sixth and last presence check; only when all six lookups
                                // succeed is the sheet built.
                                if ((TextView) ViewFinder.findChildViewById(parent, viewId) != null) {
                                    // The cast requires the layout's root to be a LinearLayout;
                                    // any other root throws ClassCastException here.
                                    LinearLayout layout = (LinearLayout) parent;
                                    ExpandedBottomSheetDialog dlg = new ExpandedBottomSheetDialog(activity);
                                    dlg.setContentView(layout);
                                    dlg.makeBackgroundTransparent();
                                    dlg.show();
                                    // Listeners are attached after show. Kind numbers belong to
                                    // each handler class, so ModeSelectClickListener 0 and
                                    // ModeSetClickListener 0 are separate actions.
                                    homeBtn.setOnClickListener(new ModeSelectClickListener(activity, dlg, 0));
                                    sleepBtn.setOnClickListener(new ModeSetClickListener(activity, dlg, 0));
                                    comfBtn.setOnClickListener(new ModeSelectClickListener(activity, dlg, 1));
                                    strongBtn.setOnClickListener(new ModeSetClickListener(activity, dlg, 1));
                                    autoBtn.setOnClickListener(new ModeSelectClickListener(activity, dlg, 2));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup returned null; for example, a layout without button_sleep
            // fails the fourth check and the message names that resource.
            String resName = parent.getResources().getResourceName(viewId);
            throw new NullPointerException("Missing required view with ID: ".concat(resName));
        }
    }
}
