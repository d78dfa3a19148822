/*
 * Drives the power controls on the boiler screen by type. Types 0 and 1 ask for confirmation in an
 * alert dialog, and type 2 opens a bottom sheet to choose manual or following mode. Any other type
 * sets which status views show. Confirming type 0 goes to PowerControlDialogClickListener, which
 * sends k_close.
 */
package app.boiler;

import androidx.viewbinding.ViewBindings;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.account.MultiClickListener;
import com.fenmedex.app.device.boilerCompanion.ActivityDeviceBoilerCompanionKP1C17;
import app.ui.widget.ExpandedBottomSheetDialog;
import com.fenmedex.oure.R;

public final class PowerControlClickListener implements View.OnClickListener {

    public final int type;
    public final ActivityDeviceBoilerCompanionKP1C17 activity;

    public PowerControlClickListener(ActivityDeviceBoilerCompanionKP1C17 activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (type) {
            case 0:
                ActivityDeviceBoilerCompanionKP1C17 this$0 = activity;
                AlertDialog.Builder builder = new AlertDialog.Builder(this$0);
                builder.setTitle(R.string.text_power_control);
                String promptSwitch = this$0.getString(R.string.text_power_control_prompt_switch);
                builder.setMessage(promptSwitch);
                // Cancel has a null listener, so it only closes the dialog and nothing is sent.
                builder.setNegativeButton(R.string.button_cancel, null);
                builder.setPositiveButton(R.string.button_ok, new PowerControlDialogClickListener(this$0, 1));
                builder.show();
                break;
            case 1:
                Context context = activity;
                AlertDialog.Builder builder2 = new AlertDialog.Builder(context);
                builder2.setTitle(R.string.text_power_control);
                String promptTime = context.getString(R.string.text_power_control_prompt_time);
                builder2.setMessage(promptTime);
                builder2.setNegativeButton(R.string.button_cancel, null);
                // What OK does here rests on MultiClickListener with type 10; this branch sends
                // nothing itself.
                builder2.setPositiveButton(R.string.button_ok, new MultiClickListener(context, 10));
                builder2.show();
                break;
            case 2:
                ActivityDeviceBoilerCompanionKP1C17 this$0_2 = activity;
                // The two buttons are looked up by id with no generated binding. Both must exist,
                // or control falls through to the throw below.
                View view = LayoutInflater.from(this$0_2).inflate(R.layout.view_pop_boiler_companion_kp1c17_set_mode, null, false);
                View view1 = ViewBindings.findChildViewById(view, R.id.button_manual);
                if (view1 != null) {
                    Button btnManualMode = (Button) view1;
                    View view2 = ViewBindings.findChildViewById(view, R.id.button_relation);
                    if (view2 != null) {
                        Button btnFollowingMode = (Button) view2;
                        LinearLayout rootView = (LinearLayout) view;

                        ExpandedBottomSheetDialog dialog = new ExpandedBottomSheetDialog(this$0_2);
                        dialog.setContentView(rootView);
                        dialog.makeBackgroundTransparent();
                        dialog.show();

                        // Following mode sends is_active true through ModeSelectClickListener type
                        // 3, and manual mode sends is_active false through ModeOptionClickListener
                        // type 2. Both also dismiss this sheet.
                        btnFollowingMode.setOnClickListener(new ModeSelectClickListener(this$0_2, dialog, 3));
                        btnManualMode.setOnClickListener(new ModeOptionClickListener(this$0_2, dialog, 2));
                        // This break leaves the switch, so only a missing button reaches the
                        // throw.
                        break;
                    }
                }

                // If button_manual was found, the missing one must be button_relation; otherwise
                // button_manual is named. A layout without button_manual throws with its resource
                // name.
                String missingId = view.getResources().getResourceName(view1 != null ? R.id.button_relation : R.id.button_manual);
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            default:
                ActivityDeviceBoilerCompanionKP1C17 this$0_3 = activity;
                // Device type 1 hides the status block. Any other type shows the status block and
                // its status view and hides the prompt (8 is View.GONE, 0 is View.VISIBLE).
                if (this$0_3.device.type == 1) {
                    ((RelativeLayout)this$0_3.binding.layoutStatus).setVisibility(8);
                } else {
                    ((RelativeLayout)this$0_3.binding.layoutStatus).setVisibility(0);
                    this$0_3.binding.viewStatus.setVisibility(0);
                    ((ConstraintLayout)this$0_3.binding.layoutPrompt).setVisibility(8);
                }
                // antifreezeSupported is cleared whichever branch ran.
                this$0_3.antifreezeSupported = false;
        }
    }
}
