/*
 * Click handler for the KP1C8 thermostat screen. Kind 0 toggles the key lock by sending
 * is_key_lock as the opposite of the lock button's selected state. Any other kind inflates the fan
 * dialog, checks its required views and shows it as a bottom sheet. The seek bar is wired to
 * FanSpeedSeekBarListener and the button to SetModeOptionListener kind 1, which sends a fixed
 * fan_mode value and closes the dialog.
 */
package app.ui.thermostat;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.google.android.material.button.MaterialButton;
import app.binding.WeekConfigDialogBinding;
import com.fenmedex.app.device.thermostat.kp1c8.ActivityDeviceThermostatKP1C8;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.app.util.GrantCodeRunnable;
import views.ViewFinder;
import com.fenmedex.oure.R;

public final class FanClickListener implements View.OnClickListener {


    public final int kind;
    public final ActivityDeviceThermostatKP1C8 activity;

    public FanClickListener(ActivityDeviceThermostatKP1C8 activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Sending the negation of the button's selected state requests the opposite state;
                // for example, selected true sends is_key_lock false.
                boolean isKeyLock = ((ImageButton) activity.binding.buttonKeyLock).isSelected();
                activity.sendSet(JsonUtils.newObjectNode().put("is_key_lock", !isKeyLock));
                break;
            default:
                ActivityDeviceThermostatKP1C8 activity = this.activity;
                View keyView = LayoutInflater.from(activity).inflate(R.layout.view_dialog_thermostat_kp1c8_set_fan, null, false);
                // missingId tracks the ID being looked up, so the exception below names the first
                // absent view. The order is button_auto, seekbar, text_progress, view1, view2,
                // view3.
                int missingId = R.id.button_auto;
                MaterialButton button = (MaterialButton) ViewFinder.findChildViewById(keyView, R.id.button_auto);
                if (button != null) {
                    missingId = R.id.seekbar;
                    AppCompatSeekBar bar = (AppCompatSeekBar) ViewFinder.findChildViewById(keyView, R.id.seekbar);
                    if (bar != null) {
                        missingId = R.id.text_progress;
                        TextView textProgress = (TextView) ViewFinder.findChildViewById(keyView, R.id.text_progress);
                        if (textProgress != null) {
                            missingId = R.id.view1;
                            View level1 = ViewFinder.findChildViewById(keyView, R.id.view1);
                            if (level1 != null) {
                                missingId = R.id.view2;
                                View level2 = ViewFinder.findChildViewById(keyView, R.id.view2);
                                if (level2 != null) {
                                    missingId = R.id.view3;
                                    View level3 = ViewFinder.findChildViewById(keyView, R.id.view3);
                                    if (level3 != null) {
                                        WeekConfigDialogBinding binding = new WeekConfigDialogBinding((LinearLayout) keyView,
                                                button, bar, textProgress, level1, level2, level3);
                                        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(activity);
                                        dialog.setContentView(binding.getRootLinear());
                                        dialog.setupWindow();
                                        dialog.show();
                                        // post queues GrantCodeRunnable on the UI thread, so it
                                        // runs after this click handler returns and the dialog has
                                        // been shown, not inline.
                                        bar.post(new GrantCodeRunnable(activity, binding, 5));
                                        // From here on, progress changes update the dialog's
                                        // labels and markers, and releasing the bar sends
                                        // fan_mode.
                                        bar.setOnSeekBarChangeListener(new FanSpeedSeekBarListener(activity, binding));
                                        //自动
                                        button.setOnClickListener(new SetModeOptionListener(activity, dialog, 1));
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                // Reached only when a required view is missing from the inflated layout.
                String resourceName = keyView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
