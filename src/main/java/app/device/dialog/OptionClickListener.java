/*
 * Carries out option buttons from several sheets of the air-conditioner screen. It opens the
 * high-order mode, remote learning or the infrared advanced-settings screen, starts self-defined
 * learning, confirms the delay picker, and backs two mode-sheet buttons. Each branch closes the
 * sheet it was built with; kinds 2 and 4 close it after starting the screen or sending the
 * command, the others before. Commands go out as JSON through activity.sendSet or as an index
 * through activity.sendFanSpeed.
 */
package app.device.dialog;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.fenmedex.app.device.infrared.ActivityDeviceInfraredAdvanceSet;
import com.fenmedex.app.device.infrared.ac.kp5c1.ActivityDeviceInfraredACKP5C1;
import com.fenmedex.oure.R;

import app.account.MultiClickListener;
import app.json.JsonUtils;
import app.ui.widget.ExpandedBottomSheetDialog;
import extras.IntentExtras;

import java.util.Objects;

/**
 * Open dialog option buttons. Discrete cases via {@code kind}:
 * <ul>
 *   <li>0: open high-order mode (or show shutdown warning)</li>
 *   <li>1: open remote-learning</li>
 *   <li>2: open infrared advanced settings</li>
 *   <li>3: send ir_selfdef_index 0 + ir_selfdef_study 1, show settings dialog</li>
 *   <li>4: send current ir_delay_shutdown</li>
 *   <li>5: sendFanSpeed(1)</li>
 *   <li>other: sendFanSpeed(3)</li>
 * </ul>
 */
public final class OptionClickListener implements View.OnClickListener {
    public final int kind;

    public final ActivityDeviceInfraredACKP5C1 activity;

    /**
     * Sheet holding the button; for kind 4 this is the delay picker sheet from MenuClickListener
     * kind 0.
     */
    public final ExpandedBottomSheetDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                // A special shutdown first shows a warning that cannot be cancelled by tapping
                // outside; continue goes to MultiClickListener with kind 19, and Cancel only
                // closes the warning.
                if (activity.getShutdownSpecial().first) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(R.string.text_special_shutdown_tips);
                    builder.setCancelable(false);
                    builder.setNegativeButton(android.R.string.cancel, null);
                    builder.setPositiveButton(R.string.text_continue_to_use, new MultiClickListener(activity, 19));
                    builder.show();
                } else {
                    activity.openHighOrderMode();
                }

                return;
            }
            case 1: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.openRemoteLearning();
                return;
            }
            case 2: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                Intent intent = new Intent(activity, ActivityDeviceInfraredAdvanceSet.class);
                // putBooleanExtra receives lastStatus, the ir_ac_recv_close key with false as
                // default, the intent and the extra name.
                IntentExtras.putBooleanExtra(activity.lastStatus, "ir_ac_recv_close", false, intent, "ir_ac_recv_close");
                // Request code 161 tags the result returned to the activity's onActivityResult;
                // the sheet is dismissed only after the launch.
                activity.startActivityForResult(intent, 161);
                dialog.dismiss();
                return;
            }
            case 3: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                // Starts self-defined learning for slot index 0, then shows the activity's
                // settings dialog.
                ObjectNode command = JsonUtils.newObjectNode();
                command.put("ir_selfdef_index", 0);
                command.put("ir_selfdef_study", 1);
                activity.sendSet(command);
                activity.showSettingsDialog();
                return;
            }
            case 4: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                ObjectNode command = JsonUtils.newObjectNode();
                // lastUpdateTime is the delay value MenuClickListener reset to 0 when it opened
                // the picker; the command is sent before the picker closes.
                command.put("ir_delay_shutdown", activity.lastUpdateTime);
                activity.sendSet(command);
                dialog.dismiss();
                return;
            }
            case 5: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                // Kind 5 is the cool button of ControlClickListener's mode sheet and sends 1; the
                // default branch, reached from its wind button with kind 6, sends 3.
                dialog.dismiss();
                activity.sendFanSpeed(1);
                return;
            }
            // Any kind outside 0 to 5 sends 3.
            default: {
                ActivityDeviceInfraredACKP5C1 activity = this.activity;
                AppCompatDialog dialog = this.dialog;
                int defaultIndex = ActivityDeviceInfraredACKP5C1.defaultIndex;
                Objects.requireNonNull(activity);
                dialog.dismiss();
                activity.sendFanSpeed(3);
            }
        }
    }

    public OptionClickListener(ActivityDeviceInfraredACKP5C1 activity, ExpandedBottomSheetDialog dialog, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.dialog = dialog;
    }
}
